package ixvono.menu;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

import ixvono.TGMenuTypes;
import ixvono.blockentities.ExplosiveChargeBlockEntity;

public class ExplosiveChargeMenu extends OwnedTileMenu {

	private final ExplosiveChargeBlockEntity tile;

	public ExplosiveChargeMenu(int windowId, Inventory inventory, ExplosiveChargeBlockEntity tile) {
		super(TGMenuTypes.EXPLOSIVE_CHARGE.get(), windowId, tile);
		this.tile = tile;

		// no item slots; only the charge settings are synced
		this.m_38895_(data(tile::getBlastRadius, tile::setBlastRadius));
		this.m_38895_(data(tile::getBlastLength, tile::setBlastLength));
		this.m_38895_(data(tile::getFuseTime, tile::setFuseTime));
	}

	/**
	 * Adapts a getter and setter pair into a DataSlot so each setting needs one line; the
	 * reaction chamber's menu uses it too.
	 */
	static DataSlot data(IntSupplier get, IntConsumer set) {
		return new DataSlot() {
			@Override
			public int m_6501_() {
				return get.getAsInt();
			}

			@Override
			public void m_6422_(int value) {
				set.accept(value);
			}
		};
	}

	public ExplosiveChargeBlockEntity getCharge() {
		return tile;
	}

	/**
	 * The menu has no item slots, so shift-click always returns empty.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
