package ixvono.api.guns;

import net.minecraft.world.entity.player.Player;

import ixvono.items.guns.GenericGun;

/**
 * Gun rules for addon code.
 */
public final class GunManager {

	private GunManager() {}

	/** Whether the off-hand gun may fire on the use key; the rule is {@link GenericGun#canUseOffhand(Player)}. */
	public static boolean canUseOffhand(Player ply) {
		return GenericGun.canUseOffhand(ply);
	}
}
