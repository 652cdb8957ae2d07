/*
 * Draws the chemistry lab panel. The parent powered-machine screen paints the background and the
 * energy bar first; this screen then adds the two tanks and, while the lab works, a progress
 * arrow. The label pass adds the tank tooltips.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.ChemLabBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.ChemLabMenu;
import ixvono.recipes.machines.ChemLabRecipes;

/** Chemistry lab screen: the input tank at (20, 17), the output tank at (152, 17). */
public class ChemLabScreen extends PoweredTileEntScreen<ChemLabMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/chem_lab_gui.png");

	public ChemLabScreen(ChemLabMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		// Without an upgrade slot, the parent skips copying the slot frame from the texture.
		this.hasUpgradeSlot = false;
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		ChemLabBlockEntity tile = this.f_97732_.getChemLabTile();
		// Each tank column is 48 pixels tall and filled to amount*48/capacity, so 2000 of 8000 mB
		// fills 12 pixels from the bottom.
		this.renderTank(gg, tile.getInputTank(), 20, 17);
		this.renderTank(gg, tile.getOutputTank(), 152, 17);
		if (tile.isWorking()) {
			// The arrow is cut from the texture at v 167, just below the 166-pixel panel, and is
			// one pixel wider than getProgressScaled(28).
			gg.m_280218_(this.tex, this.f_97735_ + 84, this.f_97736_ + 39, 0, 167, tile.getProgressScaled(28) + 1, 8);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		ChemLabBlockEntity tile = this.f_97732_.getChemLabTile();
		// The tooltips are drawn in the label pass, which works in panel coordinates, after the
		// parent's power tooltip.
		this.renderTankTooltip(gg, tile.getInputTank(), 20, 17, mouseX, mouseY);
		this.renderTankTooltip(gg, tile.getOutputTank(), 152, 17, mouseX, mouseY);
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return ChemLabRecipes.getRecipes();
	}
}
