/*
 * Draws the reaction chamber panel and its controls. The parent powered-machine screen paints the
 * base; this screen adds the input tank, a progress arrow, and two rows of step buttons with their
 * current values. A click only passes the button's id to sendButton, and the shown intensity and
 * liquid level are read from the block entity in the menu on every frame.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.ReactionChamberMenu;
import ixvono.recipes.machines.ReactionChamberRecipe;

/**
 * Reaction chamber screen: the tank at (20, 17), and the intensity (top row) and liquid level
 * (bottom row) with "-" and "+" buttons at x 140 and 154.
 */
public class ReactionChamberScreen extends PoweredTileEntScreen<ReactionChamberMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/reaction_chamber_gui.png");
	private static final int LABEL_COLOR = 0x404040;
	/**
	 * These are the top y of each button row; the value labels sit two pixels lower.
	 */
	private static final int ROW_INTENSITY = 17, ROW_LEVEL = 55;

	public ReactionChamberScreen(ReactionChamberMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.hasUpgradeSlot = false;
	}

	@Override
	protected void m_7856_() {
		// Init runs again on each resize, so the buttons are rebuilt here from the current panel
		// position, after the parent has added its own widgets.
		super.m_7856_();
		this.addStepButtons(ROW_INTENSITY, ReactionChamberMasterBlockEntity.BUTTON_INTENSITY_DOWN, ReactionChamberMasterBlockEntity.BUTTON_INTENSITY_UP);
		this.addStepButtons(ROW_LEVEL, ReactionChamberMasterBlockEntity.BUTTON_LEVEL_DOWN, ReactionChamberMasterBlockEntity.BUTTON_LEVEL_UP);
	}

	/**
	 * Both buttons are 12 by 12, and each one sends only its own id, taken from the block entity's
	 * constants.
	 */
	private void addStepButtons(int y, int down, int up) {
		this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> this.sendButton(down))
				.m_252987_(this.f_97735_ + 140, this.f_97736_ + y, 12, 12).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> this.sendButton(up))
				.m_252987_(this.f_97735_ + 154, this.f_97736_ + y, 12, 12).m_253136_());
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		ReactionChamberMasterBlockEntity tile = this.f_97732_.getReactionChamberTile();
		this.renderTank(gg, tile.getInputTank(), 20, 17);
		if (tile.isWorking()) {
			// The arrow is cut from v 167, below the panel, placed at x 64, and is one pixel wider
			// than getProgressScaled(48).
			gg.m_280218_(this.tex, this.f_97735_ + 64, this.f_97736_ + 39, 0, 167, tile.getProgressScaled(48) + 1, 8);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		ReactionChamberMasterBlockEntity tile = this.f_97732_.getReactionChamberTile();
		// The labels use panel coordinates and are drawn in dark gray; false turns off the text
		// shadow.
		gg.m_280614_(this.f_96547_, this.trans("container.reactionchamber.intensity").m_6881_().m_130946_(": " + tile.getIntensity()),
				64, ROW_INTENSITY + 2, LABEL_COLOR, false);
		gg.m_280614_(this.f_96547_, this.trans("container.reactionchamber.liquidlevel").m_6881_().m_130946_(": " + tile.getLiquidLevel()),
				64, ROW_LEVEL + 2, LABEL_COLOR, false);
		// The tank tooltip is drawn after the labels so that it covers them.
		this.renderTankTooltip(gg, tile.getInputTank(), 20, 17, mouseX, mouseY);
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		// The recipes come from the static list on ReactionChamberRecipe rather than from a
		// getter.
		return ReactionChamberRecipe.recipes;
	}
}
