package ixvono.recipes.machines;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import ixvono.TGItems;

/**
 * The machine recipes the mod itself brings, added in common setup once the items exist: the
 * ammo press build plans and the recharging of an empty nuclear powercell. Other recipes come
 * from addons and CraftTweaker scripts.
 */
public final class TGMachineRecipes {

	private TGMachineRecipes() {
	}

	public static void register(IEventBus modBus) {
		modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(TGMachineRecipes::addDefaults));
	}

	static void addDefaults() {
		// in plan order: pistol, shotgun, rifle, sniper rounds
		AmmoPressBuildPlans.addPlan(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GUNPOWDER), new ItemStack(TGItems.PISTOL_ROUNDS.get(), 16));
		AmmoPressBuildPlans.addPlan(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GUNPOWDER), new ItemStack(TGItems.SHOTGUN_ROUNDS.get(), 8));
		AmmoPressBuildPlans.addPlan(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GUNPOWDER), new ItemStack(TGItems.RIFLE_ROUNDS.get(), 12));
		AmmoPressBuildPlans.addPlan(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.GUNPOWDER), new ItemStack(TGItems.SNIPER_ROUNDS.get(), 4));
		ChargingStationRecipe.addRecipe(new ItemStack(TGItems.NUCLEAR_POWERCELL_EMPTY.get()), new ItemStack(TGItems.NUCLEAR_POWERCELL.get()), 50, 200);
	}
}
