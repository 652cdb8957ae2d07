package ixvono.items.guns.ammo;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

import ixvono.items.guns.TGProjectileFactory;

/**
 * One kind of ammo a gun can be loaded with: the item a reload takes and, optionally, the
 * projectile it fires instead of the gun's own.
 */
public class AmmoVariant {

	private final Supplier<? extends Item> ammo;
	private final TGProjectileFactory projectile;

	/**
	 * @param projectile the projectile of this ammo, or null to fire the gun's own
	 */
	public AmmoVariant(Supplier<? extends Item> ammo, TGProjectileFactory projectile) {
		this.ammo = ammo;
		this.projectile = projectile;
	}

	public Item getAmmoItem() {
		return ammo.get();
	}

	/** The projectile of this ammo, or null when the gun's own is fired. */
	public TGProjectileFactory getProjectile() {
		return projectile;
	}
}
