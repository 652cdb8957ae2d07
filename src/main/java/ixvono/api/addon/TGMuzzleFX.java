package ixvono.api.addon;

/**
 * Addon-facing muzzle-flash effects, for {@link GunBuilder#muzzleFlash(TGMuzzleFX)}.
 */
public enum TGMuzzleFX {
	/**
	 * If unset, GunBuilder passes null, meaning leave default, not NONE.
	 */
	NONE,
	RIFLE,
	GUN,
	MINIGUN,
	BLUE,
	LASER,
	LIGHTNING,
	ALIEN,
	MIB,
	SONIC,
	NUKE_BEAM,
	FIREBALL,
	GREEN_FLARE,
	TFG,
	FLAMETHROWER;
}
