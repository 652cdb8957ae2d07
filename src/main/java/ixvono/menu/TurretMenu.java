/*
 * Lays out the turret base menu and keeps two int values in sync. One packs two flags and the PvP
 * setting; the other holds the mounted turret's entity id, which the receiving side turns back
 * into an entity by looking it up in the block entity's level. Shift-click sends a player stack to
 * the gun slot if the gun slot takes it, otherwise to the ammo slot, otherwise nowhere.
 */
package ixvono.menu;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import ixvono.TGMenuTypes;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.entities.npcs.NPCTurret;

/**
 * Turret base menu: gun slot, ammo slot, then the player inventory. The turret state the screen
 * shows (destroyed, target animals, PvP setting, the turret entity) reaches the client through
 * data slots.
 */
public class TurretMenu extends BasicMachineMenu {

	public static final int GUN_X = 80, GUN_Y = 35, AMMO_X = 80, AMMO_Y = 55;

	private final TurretBlockEntity turretTile;

	public TurretMenu(int windowId, Inventory playerInv, TurretBlockEntity ent) {
		super(TGMenuTypes.TURRET.get(), windowId, ent);
		this.turretTile = ent;
		this.m_38897_(new SlotItemHandler(ent.getInventory(), TurretBlockEntity.SLOT_GUN, GUN_X, GUN_Y));
		this.m_38897_(new SlotItemHandler(ent.getInventory(), TurretBlockEntity.SLOT_AMMO, AMMO_X, AMMO_Y));
		this.addPlayerInventorySlots(playerInv);

		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				// Bit 0 is destroyed, bit 1 is attack animals, and the PvP setting takes bit 2 and
				// up. For example, destroyed with setting 2 packs to 1 | 8 = 9.
				return (ent.turretDeath ? 1 : 0) | (ent.attackAnimals ? 2 : 0) | ent.getPvpSetting() << 2;
			}

			@Override
			public void m_6422_(int value) {
				// Unpacks the same layout: 9 gives destroyed true, animals false, and 9 >> 2 = 2
				// for the PvP setting.
				ent.turretDeath = (value & 1) != 0;
				ent.attackAnimals = (value & 2) != 0;
				ent.pvpSetting = (byte) (value >> 2);
			}
		});
		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				// -1 marks that no turret is mounted; the setter treats any negative value the
				// same way.
				return ent.mountedTurret != null ? ent.mountedTurret.m_19879_() : -1;
			}

			@Override
			public void m_6422_(int value) {
				// Nothing is looked up for a negative id or when there is no level. An id that
				// resolves to anything other than an NPCTurret also clears the reference.
				Entity e = value < 0 || ent.m_58904_() == null ? null : ent.m_58904_().m_6815_(value);
				ent.mountedTurret = e instanceof NPCTurret turret ? turret : null;
			}
		});
	}

	public TurretBlockEntity getTurretTile() {
		return this.turretTile;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack stack = this.f_38839_.get(index).m_7993_();
		// The gun slot is tested first, so an item valid in both slots goes there. A target of -1
		// makes moveStack refuse player stacks, while machine stacks still go back to the player
		// inventory.
		int target = this.turretTile.isValidItem(TurretBlockEntity.SLOT_GUN, stack) ? TurretBlockEntity.SLOT_GUN
				: this.turretTile.isValidItem(TurretBlockEntity.SLOT_AMMO, stack) ? TurretBlockEntity.SLOT_AMMO : -1;
		return this.moveStack(player, index, TurretBlockEntity.INV_SIZE, target, target + 1);
	}
}
