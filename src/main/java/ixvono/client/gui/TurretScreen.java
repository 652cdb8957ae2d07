/*
 * Control screen for a turret block entity, built on RedstoneTileEntScreen. It adds two 20x20
 * buttons left of the panel, one for animal targeting and one for the PvP setting, each passing
 * its id to sendButton. It also draws an energy bar and, while the turret is down, a repair bar.
 * Every value shown is read live from the TurretBlockEntity that the menu holds.
 */
package ixvono.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.TGConfig;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.menu.TurretMenu;

public class TurretScreen extends RedstoneTileEntScreen<TurretMenu> {

	private static final ResourceLocation TEXTURE =
			new ResourceLocation("ixvono", "textures/gui/turret_base_gui.png");

	/** Y offsets of the side buttons (relative to topPos). */
	private static final int BUTTON_ANIMALS_Y = 70;
	/**
	 * The frames and hover areas below use these same offsets, so change them together.
	 */
	private static final int BUTTON_PVP_Y = 100;

	private TurretBlockEntity tile() { return f_97732_.getTurretTile(); }

	public TurretScreen(TurretMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();

		m_142416_(Button.m_253074_(Component.m_237113_("A"),
				b -> sendButton(TurretBlockEntity.BUTTON_ANIMALS))
				.m_252987_(f_97735_ - 22, f_97736_ + BUTTON_ANIMALS_Y, 20, 20)
				.m_253136_());

		m_142416_(Button.m_253074_(Component.m_237113_("P"),
				b -> sendButton(TurretBlockEntity.BUTTON_PVP))
				.m_252987_(f_97735_ - 22, f_97736_ + BUTTON_PVP_Y, 20, 20)
				.m_253136_());
	}

	@Override
	protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
		super.m_7286_(g, pt, mx, my);
		int x = f_97735_, y = f_97736_;

		// Each 27x30 frame starts 5 pixels left of and above its button and ends at the panel's
		// left edge, enclosing the 20x20 button.
		g.m_280218_(tex, x - 22 - 5, y + BUTTON_ANIMALS_Y - 5, 195, 0, 27, 30);
		g.m_280218_(tex, x - 22 - 5, y + BUTTON_PVP_Y     - 5, 195, 0, 27, 30);

		int max   = tile().getEnergyStorage().getMaxEnergyStored();
		// Bar height is stored energy times 48 divided by capacity, rounded down, so 5000 of 10000
		// gives 24. Zero capacity gives an empty bar, and the bar fills upward from panel y=65.
		int power = max > 0 ? (tile().getEnergyStorage().getEnergyStored() * 48 / max) : 0;
		if (TGConfig.machinesNeedNoPower()) power = 48;
		g.m_280509_(x + 8, y + 17 + 48 - power, x + 8 + 4, y + 17 + 48, 0xFFFF6000);

		if (tile().turretDeath) {
			int bar = tile().getRepairTimeScaled(52);
			// The bar is drawn one pixel wider than the scaled value, so it never vanishes
			// completely while the turret is down.
			g.m_280218_(tex, x + 116, y + 74, 177, 1, bar + 1, 4);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics g, int mx, int my) {
		super.m_280003_(g, mx, my);
		int ox = mx - f_97735_, oy = my - f_97736_;
		TurretBlockEntity t = tile();

		// Only the first matching area shows a tooltip; this one covers the power bar.
		if (isInRect(ox, oy, 7, 17, 5, 49)) {
			if (TGConfig.machinesNeedNoPower()) {
				g.m_280557_(f_96547_, trans("container.power"), ox, oy);
			} else {
				Component p = trans("container.power").m_6881_()
						.m_130946_(": " + t.getEnergyStorage().getEnergyStored()
								+ "/" + t.getEnergyStorage().getMaxEnergyStored() + " FE");
				g.m_280557_(f_96547_, p, ox, oy);
			}
		} else if (isInRect(ox, oy, 115, 73, 53, 5)) {
			if (t.turretDeath) {
				// Repair time is divided by 20 ticks per second and rounded down, so 130 ticks
				// shows as 6s.
				g.m_280557_(f_96547_,
						trans("container.repair").m_6881_()
								.m_130946_(" " + t.repairTime / 20 + "s"),
						ox, oy);
			} else if (t.mountedTurret != null) {
				// Health values are truncated to whole numbers. No line appears when no turret is
				// mounted.
				g.m_280557_(f_96547_,
						trans("turret.health").m_6881_()
								.m_130946_(": " + (int) t.mountedTurret.m_21223_()
										+ "/" + (int) t.mountedTurret.m_21233_()),
						ox, oy);
			}
		} else if (isInRect(ox, oy, -22, BUTTON_ANIMALS_Y, 20, 20)) {
			// Red marks that the turret attacks animals; green marks that it does not.
			Component yesNo = t.attackAnimals
					? trans("yes").m_6881_().m_130940_(ChatFormatting.RED)
					: trans("no").m_6881_().m_130940_(ChatFormatting.GREEN);
			Component txt = trans("turret.targetAnimals").m_6881_()
					.m_130946_(": ").m_7220_(yesNo);
			g.m_280557_(f_96547_, txt, ox, oy);
		} else if (isInRect(ox, oy, -22, BUTTON_PVP_Y, 20, 20)) {
			java.util.List<Component> tt = new java.util.ArrayList<>(2);
			// The setting's key is turret.pvpsetting. followed by getPvpSetting(), so every
			// possible value needs its own translation.
			tt.add(trans("turret.pvpsetting").m_6881_()
					.m_130946_(": ").m_7220_(
							trans("turret.pvpsetting." + t.getPvpSetting())));
			tt.add(trans("container.security.tooltip.descr2"));
			g.m_280666_(f_96547_, tt, ox, oy);
		}
	}
}
