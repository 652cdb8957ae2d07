package ixvono.api.addon;

/** Addon-facing first-person recoil animations, for {@link GunBuilder#recoilAnim}. */
public enum TGRecoilAnim {
	/**
	 * If unset, GunBuilder passes null, meaning leave default, not NONE.
	 */
	NONE,
	GENERIC,
	SWAY,
	PULSE,
	SWORD_SWEEP;
}
