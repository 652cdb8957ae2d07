/*
 * Client screen for the blast furnace that places the upgrade slot at (149, 49) and draws a
 * progress strip while the furnace works. Its recipe list comes straight from BlastFurnaceRecipes.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.BlastFurnaceBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.BlastFurnaceMenu;
import ixvono.recipes.machines.BlastFurnaceRecipes;

public class BlastFurnaceScreen extends PoweredTileEntScreen<BlastFurnaceMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/blast_furnace_gui.png");

	public BlastFurnaceScreen(BlastFurnaceMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.upgradeSlotX = 149;
		this.upgradeSlotY = 49;
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);

		BlastFurnaceBlockEntity tile = this.f_97732_.getBlastFurnaceTile();
		// The strip grows in width: progress is scaled to 90 and passed as progress + 1 with a
		// fixed height of 11, so a result of 90 gives a width of 91.
		if (tile.isWorking()) {
			int progress = tile.getProgressScaled(90);
			gg.m_280218_(this.tex, this.f_97735_ + 19, this.f_97736_ + 53, 0, 167, progress + 1, 11);
		}
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return BlastFurnaceRecipes.getRecipes();
	}
}
