/*
 * Draws a self-painted control panel for an explosive charge and sends each click to the server
 * through sendButton, using a button id constant from ExplosiveChargeBlockEntity. The background
 * pass paints filled rectangles and swaps the accent colour whenever the charge reports
 * isAdvanced. The label pass reads radius, length and fuse time from the same block entity on
 * every frame. Row strips at 40, 70 and 100 line up with button pairs at 42, 72 and 102 and with
 * value labels at 48, 78 and 108, so moving one row means changing all three numbers.
 */
package ixvono.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.ExplosiveChargeBlockEntity;
import ixvono.menu.ExplosiveChargeMenu;

public class ExplosiveChargeScreen extends OwnedTileEntScreen<ExplosiveChargeMenu> {
	private static final int PANEL = -267710446;
	private static final int INNER = -15393504;
	private static final int EDGE = -11378072;
	private static final int ACCENT = -1881281;
	private static final int ADVANCED_ACCENT = -11026053;
	private static final int TEXT = -1511440;
	private static final int MUTED = -7233115;

	public ExplosiveChargeScreen(ExplosiveChargeMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		// The background fills use these two values as the outer panel's right and bottom extent,
		// so changing them resizes the painted panel as well.
		this.f_97726_ = 238;
		this.f_97727_ = 180;
		this.showInventoryText = false;
		// The inherited field defaults to 40; 136 moves the security button to sit beside the
		// lower part of this taller panel.
		this.heightSecurityButton = 136;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// The id is sent before the call on the local player, so the packet goes out first.
		this.m_142416_(Button.m_253074_(Component.m_237115_("ixvono.gui.detonate"), button -> {
			this.sendButton(ExplosiveChargeBlockEntity.BUTTON_DETONATE);
			Minecraft.m_91087_().f_91074_.m_6915_();
		}).m_252987_(this.f_97735_ + 22, this.f_97736_ + 140, 194, 22).m_253136_());
		// With x at 178 the minus button sits at 178 and the plus at 198, just right of row strips
		// that end at 168.
		this.addPair(178, 42, ExplosiveChargeBlockEntity.BUTTON_RADIUS_UP, ExplosiveChargeBlockEntity.BUTTON_RADIUS_DOWN);
		this.addPair(178, 72, ExplosiveChargeBlockEntity.BUTTON_LENGTH_UP, ExplosiveChargeBlockEntity.BUTTON_LENGTH_DOWN);
		this.addPair(178, 102, ExplosiveChargeBlockEntity.BUTTON_FUSE_UP, ExplosiveChargeBlockEntity.BUTTON_FUSE_DOWN);
	}

	/**
	 * The minus button goes at x and the plus at x + 20, each 18 wide, which leaves a 2-pixel gap;
	 * both are offset by f_97735_ and f_97736_.
	 */
	private void addPair(int x, int y, int plus, int minus) {
		this.m_142416_(Button.m_253074_(Component.m_237113_("\u2212"), button -> this.sendButton(minus))
				.m_252987_(this.f_97735_ + x, this.f_97736_ + y, 18, 18).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("+"), button -> this.sendButton(plus))
				.m_252987_(this.f_97735_ + x + 20, this.f_97736_ + y, 18, 18).m_253136_());
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int x = this.f_97735_;
		int y = this.f_97736_;
		// The accent is re-read every frame, so the colour follows isAdvanced without reopening
		// the screen.
		int accent = this.f_97732_.getCharge().isAdvanced() ? ADVANCED_ACCENT : ACCENT;
		graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, PANEL);
		graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + 3, accent);
		graphics.m_280509_(x + 8, y + 30, x + this.f_97726_ - 8, y + 130, EDGE);
		graphics.m_280509_(x + 9, y + 31, x + this.f_97726_ - 9, y + 129, INNER);
		// Each row is a 22-pixel-tall strip with a 3-pixel accent bar on its left edge.
		for (int rowY : new int[] { 40, 70, 100 }) {
			graphics.m_280509_(x + 18, y + rowY, x + 168, y + rowY + 22, -14669266);
			graphics.m_280509_(x + 18, y + rowY, x + 21, y + rowY + 22, accent);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		ExplosiveChargeBlockEntity tile = this.f_97732_.getCharge();
		graphics.m_280614_(this.f_96547_, this.f_96539_, 18, 12, TEXT, false);
		graphics.m_280614_(this.f_96547_, this.f_97732_.getCharge().isAdvanced()
				? Component.m_237115_("ixvono.gui.charge.advanced") : Component.m_237115_("ixvono.gui.charge.standard"),
				18, 23, MUTED, false);
		this.drawValue(graphics, Component.m_237110_("ixvono.gui.radius", tile.getBlastRadius()), 48);
		this.drawValue(graphics, Component.m_237110_("ixvono.gui.length", tile.getBlastLength()), 78);
		// Integer division: a fuse value of 50 shows 2, and any remainder below 20 is dropped.
		this.drawValue(graphics, Component.m_237110_("ixvono.gui.delay", tile.getFuseTime() / 20), 108);
	}

	private void drawValue(GuiGraphics graphics, Component value, int y) {
		graphics.m_280614_(this.f_96547_, value, 30, y, TEXT, false);
	}
}
