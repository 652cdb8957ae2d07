package ixvono.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import ixvono.TGConfig;
import ixvono.blockentities.EnergyStoragePlus;
import ixvono.menu.BasicMachineMenu;

/**
 * Screen of a powered machine: a 4x48 energy bar at (8, 17) with a power tooltip, and the frame of
 * the upgrade slot for machines that have one.
 */
public abstract class PoweredTileEntScreen<T extends BasicMachineMenu> extends RedstoneTileEntScreen<T> {

	protected int upgradeSlotX = 149;
	protected int upgradeSlotY = 49;
	protected boolean hasUpgradeSlot = true;

	public PoweredTileEntScreen(T menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
	}

	private EnergyStoragePlus energy() {
		return this.f_97732_.getMachineTile().getEnergyStorage();
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		int x = this.f_97735_, y = this.f_97736_;
		if (this.hasUpgradeSlot && this.tex != null) {
			// the slot frame is copied from the first inventory slot of the texture
			gg.m_280218_(this.tex, x + this.upgradeSlotX - 1, y + this.upgradeSlotY - 1, 7, 83, 18, 18);
		}
		int max = this.energy().getMaxEnergyStored();
		int power = TGConfig.machinesNeedNoPower() ? 48 : (max > 0 ? this.energy().getEnergyStored() * 48 / max : 0);
		gg.m_280509_(x + 8, y + 17 + 48 - power, x + 8 + 4, y + 17 + 48, 0xFFFF6000);
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		int ox = mouseX - this.f_97735_, oy = mouseY - this.f_97736_;
		if (isInRect(ox, oy, 7, 17, 5, 49)) {
			Component txt = TGConfig.machinesNeedNoPower() ? trans("container.power")
					: trans("container.power").m_6881_().m_130946_(": " + this.energy().getEnergyStored()
							+ "/" + this.energy().getMaxEnergyStored() + " FE");
			gg.m_280557_(this.f_96547_, txt, ox, oy);
		}
	}

	/** A tank as a 16x48 column at (x, y) of the panel, filled from the bottom to its amount. */
	protected void renderTank(GuiGraphics gg, FluidTank tank, int x, int y) {
		int h = tank.getFluidAmount() * 48 / tank.getCapacity();
		gg.m_280509_(this.f_97735_ + x, this.f_97736_ + y + 48 - h, this.f_97735_ + x + 16, this.f_97736_ + y + 48, 0xFF3F76E4);
	}

	/** The tank's fluid and amount while the mouse is over its column at (x, y). */
	protected void renderTankTooltip(GuiGraphics gg, FluidTank tank, int x, int y, int mouseX, int mouseY) {
		int ox = mouseX - this.f_97735_, oy = mouseY - this.f_97736_;
		if (isInRect(ox, oy, x, y, 16, 48)) {
			Component fluid = tank.isEmpty() ? trans("container.tank.empty") : Component.m_237115_(tank.getFluid().getTranslationKey());
			gg.m_280557_(this.f_96547_, fluid.m_6881_().m_130946_(": " + tank.getFluidAmount() + "/" + tank.getCapacity() + " mB"), ox, oy);
		}
	}
}
