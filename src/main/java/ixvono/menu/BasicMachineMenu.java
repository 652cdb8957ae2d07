/*
 * Base menu for machine blocks that keeps the block entity's progress, total time and stored
 * energy in step between server and client through three data slots. Subclasses reach the typed
 * block entity through getMachineTile.
 */
package ixvono.menu;

import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;

import ixvono.blockentities.BasicMachineBlockEntity;

public abstract class BasicMachineMenu extends RedstoneTileMenu {

	protected final BasicMachineBlockEntity machineTile;

	protected BasicMachineMenu(MenuType<?> type, int windowId, BasicMachineBlockEntity ent) {
		super(type, windowId, ent);
		this.machineTile = ent;

		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return BasicMachineMenu.this.machineTile.progress;
			}

			@Override
			public void m_6422_(int value) {
				BasicMachineMenu.this.machineTile.progress = value;
			}
		});

		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return BasicMachineMenu.this.machineTile.totaltime;
			}

			@Override
			public void m_6422_(int value) {
				BasicMachineMenu.this.machineTile.totaltime = value;
			}
		});

		// energy is synced in units of 100
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				// The cast truncates toward zero, so 12,345 stored is sent as 123 and the client's
				// setter writes back 12,300; the client never sees the last two digits.
				return (int) (BasicMachineMenu.this.machineTile.getEnergyStorage().getEnergyStored() * 0.01D);
			}

			@Override
			public void m_6422_(int value) {
				BasicMachineMenu.this.machineTile.getEnergyStorage().setEnergyStored(value * 100);
			}
		});

	}

	public BasicMachineBlockEntity getMachineTile() {
		return machineTile;
	}
}
