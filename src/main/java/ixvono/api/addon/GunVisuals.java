/*
 * Carries the presentation settings GunBuilder.register captured for one gun, paired with that
 * gun's registry supplier, and queued in IxvonoAddons.gunVisuals() for later reading.
 */
package ixvono.api.addon;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/** Immutable bag of a gun's declared presentation data; null = "leave default". */
public final class GunVisuals {
	/**
	 * GunBuilder passes the RegistryObject from DeferredRegister here, so the item is resolved
	 * only through get().
	 */
	public final Supplier<? extends Item> gun;
	public final TGGunModel model;
	public final TGMuzzleFX muzzleFlash;
	public final float[] muzzlePos;            // y, z, scale
	public final TGRecoilAnim recoilAnim;
	public final float[] recoilParams;          // amount, angle
	/**
	 * Filled from GunBuilder.modelScale; boxed so null can mean unset.
	 */
	public final Float scale;
	public final Float guiScale;
	public final Supplier<?> customRenderer;

	/**
	 * Package-private, so only code in this package, such as GunBuilder.register, creates
	 * instances.
	 */
	GunVisuals(Supplier<? extends Item> gun, TGGunModel model, TGMuzzleFX muzzleFlash,
			float[] muzzlePos, TGRecoilAnim recoilAnim, float[] recoilParams,
			Float scale, Float guiScale, Supplier<?> customRenderer) {
		this.gun = gun;
		this.model = model;
		this.muzzleFlash = muzzleFlash;
		this.muzzlePos = muzzlePos;
		this.recoilAnim = recoilAnim;
		this.recoilParams = recoilParams;
		this.scale = scale;
		this.guiScale = guiScale;
		this.customRenderer = customRenderer;
	}
}
