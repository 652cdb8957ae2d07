/*
 * Registers the mod's recipe serializers through a deferred register, plus an ingredient type and
 * a brewing recipe at common setup. Three special recipes use SimpleCraftingRecipeSerializer with
 * constructor references. The generic Shaped and Shapeless serializers let a ShapedRecipe or
 * ShapelessRecipe subclass reuse a built-in serializer. They parse with it, copy the parsed
 * recipe's fields into the factory's type, and write unchanged through the same serializer.
 * register must be given the mod event bus so both the entries and the setup listener are
 * attached.
 */
package ixvono.recipes;

import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.Ixvono;
import ixvono.TGItems;
import ixvono.TGPotions;

public class TGRecipeSerializers {

    /**
     * Holds the entries until register attaches it to the mod bus, and the RegistryObjects below
     * resolve through get only after registration has run.
     */
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Ixvono.MODID);

    /**
     * SimpleCraftingRecipeSerializer passes only the id and crafting category to the constructor,
     * so all other behaviour lives in the recipe class.
     */
    public static final RegistryObject<RecipeSerializer<AmmoSwitchRecipe>> AMMO_SWITCH =
            SERIALIZERS.register("ammo_switch", () -> new SimpleCraftingRecipeSerializer<>(AmmoSwitchRecipe::new));
    public static final RegistryObject<RecipeSerializer<GunConversionRecipe>> GUN_CONVERSION =
            SERIALIZERS.register("gun_conversion", () -> new SimpleCraftingRecipeSerializer<>(GunConversionRecipe::new));
    public static final RegistryObject<RecipeSerializer<MiningToolUpgradeRecipe>> MINING_TOOL_UPGRADE =
            SERIALIZERS.register("mining_tool_upgrade", () -> new SimpleCraftingRecipeSerializer<>(MiningToolUpgradeRecipe::new));

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
        // The listener goes on the mod bus because FMLCommonSetupEvent is posted there, not on the
        // game bus.
        modBus.addListener(TGRecipeSerializers::onCommonSetup);
    }

    /**
     * The ingredient type "ixvono:steel_ingot": a steel ingot, or an iron one when no mod adds steel;
     * and the brewing of the mod's potion: biomass in an awkward potion gives rad regeneration.
     */
    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the block on the main thread after the parallel setup phase, instead of
        // on a setup worker.
        event.enqueueWork(() -> {
            CraftingHelper.register(new ResourceLocation(Ixvono.MODID, "steel_ingot"),
                    new TagOrFallbackIngredient.Serializer("forge:ingots/steel", "forge:ingots/iron"));
            // TGItems.BIOMASS.get() is resolved here, at setup, when item registration has already
            // completed.
            BrewingRecipeRegistry.addRecipe(new PotionBrewingRecipe(() -> Potions.AWKWARD, Ingredient.of(TGItems.BIOMASS.get()), TGPotions.RAD_REGENERATION));
        });
    }

    /**
     * Its parameters follow ShapedRecipe's constructor, so a subclass constructor with the same
     * parameters can be passed as a method reference.
     */
    @FunctionalInterface
    public interface ShapedFactory<T extends ShapedRecipe> {
        T create(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                NonNullList<Ingredient> ingredients, ItemStack result, boolean showNotification);
    }

    /**
     * Its parameters follow ShapelessRecipe's constructor, with result before ingredients.
     */
    @FunctionalInterface
    public interface ShapelessFactory<T extends ShapelessRecipe> {
        T create(ResourceLocation id, String group, CraftingBookCategory category,
                ItemStack result, NonNullList<Ingredient> ingredients);
    }

    public static class Shaped<T extends ShapedRecipe> implements RecipeSerializer<T> {

        protected final ShapedFactory<T> factory;

        public Shaped(ShapedFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * Copies every field of the parsed recipe into the factory's type, reading the result
         * stack with RegistryAccess.f_243945_. A field the factory omits would be lost in the
         * copy.
         */
        protected T convert(ResourceLocation id, ShapedRecipe r) {
            return factory.create(id, r.m_6076_(), r.m_245232_(), r.m_44220_(), r.m_44221_(),
                    r.m_7527_(), r.m_8043_(RegistryAccess.f_243945_), r.m_271738_());
        }

        @Override
        public T m_6729_(ResourceLocation id, JsonObject json) {
            // Delegates to the serializer in RecipeSerializer.f_44076_, whose output convert takes
            // as a ShapedRecipe, so the JSON format is the built-in one and only the resulting
            // class differs.
            return convert(id, RecipeSerializer.f_44076_.m_6729_(id, json));
        }

        @Override
        public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return convert(id, RecipeSerializer.f_44076_.m_8005_(id, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, T recipe) {
            // Writes with the same serializer that m_8005_ reads with, so both ends of a sync
            // share one layout, and T is a ShapedRecipe so it is accepted as is.
            RecipeSerializer.f_44076_.m_6178_(buffer, recipe);
        }
    }

    public static class Shapeless<T extends ShapelessRecipe> implements RecipeSerializer<T> {

        protected final ShapelessFactory<T> factory;

        public Shapeless(ShapelessFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The arguments follow ShapelessFactory's order, passing result before ingredients, unlike
         * Shaped's convert.
         */
        protected T convert(ResourceLocation id, ShapelessRecipe r) {
            return factory.create(id, r.m_6076_(), r.m_245232_(),
                    r.m_8043_(RegistryAccess.f_243945_), r.m_7527_());
        }

        @Override
        public T m_6729_(ResourceLocation id, JsonObject json) {
            // Same pattern as Shaped, delegating to RecipeSerializer.f_44077_, whose output
            // convert takes as a ShapelessRecipe.
            return convert(id, RecipeSerializer.f_44077_.m_6729_(id, json));
        }

        @Override
        public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            return convert(id, RecipeSerializer.f_44077_.m_8005_(id, buffer));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, T recipe) {
            RecipeSerializer.f_44077_.m_6178_(buffer, recipe);
        }
    }
}
