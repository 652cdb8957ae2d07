/*
 * Draws the ore drill panel on top of the powered-machine parts from the parent; it adds only a
 * progress bar, with no tanks and no upgrade slot.
 */
package ixvono.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;
import ixvono.menu.OreDrillMenu;

/** Ore drill screen: the output column at x 80 and the drilling progress growing down beside it. */
public class OreDrillScreen extends PoweredTileEntScreen<OreDrillMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/ore_drill_gui.png");

	public OreDrillScreen(OreDrillMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.hasUpgradeSlot = false;
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		OreDrillMasterBlockEntity tile = this.f_97732_.getOreDrillTile();
		if (tile.isWorking()) {
			// The bar is cut from the texture right of the 176-wide panel (u 176). It is 8 wide
			// and getProgressScaled(51)+1 tall, so it lengthens downward from y 17.
			gg.m_280218_(this.tex, this.f_97735_ + 62, this.f_97736_ + 17, 176, 0, 8, tile.getProgressScaled(51) + 1);
		}
	}
}
