package ixvono.api.addon;

/**
 * Addon-facing gun model families, selected via
 * {@link GunBuilder#model(TGGunModel)}.
 */
public enum TGGunModel {
	/**
	 * GunBuilder uses ASSAULT_RIFLE when model(...) is never called.
	 */
	ASSAULT_RIFLE,
	MACHINE_GUN,
	SMG,
	PISTOL,
	SHOTGUN,
	SNIPER,
	ENERGY_RIFLE,
	ENERGY_PISTOL;
}
