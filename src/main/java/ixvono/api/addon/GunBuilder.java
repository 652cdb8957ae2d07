package ixvono.api.addon;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import ixvono.TGSounds;
import ixvono.Ixvono;
import ixvono.items.guns.GenericGun;

/**
 * Fluent builder for a {@link GenericGun}, obtained from
 * {@link IxvonoAddons#gun(String)}. The finished gun is registered with
 * {@link #register(DeferredRegister)}.
 *
 * <p>Call {@link #inIxvonoCreativeTab()} to list the gun in Ixvono's own
 * {@code GUNS} tab.</p>
 *
 * <p>Use {@link #texture(ResourceLocation)} or {@link #camoTextures} to set the
 * texture; if neither is called a warning is logged at build time.</p>
 */
public final class GunBuilder {

	/**
	 * Registry name. It also appears in the fallback texture path that build logs when no texture
	 * is set.
	 */
	private final String id;

	// --- presentation ---
	private ResourceLocation texture;
	/**
	 * At most one of texture and texturesBase is non-null, and whichever setter ran last wins.
	 * build checks texturesBase first.
	 */
	private ResourceLocation texturesBase;
	private int camoCount = 1;
	private TGGunModel model = TGGunModel.ASSAULT_RIFLE;
	private TGMuzzleFX muzzleFlash;
	private float[] muzzlePos; // y, z, scale
	private TGRecoilAnim recoilAnim;
	private float[] recoilParams; // amount, angle
	private Float modelScale;
	private Float guiScale;
	private Supplier<?> customRenderer;
	private boolean inGunsTab;

	// --- core stats ---
	private boolean semiAuto = false;
	private int cooldown = 3;
	private int clipSize = 30;
	private int reloadTime = 45;
	private float damage = 8f;

	// --- wrapped directly in GenericGun ---
	private int range = 60;
	private float accuracy = 0.02f;
	private float bulletSpeed = 2.0f;
	private float penetration = 0f;
	private double gravity = 0.0;
	private int recoilTime = -1; // -1 = class default
	/**
	 * As with recoilTime, -1 leaves GenericGun's own value. build forwards only values of 0 or
	 * more.
	 */
	private int muzzleFlashTime = -1;
	private boolean silenced = false;
	/**
	 * NaN marks "not set", so any real offset, including 0, is forwarded.
	 */
	private float forwardOffset = Float.NaN;
	private float[] damageDrop;
	/**
	 * shotgun() always sets pellets and spread together. That lets build read shotgunSpread
	 * whenever shotgunPellets is non-null.
	 */
	private int[] shotgunPellets;
	private float[] shotgunSpread;
	private boolean shotgunBurst;
	private float[] zoom;
	private boolean zoomToggle;
	private boolean zoomFireCentered;
	private ixvono.items.guns.RangeTooltipType rangeTooltip;
	private boolean vanillaCrosshair = false;
	private ixvono.items.guns.GunHandType handType = ixvono.items.guns.GunHandType.TWO_HANDED;

	// --- ammo + sounds ---
	private Supplier<? extends Item> ammo;
	private int ammoPerReload = 1;
	private Supplier<SoundEvent> fireSound;
	private Supplier<SoundEvent> reloadSound;
	private Supplier<SoundEvent> rechamberSound;
	private Supplier<SoundEvent> fireStartSound;

	// --- combat ---
	private ixvono.items.guns.TGProjectileFactory projectile;
	/**
	 * Engage range, attack time, burst count and burst attack time. The three ints are stored as
	 * floats and cast back in build, which is exact up to 2^24.
	 */
	private float[] aiStats;
	private float[] turretOffset;

	GunBuilder(String id) {
		this.id = id;
	}

	public GunBuilder texture(ResourceLocation texture) {
		this.texture = texture;
		this.texturesBase = null;
		return this;
	}

	/** Camo variants: a texture base path plus the number of variations (at least 1). */
	public GunBuilder camoTextures(ResourceLocation base, int count) {
		this.texturesBase = base;
		// A count of 0 or less becomes 1, a single variant.
		this.camoCount = Math.max(1, count);
		this.texture = null;
		return this;
	}

	/** Convenience for ixvono-namespaced camo textures. */
	public GunBuilder camoTextures(String path, int count) {
		return camoTextures(new ResourceLocation("ixvono", path), count);
	}

	public GunBuilder model(TGGunModel model) {
		this.model = model;
		return this;
	}

	public GunBuilder muzzleFlash(TGMuzzleFX fx) {
		this.muzzleFlash = fx;
		return this;
	}

	public GunBuilder muzzlePosition(float y, float z, float scale) {
		// Each call stores a new array, so a GunVisuals created earlier keeps the old values.
		this.muzzlePos = new float[] { y, z, scale };
		return this;
	}

	public GunBuilder recoilAnim(TGRecoilAnim anim, float amount, float angle) {
		this.recoilAnim = anim;
		this.recoilParams = new float[] { amount, angle };
		return this;
	}

	public GunBuilder modelScale(float scale) {
		this.modelScale = scale;
		return this;
	}

	public GunBuilder guiScale(float scale) {
		this.guiScale = scale;
		return this;
	}

	public GunBuilder customRenderer(Supplier<?> rendererFactory) {
		this.customRenderer = rendererFactory;
		return this;
	}

	/** List this gun in Ixvono's own creative tab. */
	public GunBuilder inIxvonoCreativeTab() {
		this.inGunsTab = true;
		return this;
	}

	public GunBuilder stats(boolean semiAuto, int cooldown, int clipSize, int reloadTime, float damage) {
		this.semiAuto = semiAuto;
		this.cooldown = cooldown;
		this.clipSize = clipSize;
		this.reloadTime = reloadTime;
		this.damage = damage;
		return this;
	}

	/** Projectile range in blocks. */
	public GunBuilder range(int blocks) {
		this.range = blocks;
		return this;
	}

	public GunBuilder accuracy(float accuracy) {
		this.accuracy = accuracy;
		return this;
	}

	public GunBuilder bulletSpeed(float blocksPerTick) {
		this.bulletSpeed = blocksPerTick;
		return this;
	}

	public GunBuilder penetration(float penetration) {
		this.penetration = penetration;
		return this;
	}

	/** Projectile gravity (0 = straight line). */
	public GunBuilder gravity(double gravity) {
		this.gravity = gravity;
		return this;
	}

	/** Damage falloff between {@code startBlocks} and {@code endBlocks}, down to {@code minDamage}. */
	public GunBuilder damageFalloff(float startBlocks, float endBlocks, float minDamage) {
		this.damageDrop = new float[] { startBlocks, endBlocks, minDamage };
		return this;
	}

	/** Fire a cluster of pellets per shot. */
	public GunBuilder shotgun(int pellets, float spread, boolean burst) {
		this.shotgunPellets = new int[] { pellets };
		this.shotgunSpread = new float[] { spread };
		this.shotgunBurst = burst;
		return this;
	}

	/** Scoped fire: FOV multiplier + spread bonus while zoomed. */
	public GunBuilder zoom(float zoomFactor, float spreadFactor, boolean fireFromCentre) {
		this.zoom = new float[] { zoomFactor, spreadFactor };
		// zoomToggle is always true once zoom is set; build passes it through unchanged.
		this.zoomToggle = true;
		this.zoomFireCentered = fireFromCentre;
		return this;
	}

	public GunBuilder recoilTime(int ticks) {
		this.recoilTime = ticks;
		return this;
	}

	public GunBuilder muzzleFlashTime(int ticks) {
		this.muzzleFlashTime = ticks;
		return this;
	}

	public GunBuilder silenced() {
		this.silenced = true;
		return this;
	}

	/** Move the projectile spawn point forward. */
	public GunBuilder projectileForwardOffset(float offset) {
		this.forwardOffset = offset;
		return this;
	}

	public GunBuilder rangeTooltip(ixvono.items.guns.RangeTooltipType type) {
		this.rangeTooltip = type;
		return this;
	}

	/** Use the vanilla crosshair. */
	public GunBuilder vanillaCrosshair() {
		this.vanillaCrosshair = true;
		return this;
	}

	public GunBuilder handType(ixvono.items.guns.GunHandType type) {
		this.handType = type;
		return this;
	}

	/** Take ammo of the given family. */
	public GunBuilder ammo(TGAmmoFamily family) {
		// Stores the family's supplier rather than an item.
		this.ammo = family.item();
		return this;
	}

	/** Or an explicit ammo item, for calibers outside {@link TGAmmoFamily}. */
	public GunBuilder ammo(Supplier<? extends Item> ammoItem) {
		this.ammo = ammoItem;
		return this;
	}

	/** Ammo items used per reload; values below 1 are raised to 1. */
	public GunBuilder ammoPerReload(int rounds) {
		this.ammoPerReload = Math.max(1, rounds);
		return this;
	}

	public GunBuilder sounds(Supplier<SoundEvent> fire, Supplier<SoundEvent> reload) {
		this.fireSound = fire;
		this.reloadSound = reload;
		return this;
	}

	public GunBuilder rechamberSound(Supplier<SoundEvent> sound) {
		this.rechamberSound = sound;
		return this;
	}

	public GunBuilder fireStartSound(Supplier<SoundEvent> sound) {
		this.fireStartSound = sound;
		return this;
	}

	public GunBuilder projectile(ixvono.items.guns.TGProjectileFactory factory) {
		this.projectile = factory;
		return this;
	}

	/** NPC/turret stats: engage range, attack time, burst count, burst attack time. */
	public GunBuilder aiStats(float range, int attackTime, int burst, int burstAttackTime) {
		this.aiStats = new float[] { range, attackTime, burst, burstAttackTime };
		return this;
	}

	/** Position offset of this gun when mounted on a turret. */
	public GunBuilder turretOffset(float x, float y, float z) {
		this.turretOffset = new float[] { x, y, z };
		return this;
	}

	/** Build the gun item (not registered). */
	public GenericGun build() {
		// Each call makes a new GenericGun from the builder's current fields. register defers this
		// call to the registry, so stat setters called after register still take effect.
		GenericGun gun = new GenericGun(id);

		// presentation + sounds
		if (texturesBase != null) {
			gun.setTextures(texturesBase, camoCount);
		} else if (texture != null) {
			gun.setTexture(texture);
		} else {
			// No texture declared: warn, the conventional fallback path may not exist.
			Ixvono.LOGGER.warn("Ixvono addon gun '{}' declared no texture; falling back to "
					+ "ixvono:textures/guns/{}.png. If that file does not exist the gun will be "
					+ "INVISIBLE in hand. Call GunBuilder.texture(...) with your own ResourceLocation.",
					id, id);
		}
		gun.setGunStats(semiAuto, cooldown, clipSize, reloadTime, damage);
		// A missing fire or reload sound falls back to the M4 pair. The other sounds are set only
		// when given.
		gun.setSounds(fireSound != null ? fireSound : TGSounds.M4_FIRE,
				reloadSound != null ? reloadSound : TGSounds.M4_RELOAD);

		// combat basics
		gun.setTTL(range);
		gun.setAccuracy(accuracy);
		gun.setBulletSpeed(bulletSpeed);
		gun.setPenetration(penetration);
		gun.setGravity(gravity);
		gun.setHandType(handType);
		if (recoilTime >= 0) gun.setRecoiltime(recoilTime);
		if (muzzleFlashTime >= 0) gun.setMuzzleFlashTime(muzzleFlashTime);
		if (silenced) gun.setSilenced(true);
		if (!Float.isNaN(forwardOffset)) gun.setForwardOffset(forwardOffset);
		if (damageDrop != null) gun.setDamageDrop(damageDrop[0], damageDrop[1], damageDrop[2]);
		if (shotgunPellets != null) gun.setShotgunSpread(shotgunPellets[0], shotgunSpread[0], shotgunBurst);
		if (zoom != null) gun.setZoom(zoom[0], zoomToggle, zoom[1], zoomFireCentered);
		if (rangeTooltip != null) gun.setRangeTooltipType(rangeTooltip);
		if (vanillaCrosshair) gun.setVanillaCrosshair();
		if (rechamberSound != null) gun.setRechamberSound(rechamberSound);
		if (fireStartSound != null) gun.setFiresoundStart(fireStartSound);
		if (projectile != null) gun.setProjectile(projectile);

		// ammo: explicit item/family, defaulting to rifle ammo when none was set
		gun.setAmmo(ammo != null ? ammo : TGAmmoFamily.RIFLE.item(), ammoPerReload);

		if (aiStats != null) gun.setAIStats(aiStats[0], (int) aiStats[1], (int) aiStats[2], (int) aiStats[3]);
		if (turretOffset != null) gun.setTurretPosOffset(turretOffset[0], turretOffset[1], turretOffset[2]);
		return gun;
	}

	/**
	 * Register the gun with the given register and queue its visuals (and creative
	 * tab entry, if requested).
	 */
	public RegistryObject<GenericGun> register(DeferredRegister<Item> items) {
		// this::build runs when the register fires, not here. GunVisuals takes the presentation
		// fields now, so presentation setters called after register are ignored.
		var ro = items.register(id, this::build);
		IxvonoAddons.gunVisuals().add(new GunVisuals(ro, model, muzzleFlash, muzzlePos,
				recoilAnim, recoilParams, modelScale, guiScale, customRenderer));
		if (inGunsTab) {
			IxvonoAddons.addToCreativeTab(TGCreativeTab.GUNS, ro);
		}
		return ro;
	}
}
