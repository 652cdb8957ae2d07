/*
 * Builds an ordered table of armor model keys, each paired with a layer location named "main" and
 * a supplier that creates the model. When the layer registration event fires, each supplier is
 * registered as that layer's definition. When layers are added, every key is baked into one shared
 * model plus one model per armor slot, replacing any earlier bake. getBaked and resolve only read
 * those maps at render time, so until baking has run they return null or the original model.
 */
package ixvono.client.render.armor;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGArmors;
import ixvono.items.armor.GenericArmor;

/**
 * Registers the custom armor models under their own {@link ModelLayerLocation}s, bakes them, and
 * resolves which model an armor item renders with.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TGArmorModels {

    /** A registered armor model: its layer location and builder. */
    private record Entry(ModelLayerLocation layer, Supplier<TGArmorModelBase> builder) {}

    /**
     * Insertion order is kept, so registration and baking follow the static block's order; a
     * repeated key would replace the earlier entry.
     */
    private static final Map<ResourceLocation, Entry> ENTRIES = new LinkedHashMap<>();
    /**
     * Filled only by bakeModels and read by resolve, so every item with the same key gets the same
     * instance.
     */
    private static final Map<ResourceLocation, TGHumanoidArmorModel> BAKED = new HashMap<>();
    /**
     * Per key, a map from each ARMOR-type slot to its own instance; read by getBaked.
     */
    private static final Map<ResourceLocation, Map<EquipmentSlot, TGHumanoidArmorModel>> ITEM_BAKED
            = new HashMap<>();

    /**
     * The key itself becomes the layer location with layer name "main", so two keys can never
     * share a layer.
     */
    private static void entry(ResourceLocation key, Supplier<TGArmorModelBase> builder) {
        ENTRIES.put(key, new Entry(new ModelLayerLocation(key, "main"), builder));
    }

    static {
        entry(TGArmors.ARMORMODEL_STEAM_ARMOR_0, () -> new ModelSteamArmor(0));
        entry(TGArmors.ARMORMODEL_STEAM_ARMOR_1, () -> new ModelSteamArmor(1));
        entry(TGArmors.ARMORMODEL_STEAM_ARMOR_2, () -> new ModelSteamArmor(0, 0.01f));

        entry(TGArmors.ARMORMODEL_POWER_ARMOR_0, () -> new ModelT3PowerArmor(0));
        entry(TGArmors.ARMORMODEL_POWER_ARMOR_1, () -> new ModelT3PowerArmor(1));
        entry(TGArmors.ARMORMODEL_POWER_ARMOR_2, () -> new ModelT3PowerArmor(0, 0.01f));

        entry(TGArmors.ARMORMODEL_EXO_SUIT_0, () -> new ModelExoSuit(0, 1.0f));
        entry(TGArmors.ARMORMODEL_EXO_SUIT_1, () -> new ModelExoSuit(1, 0.5f));
        entry(TGArmors.ARMORMODEL_EXO_SUIT_2, () -> new ModelExoSuit(0, 0.75f));

        entry(TGArmors.ARMORMODEL_BERET_0, ModelBeret::new);

        entry(TGArmors.ARMORMODEL_COAT_0, () -> new ModelArmorCoat(0, 1.0f));
        entry(TGArmors.ARMORMODEL_COAT_1, () -> new ModelArmorCoat(1, 0.51f));
        entry(TGArmors.ARMORMODEL_COAT_2, () -> new ModelArmorCoat(2, 0.49f));
        entry(TGArmors.ARMORMODEL_COAT_3, () -> new ModelArmorCoat(3, 0.75f));

        entry(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0, () -> new ModelT4PowerArmorMk2(0));
        entry(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_1, () -> new ModelT4PowerArmorMk2(1));
        entry(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_2, () -> new ModelT4PowerArmorMk2(0, 0.01f));
    }

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private TGArmorModels() {}

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (var e : ENTRIES.values()) {
            // The lambda defers model construction until the definition is requested, and it
            // builds a fresh model on each call.
            event.registerLayerDefinition(e.layer(), () -> e.builder().get().toLayerDefinition());
        }
    }

    @SubscribeEvent
    public static void bakeModels(EntityRenderersEvent.AddLayers event) {
        // Clearing first means a repeated AddLayers event rebuilds from the current layers instead
        // of keeping old instances.
        BAKED.clear();
        ITEM_BAKED.clear();
        for (var e : ENTRIES.entrySet()) {
            // shared model per armor model key
            BAKED.put(e.getKey(), new TGHumanoidArmorModel(event.getEntityModels().m_171103_(e.getValue().layer())));

            // a separate baked instance for each armor slot
            Map<EquipmentSlot, TGHumanoidArmorModel> slots = new EnumMap<>(EquipmentSlot.class);
            // Only slots whose type is ARMOR get an entry, so getBaked returns null for other
            // slots. Each slot gets a separate instance, so state set on one slot's model is not
            // shared with another slot's or with the shared model in BAKED.
            for (EquipmentSlot s : EquipmentSlot.values()) {
                if (s.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    slots.put(s, new TGHumanoidArmorModel(event.getEntityModels().m_171103_(e.getValue().layer())));
                }
            }
            ITEM_BAKED.put(e.getKey(), slots);
        }
    }

    /**
     * Baked model for the given armor model key and slot, or null if the key has no baked models.
     */
    public static TGHumanoidArmorModel getBaked(ResourceLocation key, EquipmentSlot slot) {
        // slots is null when the key was never registered or baking has not run yet.
        Map<EquipmentSlot, TGHumanoidArmorModel> slots = ITEM_BAKED.get(key);
        return slots == null ? null : slots.get(slot);
    }

    /**
     * Returns the shared baked model for a {@link GenericArmor} with a registered model key, or
     * {@code original} otherwise. For the beret, the head part of {@code original} is hidden.
     */
    public static HumanoidModel<?> resolve(ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        // Items that are not GenericArmor, a null key, or a key with no baked model all fall back
        // to original unchanged.
        if (stack.m_41720_() instanceof GenericArmor armor) {
            ResourceLocation key = armor.getArmorModelKey();
            if (key == null) {
                return original;
            }
            TGHumanoidArmorModel model = BAKED.get(key);
            if (model == null) {
                return original;
            }
            // The flag is set on original, not on the returned model, and nothing here sets it
            // back, so the change stays on that model object.
            if (stack.m_41720_() == TGArmors.t2_beret.get()) {
                original.f_102809_.f_104207_ = false;
            }
            return model;
        }
        return original;
    }

    /**
     * {@link HumanoidModel} built from a baked {@link TGArmorModelBase} layer.
     */
    public static class TGHumanoidArmorModel extends HumanoidModel<LivingEntity> {

        public TGHumanoidArmorModel(ModelPart root) {
            // The render type function is passed to the superclass as a method reference and used
            // as given.
            super(root, RenderType::m_110431_);
        }
    }
}
