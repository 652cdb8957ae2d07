/*
 * Holds one JEI RecipeType constant per Ixvono machine category. Each constant is built from the
 * "ixvono" namespace, a path and the recipe class whose objects belong to that category. Keeping
 * the constants in one place lets category definitions and recipe registration refer to the same
 * objects.
 */
package ixvono.plugins.jei;

import mezz.jei.api.recipe.RecipeType;

import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.recipes.machines.AmmoPressBuildPlans;
import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.ChargingStationRecipe;
import ixvono.recipes.machines.ChemLabRecipes;
import ixvono.recipes.machines.FabricatorRecipe;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.MetalPressRecipes;
import ixvono.recipes.machines.ReactionChamberRecipe;
import ixvono.recipes.machines.UpgradeBenchRecipes;

/**
 * The {@link RecipeType}s of the Ixvono JEI categories.
 */
public final class TGJeiRecipeTypes {

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private TGJeiRecipeTypes() {
    }

    /**
     * Namespace and path form each category id, e.g. ixvono:ammopress, so paths must stay
     * unique, and renaming one changes the id that lookups use. The class must match the recipe
     * objects registered under that type.
     */
    public static final RecipeType<AmmoPressBuildPlans.AmmoPressMachineRecipe> AMMO_PRESS =
            RecipeType.create("ixvono", "ammopress", AmmoPressBuildPlans.AmmoPressMachineRecipe.class);
    public static final RecipeType<MetalPressRecipes.MetalPressRecipe> METAL_PRESS =
            RecipeType.create("ixvono", "metalpress", MetalPressRecipes.MetalPressRecipe.class);
    public static final RecipeType<BlastFurnaceRecipes.BlastFurnaceRecipe> BLAST_FURNACE =
            RecipeType.create("ixvono", "blastfurnace", BlastFurnaceRecipes.BlastFurnaceRecipe.class);
    public static final RecipeType<GrinderRecipes.GrinderRecipe> GRINDER =
            RecipeType.create("ixvono", "grinder", GrinderRecipes.GrinderRecipe.class);
    public static final RecipeType<ChargingStationRecipe> CHARGING_STATION =
            RecipeType.create("ixvono", "chargingstation", ChargingStationRecipe.class);
    public static final RecipeType<ChemLabRecipes.ChemLabRecipe> CHEM_LAB =
            RecipeType.create("ixvono", "chemlab", ChemLabRecipes.ChemLabRecipe.class);
    public static final RecipeType<UpgradeBenchRecipes.UpgradeBenchRecipe> UPGRADE_BENCH =
            RecipeType.create("ixvono", "upgradebench", UpgradeBenchRecipes.UpgradeBenchRecipe.class);
    public static final RecipeType<FabricatorRecipe> FABRICATOR =
            RecipeType.create("ixvono", "fabricator", FabricatorRecipe.class);
    public static final RecipeType<ReactionChamberRecipe> REACTION_CHAMBER =
            RecipeType.create("ixvono", "reactionchamber", ReactionChamberRecipe.class);
    /**
     * Its class is OreDrillJeiRecipe from this package, so recipes must be supplied as that type
     * rather than as a machine recipe class.
     */
    public static final RecipeType<OreDrillJeiRecipe> ORE_DRILL =
            RecipeType.create("ixvono", "oredrill", OreDrillJeiRecipe.class);
    /**
     * Adding a category means a new constant here with a path that no other constant uses.
     */
    public static final RecipeType<CamoBenchRecipes.CamoBenchRecipe> CAMO_BENCH =
            RecipeType.create("ixvono", "camobench", CamoBenchRecipes.CamoBenchRecipe.class);
}
