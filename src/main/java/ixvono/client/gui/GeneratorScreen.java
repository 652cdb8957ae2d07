/*
 * Serves as the shared base for generator screens. While the block entity is burning, it draws a
 * 14x14 flame that fills from the bottom up. In the label pass, hovering over that same square
 * shows a tooltip with either the output in FE/t from the menu or an idle message. Subclasses
 * supply the texture, and the upgrade slot is turned off.
 */
package ixvono.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.BasicGeneratorBlockEntity;
import ixvono.menu.GeneratorMenu;

/**
 * Shared generator GUI layout.
 */
public abstract class GeneratorScreen<T extends GeneratorMenu> extends PoweredTileEntScreen<T> {

	// Flame icon position in the texture.
	private static final int FLAME_U = 176, FLAME_V = 0;

	public GeneratorScreen(T menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.hasUpgradeSlot = false;
	}

	protected BasicGeneratorBlockEntity generatorTile() {
		return this.f_97732_.getGeneratorTile();
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		BasicGeneratorBlockEntity tile = this.generatorTile();
		if (tile.isBurning()) {
			// Example: burnHeight 5 draws at y + 39 + 9 from texture v 9 with height 5, so only
			// the bottom 5 rows of the icon appear; 0 draws nothing.
			int burnHeight = tile.getBurnScaled(14);
			if (burnHeight > 0) {
				// bottom-up fill
				gg.m_280218_(this.tex, this.f_97735_ + 81, this.f_97736_ + 39 + (14 - burnHeight),
						FLAME_U, FLAME_V + 14 - burnHeight, 14, burnHeight);
			}
		}
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		// Converting to panel-relative coordinates lets the hover check use the same 81, 39, 14,
		// 14 rectangle as the flame, and the tooltip is placed at these relative coordinates.
		int mx = mouseX - this.f_97735_;
		int my = mouseY - this.f_97736_;
		if (isInRect(mx, my, 81, 39, 14, 14)) {
			BasicGeneratorBlockEntity tile = this.generatorTile();
			// The output line is built only while burning; otherwise the idle key is shown with no
			// number.
			Component txt = tile.isBurning()
					? trans("container.generator.output").m_6881_()
							.m_130946_(": " + this.f_97732_.getEnergyPerTick() + " FE/t")
					: trans("container.generator.idle");
			gg.m_280557_(this.f_96547_, txt, mx, my);
		}
	}
}
