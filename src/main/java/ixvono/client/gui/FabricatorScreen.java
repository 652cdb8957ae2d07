/*
 * Shows the fabricator GUI on top of PoweredTileEntScreen's shared drawing and hands the
 * fabricator recipe list to that base through machineRecipes. The constructor sets the texture and
 * upgrade slot coordinates before any drawing. While the master block entity reports it is
 * working, a horizontal progress strip from the same texture is drawn over the base.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.FabricatorMenu;
import ixvono.recipes.machines.FabricatorRecipe;

public class FabricatorScreen extends PoweredTileEntScreen<FabricatorMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/fabricator_gui.png");

	public FabricatorScreen(FabricatorMenu menu, Inventory playerInv, Component title) {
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
		FabricatorMasterBlockEntity tile = this.f_97732_.getFabricatorTile();
		if (tile.isWorking()) {
			// The width is w + 1, so the strip is at least 1 pixel wide even at zero progress; a
			// scaled value of 90 gives 91 pixels, taken from texture row 167.
			int w = tile.getProgressScaled(90);
			gg.m_280218_(this.tex, this.f_97735_ + 21, this.f_97736_ + 53, 0, 167, w + 1, 11);
		}
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return FabricatorRecipe.recipes;
	}
}
