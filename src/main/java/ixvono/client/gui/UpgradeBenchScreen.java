/*
 * Shows the upgrade bench panel with the parts of the owner screen it extends and gives that
 * parent the bench's recipe list. It extends the owner screen directly rather than
 * PoweredTileEntScreen, so that class's energy bar and upgrade-slot code do not apply.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.UpgradeBenchMenu;
import ixvono.recipes.machines.UpgradeBenchRecipes;

/** Upgrade bench screen: the player inventory, the security button and the upgrades the bench knows. */
public class UpgradeBenchScreen extends OwnedTileEntScreen<UpgradeBenchMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/upgrade_bench_gui.png");

	public UpgradeBenchScreen(UpgradeBenchMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	/**
	 * The list is fetched from UpgradeBenchRecipes on every call.
	 */
	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return UpgradeBenchRecipes.getRecipes();
	}
}
