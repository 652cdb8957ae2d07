package ixvono.items.guns;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.PacketDistributor;

import ixvono.TGEntities;
import ixvono.api.ICamoChangeable;
import ixvono.api.guns.IGenericGun;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.TGItemClientExtensions;
import ixvono.entities.projectiles.EnumBulletFirePos;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.items.guns.ammo.AmmoVariant;
import ixvono.network.GunFiredMessage;
import ixvono.network.ReloadStartedMessage;
import ixvono.network.TGPackets;

/**
 * Base item of every Ixvono gun.
 *
 * <p>The stack keeps the loaded rounds in the short tag {@code ammo}, the loaded ammo variant in
 * the string tag {@code ammovariant} and the camo in the byte tag {@code camo}. The client
 * animates a shot and sends it; the server spends the round, spawns the projectiles (one, or the
 * pellets of a shotgun) and tells the players watching the shooter. A reload takes ammo items
 * from the inventory: {@link #getAmmoCount()} items fill an empty clip.</p>
 */
public class GenericGun extends Item implements IGenericGun, ICamoChangeable {

	public static final String DEFAULT_VARIANT = "default";
	/** Height of the muzzle below the shooter's eyes. */
	protected static final double MUZZLE_Y_OFFSET = -0.1d;

	protected final String name;

	protected boolean semiAuto = false;
	/** Ticks between two shots. */
	protected int minFiretime = 3;
	protected int clipsize = 30;
	/** Reload time in ticks. */
	protected int reloadtime = 45;
	protected float damage = 8f;

	protected Supplier<SoundEvent> firesound;
	protected Supplier<SoundEvent> reloadsound;
	protected Supplier<SoundEvent> rechamberSound;
	protected Supplier<SoundEvent> firesoundStart;

	/** Lifetime of the projectiles in ticks. */
	protected int ttl = 60;
	protected float spread = 0.02f;
	protected float speed = 2.0f;
	public float penetration = 0f;
	protected double gravity = 0d;
	protected GunHandType handType = GunHandType.TWO_HANDED;
	/** Recoil and muzzle flash animation in ticks; 0 keeps the client's defaults. */
	protected int recoiltime = 0;
	protected int muzzleFlashtime = 0;
	protected boolean silenced = false;
	protected float forwardOffset = 0f;
	protected float damageDropStart = 0f;
	protected float damageDropEnd = 0f;
	protected float damageMin = 0f;
	protected int pellets = 1;
	protected float pelletSpread = 0f;
	/** Pellets in the fixed ring pattern of {@link SonicShotgunPattern} instead of at random. */
	protected boolean pelletPattern = false;
	protected float zoomMult = 1f;
	protected boolean toggleZoom = true;
	/** Spread factor while zoomed. */
	protected float zoombonus = 1f;
	protected boolean fireFromCenter = false;
	protected RangeTooltipType rangeTooltipType;
	protected boolean vanillaCrosshair = false;
	protected TGProjectileFactory projectile = GenericProjectile.factory(TGEntities.GENERIC_PROJECTILE, GenericProjectile::new);

	protected Supplier<? extends Item> ammo;
	/** Ammo items that fill an empty clip. */
	protected int ammoCount = 1;
	protected final Map<String, AmmoVariant> ammoVariants = new LinkedHashMap<>();

	protected float aiAttackRange = 16f;
	protected int aiAttackTime = 20;
	protected int aiBurstCount = 0;
	protected int aiBurstAttackTime = 0;

	public float turretPosOffsetX = 0f;
	public float turretPosOffsetY = 0f;
	public float turretPosOffsetZ = 0f;
	public float meleeDamagePwr = 1f;
	public float meleeDamageEmpty = 1f;

	protected ResourceLocation[] textures;

	public GenericGun(String name) {
		super(new Item.Properties().m_41487_(1));
		this.name = name;
		this.textures = new ResourceLocation[] { new ResourceLocation("ixvono", "textures/guns/" + name + ".png") };
	}

	// --- setup -----------------------------------------------------------------------------

	/** Camo textures {@code base.png}, {@code base_1.png}, ... up to {@code count} of them. */
	public GenericGun setTextures(ResourceLocation base, int count) {
		this.textures = new ResourceLocation[Math.max(1, count)];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = new ResourceLocation(base.m_135827_(), base.m_135815_() + (i == 0 ? "" : "_" + i) + ".png");
		}
		return this;
	}

	public GenericGun setTexture(ResourceLocation texture) {
		this.textures = new ResourceLocation[] { texture };
		return this;
	}

	public GenericGun setGunStats(boolean semiAuto, int minFiretime, int clipsize, int reloadtime, float damage) {
		this.semiAuto = semiAuto;
		this.minFiretime = minFiretime;
		this.clipsize = clipsize;
		this.reloadtime = reloadtime;
		this.damage = damage;
		return this;
	}

	public GenericGun setSounds(Supplier<SoundEvent> fire, Supplier<SoundEvent> reload) {
		this.firesound = fire;
		this.reloadsound = reload;
		return this;
	}

	public GenericGun setTTL(int ttl) {
		this.ttl = ttl;
		return this;
	}

	public GenericGun setAccuracy(float spread) {
		this.spread = spread;
		return this;
	}

	public GenericGun setBulletSpeed(float speed) {
		this.speed = speed;
		return this;
	}

	public GenericGun setPenetration(float penetration) {
		this.penetration = penetration;
		return this;
	}

	public GenericGun setGravity(double gravity) {
		this.gravity = gravity;
		return this;
	}

	public GenericGun setHandType(GunHandType handType) {
		this.handType = handType;
		return this;
	}

	public GenericGun setRecoiltime(int ticks) {
		this.recoiltime = ticks;
		return this;
	}

	public GenericGun setMuzzleFlashTime(int ticks) {
		this.muzzleFlashtime = ticks;
		return this;
	}

	public GenericGun setSilenced(boolean silenced) {
		this.silenced = silenced;
		return this;
	}

	public GenericGun setForwardOffset(float offset) {
		this.forwardOffset = offset;
		return this;
	}

	/** Damage falls from full at {@code start} blocks to {@code minDamage} at {@code end} blocks. */
	public GenericGun setDamageDrop(float start, float end, float minDamage) {
		this.damageDropStart = start;
		this.damageDropEnd = end;
		this.damageMin = minDamage;
		return this;
	}

	/** @param pattern pellets in the fixed ring pattern instead of at random */
	public GenericGun setShotgunSpread(int pellets, float spread, boolean pattern) {
		this.pellets = Math.max(1, pellets);
		this.pelletSpread = spread;
		this.pelletPattern = pattern;
		return this;
	}

	/**
	 * @param zoomMult field of view multiplier while zoomed
	 * @param toggle the use key toggles the zoom; otherwise the gun zooms while the player sneaks
	 * @param spreadFactor spread multiplier while zoomed
	 * @param fireFromCenter zoomed shots leave from the eye line, not from the side
	 */
	public GenericGun setZoom(float zoomMult, boolean toggle, float spreadFactor, boolean fireFromCenter) {
		this.zoomMult = zoomMult;
		this.toggleZoom = toggle;
		this.zoombonus = spreadFactor;
		this.fireFromCenter = fireFromCenter;
		return this;
	}

	public GenericGun setRangeTooltipType(RangeTooltipType type) {
		this.rangeTooltipType = type;
		return this;
	}

	public GenericGun setVanillaCrosshair() {
		this.vanillaCrosshair = true;
		return this;
	}

	public GenericGun setRechamberSound(Supplier<SoundEvent> sound) {
		this.rechamberSound = sound;
		return this;
	}

	/** Sound of the first shot after a pause, played with the fire sound. */
	public GenericGun setFiresoundStart(Supplier<SoundEvent> sound) {
		this.firesoundStart = sound;
		return this;
	}

	public GenericGun setProjectile(TGProjectileFactory projectile) {
		this.projectile = projectile;
		return this;
	}

	/** The ammo item and how many of them fill an empty clip; it is also the default variant. */
	public GenericGun setAmmo(Supplier<? extends Item> ammo, int ammoCount) {
		this.ammo = ammo;
		this.ammoCount = Math.max(1, ammoCount);
		ammoVariants.put(DEFAULT_VARIANT, new AmmoVariant(ammo, null));
		return this;
	}

	/** A further ammo the gun can be switched to in the crafting grid. */
	public GenericGun addAmmoVariant(String key, AmmoVariant variant) {
		ammoVariants.put(key, variant);
		return this;
	}

	/** NPC and turret use: engage range, ticks between attacks, shots per burst, ticks between them. */
	public GenericGun setAIStats(float range, int attackTime, int burstCount, int burstAttackTime) {
		this.aiAttackRange = range;
		this.aiAttackTime = attackTime;
		this.aiBurstCount = burstCount;
		this.aiBurstAttackTime = burstAttackTime;
		return this;
	}

	public GenericGun setTurretPosOffset(float x, float y, float z) {
		this.turretPosOffsetX = x;
		this.turretPosOffsetY = y;
		this.turretPosOffsetZ = z;
		return this;
	}

	// --- ammo ------------------------------------------------------------------------------

	/** Rounds loaded; a stack without the tag is empty. */
	public int getCurrentAmmo(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag == null ? 0 : tag.getShort("ammo");
	}

	public int getAmmoLeft(ItemStack stack) {
		return getCurrentAmmo(stack);
	}

	protected void setCurrentAmmo(ItemStack stack, int rounds) {
		stack.m_41784_().m_128376_("ammo", (short) Math.max(0, rounds));
	}

	public void useAmmo(ItemStack stack, int rounds) {
		setCurrentAmmo(stack, getCurrentAmmo(stack) - rounds);
	}

	public int getClipsize() {
		return clipsize;
	}

	/** The default ammo item, or null for a gun that takes none. */
	public Item getAmmoItem() {
		return ammo == null ? null : ammo.get();
	}

	/** The count given to {@link #setAmmo}: ammo items that fill an empty clip. */
	public int getAmmoCount() {
		return ammoCount;
	}

	/** The key of the variant that loads {@code item}, or null. */
	public String getVariantKeyForAmmo(Item item) {
		for (Map.Entry<String, AmmoVariant> e : ammoVariants.entrySet()) {
			if (e.getValue().getAmmoItem() == item) return e.getKey();
		}
		return null;
	}

	public AmmoVariant getAmmoVariant(String key) {
		return ammoVariants.get(key);
	}

	public String getCurrentAmmoVariantKey(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128441_("ammovariant") ? tag.m_128461_("ammovariant") : DEFAULT_VARIANT;
	}

	/** The item a reload takes: the loaded variant's, else the default ammo. */
	protected Item getReloadAmmoItem(ItemStack stack) {
		AmmoVariant variant = getAmmoVariant(getCurrentAmmoVariantKey(stack));
		return variant != null ? variant.getAmmoItem() : getAmmoItem();
	}

	/**
	 * Server side: refills the clip from the player's inventory (free in creative). One ammo item
	 * holds clipsize / ammo count rounds, and only the items needed are taken. Starts the reload
	 * animation of the players watching.
	 *
	 * @return true when the reload started
	 */
	public boolean reload(ItemStack stack, Player player, InteractionHand hand) {
		int loaded = getCurrentAmmo(stack);
		if (loaded >= clipsize) return false;
		if (player.m_150110_().f_35937_) {
			setCurrentAmmo(stack, clipsize);
		} else {
			Item item = getReloadAmmoItem(stack);
			if (item == null) return false;
			int perItem = Math.max(1, clipsize / ammoCount);
			int taken = takeItems(player.m_150109_(), item, (clipsize - loaded + perItem - 1) / perItem);
			if (taken == 0) return false;
			setCurrentAmmo(stack, Math.min(clipsize, loaded + taken * perItem));
		}
		if (reloadsound != null) {
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), reloadsound.get(),
					SoundSource.PLAYERS, 1f, 1f);
		}
		TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
				new ReloadStartedMessage(player, hand, reloadtime * 50, getReloadLockout(), (byte) 0));
		return true;
	}

	private static int takeItems(Inventory inv, Item item, int wanted) {
		int taken = 0;
		for (int i = 0; i < inv.m_6643_() && taken < wanted; i++) {
			ItemStack s = inv.m_8020_(i);
			if (!s.m_41619_() && s.m_41720_() == item) {
				int n = Math.min(s.m_41613_(), wanted - taken);
				s.m_41774_(n);
				taken += n;
			}
		}
		return taken;
	}

	// --- firing ----------------------------------------------------------------------------

	/** Whether the player may fire the gun in the off hand: a one-handed gun there, and no two-handed one in the main hand. */
	public static boolean canUseOffhand(Player ply) {
		if (!(ply.m_21206_().m_41720_() instanceof GenericGun off) || off.getGunHandType() == GunHandType.TWO_HANDED
				|| off.suppressesPrimaryFire()) {
			return false;
		}
		return !(ply.m_21205_().m_41720_() instanceof GenericGun main) || main.getGunHandType() != GunHandType.TWO_HANDED;
	}

	/**
	 * Server side: fires one round, unless the gun is empty or the player's safemode is on. A
	 * zoomed shot spreads by the zoom factor.
	 */
	@Override
	public void shootGunPrimary(ItemStack stack, Level level, Player player, boolean zooming, InteractionHand hand, Entity target) {
		if (level.f_46443_) return;
		TGExtendedPlayer ext = TGExtendedPlayer.get(player);
		if ((ext != null && ext.enableSafemode) || getCurrentAmmo(stack) <= 0) return;
		useAmmo(stack, 1);
		float shotDamage = damage;
		fireProjectiles(level, player, stack, zooming ? zoombonus : 1f, zooming && fireFromCenter, hand, target,
				pos -> createProjectile(level, player, stack, shotDamage, pos));
		onFired(level, player, stack, hand, notifySelfOnFire());
	}

	/**
	 * A shot of an NPC holding the gun, at its target: the damage and the spread are scaled by the
	 * two factors. NPCs keep no rounds in the gun.
	 */
	public void fireWeaponFromNPC(LivingEntity shooter, float damageMult, float spreadMult) {
		Level level = shooter.m_9236_();
		ItemStack stack = shooter.m_21205_();
		fireProjectiles(level, shooter, stack, spreadMult, false, InteractionHand.MAIN_HAND, npcTarget(shooter),
				pos -> createProjectile(level, shooter, stack, damage * damageMult, pos));
		onFired(level, shooter, stack, InteractionHand.MAIN_HAND, false);
	}

	/** The entity a guided shot of an NPC is steered onto; plain guns fire unguided. */
	protected Entity npcTarget(LivingEntity shooter) {
		return null;
	}

	/** A projectile of the loaded ammo variant, or of the gun. */
	protected GenericProjectile createProjectile(Level level, LivingEntity shooter, ItemStack stack, float damage, EnumBulletFirePos pos) {
		AmmoVariant variant = getAmmoVariant(getCurrentAmmoVariantKey(stack));
		TGProjectileFactory factory = variant != null && variant.getProjectile() != null ? variant.getProjectile() : projectile;
		return factory.create(this, level, shooter, damage, speed, 0, damageDropStart, damageDropEnd, 1f, 0f,
				penetration, false, pos, MUZZLE_Y_OFFSET);
	}

	/**
	 * Spawns the pellets made by {@code maker}, each turned aside by the gun's spread times
	 * {@code spreadMult} (and by the pellet spread or pattern).
	 */
	protected void fireProjectiles(Level level, LivingEntity shooter, ItemStack stack, float spreadMult, boolean centered,
			InteractionHand hand, Entity target, Function<EnumBulletFirePos, GenericProjectile> maker) {
		EnumBulletFirePos pos = GunHandUtil.firePosition(hand, shooter.m_5737_());
		Vec3 look = shooter.m_20252_(1f);
		// Spread goes across the view; straight up or down, the world x axis stands in for up.
		Vec3 right = look.m_82537_(Math.abs(look.f_82480_) > 0.99d ? new Vec3(1d, 0d, 0d) : new Vec3(0d, 1d, 0d)).m_82541_();
		Vec3 up = right.m_82537_(look).m_82541_();
		RandomSource rand = level.f_46441_;
		float s = spread * spreadMult;
		for (int i = 0; i < pellets; i++) {
			GenericProjectile proj = maker.apply(pos);
			if (centered) {
				proj.setStart(shooter.m_146892_().m_82549_(look.m_82490_(forwardOffset)));
			}
			double dx = (rand.m_188501_() * 2f - 1f) * s;
			double dy = (rand.m_188501_() * 2f - 1f) * s;
			if (pellets > 1 && pelletPattern) {
				float[] offset = SonicShotgunPattern.offset(i);
				dx += offset[0] * pelletSpread;
				dy += offset[1] * pelletSpread;
			} else if (pellets > 1) {
				dx += (rand.m_188501_() * 2f - 1f) * pelletSpread;
				dy += (rand.m_188501_() * 2f - 1f) * pelletSpread;
			}
			proj.setHeading(look.m_82549_(right.m_82490_(dx)).m_82549_(up.m_82490_(dy)), (float) proj.m_20184_().m_82553_());
			prepareProjectile(proj, target);
			level.m_7967_(proj);
		}
	}

	/** Last touch on a projectile before it is spawned; a guided launcher steers it onto the target. */
	protected void prepareProjectile(GenericProjectile proj, Entity target) {
	}

	/** The fire sounds, and the shot animation for the players watching the shooter. */
	protected void onFired(Level level, LivingEntity shooter, ItemStack stack, InteractionHand hand, boolean notifySelf) {
		float volume = silenced ? 0.25f : 1f;
		if (firesoundStart != null && shooter instanceof Player) {
			// The start sound marks the first shot after a pause longer than the fire delay.
			CompoundTag tag = stack.m_41784_();
			if (!tag.m_128441_("lastShot") || shooter.f_19797_ - tag.m_128451_("lastShot") > minFiretime + 1) {
				playSound(level, shooter, firesoundStart.get(), volume);
			}
			tag.m_128405_("lastShot", shooter.f_19797_);
		}
		if (firesound != null) playSound(level, shooter, firesound.get(), volume);
		if (rechamberSound != null) playSound(level, shooter, rechamberSound.get(), volume * 0.8f);
		int recoilMs = recoiltime > 0 ? recoiltime * 50 : 150;
		int muzzleMs = muzzleFlashtime > 0 ? muzzleFlashtime * 50 : 90;
		TGPackets.CHANNEL.send((notifySelf ? PacketDistributor.TRACKING_ENTITY_AND_SELF : PacketDistributor.TRACKING_ENTITY)
				.with(() -> shooter), new GunFiredMessage(shooter, hand, isCheckRecoil(), recoilMs, muzzleMs));
	}

	private static void playSound(Level level, LivingEntity shooter, SoundEvent sound, float volume) {
		level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), sound, SoundSource.PLAYERS, volume, 1f);
	}

	/** Whether the shooter's own client gets the shot animation; it animates locally fired shots itself. */
	protected boolean notifySelfOnFire() {
		return false;
	}

	@Override
	public boolean isSemiAuto() {
		return semiAuto;
	}

	public int getMinFiretime() {
		return minFiretime;
	}

	public int getRecoiltime() {
		return recoiltime;
	}

	/** A recoil longer than the fire delay is not restarted by every shot. */
	public boolean isCheckRecoil() {
		return recoiltime > minFiretime;
	}

	public int getMuzzleFlashtime() {
		return muzzleFlashtime;
	}

	public boolean isCheckMuzzleFlash() {
		return muzzleFlashtime > minFiretime;
	}

	public int getReloadTimeTicks() {
		return reloadtime;
	}

	/** Ticks after a reload starts before the gun fires again. */
	public int getReloadLockout() {
		return reloadtime;
	}

	public boolean isMeleeWeapon() {
		return false;
	}

	/** Guns that do not fire on the trigger key (melee guns). */
	public boolean suppressesPrimaryFire() {
		return false;
	}

	public int getTTL() {
		return ttl;
	}

	public double getGravity() {
		return gravity;
	}

	public float getDamageMin() {
		return damageMin;
	}

	public float getForwardOffset() {
		return forwardOffset;
	}

	public float getAIAttackRange() {
		return aiAttackRange;
	}

	public int getAIAttackTime() {
		return aiAttackTime;
	}

	public int getAIBurstCount() {
		return aiBurstCount;
	}

	public int getAIBurstAttackTime() {
		return aiBurstAttackTime;
	}

	// --- zoom and view ---------------------------------------------------------------------

	public boolean canZoom() {
		return zoomMult != 1f;
	}

	public boolean isToggleZoom() {
		return toggleZoom;
	}

	@Override
	public boolean isHoldZoom() {
		return canZoom() && !toggleZoom;
	}

	@Override
	public float getZoomMult() {
		return zoomMult;
	}

	public float getZoombonus() {
		return zoombonus;
	}

	public GunHandType getGunHandType() {
		return handType;
	}

	public boolean usesVanillaCrosshair() {
		return vanillaCrosshair;
	}

	public float getSpread() {
		return spread;
	}

	/** Guns held in both hands are aimed like a bow. */
	public boolean hasBowAnim() {
		return handType != GunHandType.ONE_HANDED;
	}

	// --- camo ------------------------------------------------------------------------------

	@Override
	public int getCamoCount() {
		return textures.length;
	}

	@Override
	public int getCurrentCamoIndex(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		int index = tag == null ? 0 : tag.getByte("camo");
		return index >= 0 && index < textures.length ? index : 0;
	}

	@Override
	public int switchCamo(ItemStack stack, boolean reverse) {
		int index = Math.floorMod(getCurrentCamoIndex(stack) + (reverse ? -1 : 1), textures.length);
		stack.m_41784_().m_128344_("camo", (byte) index);
		return index;
	}

	@Override
	public Component getCurrentCamoName(ItemStack stack) {
		return Component.m_237115_("ixvono.camo." + name + "." + getCurrentCamoIndex(stack));
	}

	/** Texture of the stack's camo. */
	public ResourceLocation getCurrentTexture(ItemStack stack) {
		return textures[getCurrentCamoIndex(stack)];
	}

	// --- item ------------------------------------------------------------------------------

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_("ixvono.tooltip.ammo").m_130946_(": " + getAmmoLeft(stack) + "/" + clipsize)
				.m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("ixvono.tooltip.damage").m_130946_(": " + damage + (pellets > 1 ? " x" + pellets : ""))
				.m_130940_(ChatFormatting.GRAY));
		RangeTooltipType type = rangeTooltipType != null ? rangeTooltipType
				: damageDropEnd > damageDropStart ? RangeTooltipType.DAMAGE_DROP : RangeTooltipType.RANGE;
		if (type == RangeTooltipType.RANGE) {
			tooltip.add(Component.m_237115_("ixvono.tooltip.range").m_130946_(": " + Math.round(ttl * speed))
					.m_130940_(ChatFormatting.GRAY));
		} else if (type == RangeTooltipType.DAMAGE_DROP) {
			tooltip.add(Component.m_237115_("ixvono.tooltip.damagedrop")
					.m_130946_(": " + damageDropStart + "-" + damageDropEnd + " (" + damageMin + ")").m_130940_(ChatFormatting.GRAY));
		}
		addMiningTooltip(stack, level, tooltip, flag, flag.isAdvanced());
	}

	/** Tooltip lines of guns that mine; plain guns have none. */
	protected void addMiningTooltip(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flagIn, boolean expanded) {
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(TGItemClientExtensions.INSTANCE);
	}
}
