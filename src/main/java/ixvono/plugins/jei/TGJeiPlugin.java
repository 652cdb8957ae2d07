/*
 * Registers the mod's JEI integration: registerCategories builds one MachineRecipeCategory per
 * machine, titled and iconed from that machine's block registry object, and registerRecipes hands
 * JEI each machine registry's recipes under the matching TGJeiRecipeTypes key. The category helper
 * fixes each layout from input and output slot counts and info rows, and an info function turns a
 * recipe into the text lines shown with it. Titles, icons and energy lines come from the three
 * small helpers at the end.
 */
package ixvono.plugins.jei;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

import ixvono.TGBlocks;
import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.recipes.machines.AmmoPressBuildPlans;
import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.ChargingStationRecipe;
import ixvono.recipes.machines.ChemLabRecipes;
import ixvono.recipes.machines.FabricatorRecipe;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.MetalPressRecipes;
import ixvono.recipes.machines.OreDrillRecipes;
import ixvono.recipes.machines.ReactionChamberRecipe;
import ixvono.recipes.machines.UpgradeBenchRecipes;

/**
 * The JEI plugin: one {@link MachineRecipeCategory} per machine, filled from the machine recipe registries.
 */
@JeiPlugin
public class TGJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // JEI identifies the plugin by this id, placed under the mod's namespace.
        return new ResourceLocation("ixvono", "jei");
    }

    /**
     * The three numbers after the block are input slots, output slots and info rows; the reaction
     * chamber declares 2 rows and its function returns two lines, the levels line and the single
     * line that energy() returns, taken with get(0).
     */
    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        // The grinder is built without the helper so it can pass a per-output callback: for output
        // index out it adds the chance as a rounded percent, e.g. a chance of 0.25 gives
        // Math.round(25.0) = 25, shown as 25%.
        registration.addRecipeCategories(
                category(gui, TGJeiRecipeTypes.AMMO_PRESS, TGBlocks.AMMO_PRESS, 2, 1, 0, r -> List.of()),
                category(gui, TGJeiRecipeTypes.METAL_PRESS, TGBlocks.METAL_PRESS, 2, 1, 0, r -> List.of()),
                category(gui, TGJeiRecipeTypes.BLAST_FURNACE, TGBlocks.BLAST_FURNACE, 2, 1, 1, r -> energy(r.energyPerTick, r.cookTime)),
                new MachineRecipeCategory<>(TGJeiRecipeTypes.GRINDER, title(TGBlocks.GRINDER), icon(gui, TGBlocks.GRINDER), gui,
                        1, 9, 0, r -> List.of(), 0,
                        (r, out, lines) -> lines.add(Component.m_237113_(Math.round(r.chances[out] * 100) + "%"))),
                category(gui, TGJeiRecipeTypes.CHARGING_STATION, TGBlocks.CHARGING_STATION, 1, 1, 1, r -> energy(r.energyPerTick, r.chargeTime)),
                category(gui, TGJeiRecipeTypes.CHEM_LAB, TGBlocks.CHEM_LAB, 3, 2, 1, r -> energy(r.energyPerTick, r.time)),
                category(gui, TGJeiRecipeTypes.UPGRADE_BENCH, TGBlocks.UPGRADE_BENCH, 2, 1, 0, r -> List.of()),
                category(gui, TGJeiRecipeTypes.FABRICATOR, TGBlocks.FABRICATOR, 4, 1, 0, r -> List.of()),
                category(gui, TGJeiRecipeTypes.REACTION_CHAMBER, TGBlocks.REACTIONCHAMBER, 2, 1, 2, r -> List.of(
                        Component.m_237110_("ixvono.jei.reactionchamber.levels", r.intensity, r.liquidLevel),
                        energy(r.energyPerTick, r.time).get(0))),
                category(gui, TGJeiRecipeTypes.ORE_DRILL, TGBlocks.ORE_DRILL, 1, 1, 1,
                        r -> List.of(Component.m_237110_("ixvono.jei.time", r.recipe().time))),
                category(gui, TGJeiRecipeTypes.CAMO_BENCH, TGBlocks.CAMO_BENCH, 1, 1, 0, r -> List.of()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Plans are fetched by index from 0 up to one less than the result count, so the list
        // keeps plan order and every index is in the range where getRecipeForType returns a plan
        // rather than null.
        List<AmmoPressBuildPlans.AmmoPressMachineRecipe> plans = new ArrayList<>();
        for (int i = 0; i < AmmoPressBuildPlans.getPossibleResults().length; i++) {
            plans.add(AmmoPressBuildPlans.getRecipeForType(i));
        }
        registration.addRecipes(TGJeiRecipeTypes.AMMO_PRESS, plans);
        // List.copyOf takes a snapshot of each live registry list, so later additions or removals
        // do not change what JEI was given; it also throws if the list holds a null.
        registration.addRecipes(TGJeiRecipeTypes.METAL_PRESS, List.copyOf(MetalPressRecipes.getRecipes()));
        registration.addRecipes(TGJeiRecipeTypes.BLAST_FURNACE, List.copyOf(BlastFurnaceRecipes.getRecipes()));
        registration.addRecipes(TGJeiRecipeTypes.GRINDER, List.copyOf(GrinderRecipes.recipes));
        registration.addRecipes(TGJeiRecipeTypes.CHARGING_STATION, List.copyOf(ChargingStationRecipe.getRecipes()));
        registration.addRecipes(TGJeiRecipeTypes.CHEM_LAB, List.copyOf(ChemLabRecipes.getRecipes()));
        registration.addRecipes(TGJeiRecipeTypes.UPGRADE_BENCH, List.copyOf(UpgradeBenchRecipes.getRecipes()));
        registration.addRecipes(TGJeiRecipeTypes.FABRICATOR, List.copyOf(FabricatorRecipe.recipes));
        registration.addRecipes(TGJeiRecipeTypes.REACTION_CHAMBER, List.copyOf(ReactionChamberRecipe.recipes));
        // OreDrillRecipe does not implement IMachineRecipe, so each is wrapped in
        // OreDrillJeiRecipe, which shows the source block as an item input and the output as the
        // only output.
        registration.addRecipes(TGJeiRecipeTypes.ORE_DRILL, OreDrillRecipes.recipes.stream().map(OreDrillJeiRecipe::new).toList());
        registration.addRecipes(TGJeiRecipeTypes.CAMO_BENCH, List.copyOf(CamoBenchRecipes.getRecipes()));
    }

    /**
     * Generic over the recipe type so infoLines receives the recipe's own class, letting lambdas
     * read fields such as energyPerTick or time without casts.
     */
    private static <T extends IMachineRecipe> MachineRecipeCategory<T> category(IGuiHelper gui, RecipeType<T> type,
            RegistryObject<? extends Block> block, int inputSlots, int outputSlots, int infoRows, Function<T, List<Component>> infoLines) {
        return new MachineRecipeCategory<>(type, title(block), icon(gui, block), gui, inputSlots, outputSlots, infoRows, infoLines, 0);
    }

    private static Component title(RegistryObject<? extends Block> block) {
        // The title is a translation key formed by appending the block id's m_135815_ value to
        // block.ixvono.
        return Component.m_237115_("block.ixvono." + block.getId().m_135815_());
    }

    private static mezz.jei.api.gui.drawable.IDrawable icon(IGuiHelper gui, RegistryObject<? extends Block> block) {
        // block.get() resolves the registered block when categories are built, and the icon draws
        // it as an item stack.
        return gui.createDrawableItemStack(new ItemStack(block.get()));
    }

    /** One line: the energy per tick and the processing time in ticks. */
    private static List<Component> energy(int energyPerTick, int ticks) {
        // The ixvono.jei.energy key receives energy per tick first and ticks second, e.g.
        // energy(20, 200) fills it with 20 then 200.
        return List.of(Component.m_237110_("ixvono.jei.energy", energyPerTick, ticks));
    }
}
