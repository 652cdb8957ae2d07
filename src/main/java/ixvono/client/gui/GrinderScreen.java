/*
 * Shows the grinder GUI on top of PoweredTileEntScreen's shared drawing and supplies the grinder
 * recipe list through machineRecipes. While the block entity reports it is working, two progress
 * pieces are cut from the same texture row. One grows rightward from the left edge, and the other
 * grows leftward toward the middle.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.GrinderBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.GrinderMenu;
import ixvono.recipes.machines.GrinderRecipes;

public class GrinderScreen extends PoweredTileEntScreen<GrinderMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/grinder_gui.png");

	public GrinderScreen(GrinderMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.upgradeSlotX = 151;
		this.upgradeSlotY = 59;
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		GrinderBlockEntity tile = this.f_97732_.getGrinderTile();
		if (tile.isWorking()) {
			int progress = tile.getProgressScaled(21);
			// The first piece grows rightward, progress + 1 pixels wide, at least 1 even at zero
			// progress.
			gg.m_280218_(this.tex, this.f_97735_ + 31, this.f_97736_ + 39, 0, 167, progress + 1, 22);
			// The offset shifts both the screen x and the texture u of the second piece, so its
			// right edge stays fixed at x + 51 + 20. Example: progress 5 gives offset 15, and a
			// 6-wide piece from u 15 is drawn at x + 66 to x + 71.
			int offset = 20 - progress;
			gg.m_280218_(this.tex, this.f_97735_ + 31 + 20 + offset, this.f_97736_ + 39, offset, 167, progress + 1, 22);
		}
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return GrinderRecipes.recipes;
	}
}
