package ixvono.api.addon;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import ixvono.TGItems;

/**
 * Addon-facing ammo families, a thin wrapper over the internal ammo items. Ammo
 * not covered here can be set by passing an explicit item to
 * {@link GunBuilder#ammo(Supplier)}.
 */
public enum TGAmmoFamily {
	PISTOL(TGItems.AMMO_PISTOL),
	RIFLE(TGItems.AMMO_RIFLE),
	SMG(TGItems.AMMO_SMG),
	MACHINE_GUN(TGItems.AMMO_MG),
	SHOTGUN(TGItems.AMMO_SHOTGUN),
	SNIPER(TGItems.AMMO_SNIPER),
	ENERGY_CELL(TGItems.AMMO_ENERGY_CELL);

	/**
	 * item() hands out this supplier itself. GunBuilder falls back to RIFLE when no ammo is given.
	 */
	private final Supplier<? extends Item> item;

	TGAmmoFamily(Supplier<? extends Item> item) {
		this.item = item;
	}

	public Supplier<? extends Item> item() {
		return item;
	}
}
