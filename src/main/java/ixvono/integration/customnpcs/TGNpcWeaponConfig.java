package ixvono.integration.customnpcs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

/**
 * Per-NPC TG weapon configuration.
 *
 * <p>NPCs that never had this config attached fall back to the defaults below
 * ({@link #DEFAULT_AMMO}, {@link #DEFAULT_RATE_TICKS}, {@link #DEFAULT_INFINITE}, {@link #DEFAULT_RANGE}).</p>
 */
public final class TGNpcWeaponConfig {

    /**
     * This key holds a compound inside the entity's persistent data. set replaces the whole
     * compound each time.
     */
    public static final String SUBTAG = "ixvono:npcweapon";
    private static final String KEY_AMMO = "ammo";
    private static final String KEY_RATE = "rate";
    private static final String KEY_INFINITE = "inf";
    private static final String KEY_RANGE = "range";

    public static final int DEFAULT_AMMO = 30;
    public static final int DEFAULT_RATE_TICKS = 20;
    public static final boolean DEFAULT_INFINITE = true;
    public static final float DEFAULT_RANGE = 24f;

    public static final int MIN_AMMO = 0;
    public static final int MAX_AMMO = 100000;
    public static final int MIN_RATE_TICKS = 1;
    public static final int MAX_RATE_TICKS = 6000; // 5 min
    public static final float MIN_RANGE = 1f;
    public static final float MAX_RANGE = 256f;

    public int ammoCount;
    /** Fire rate in ticks. */
    public int fireRateTicks;
    public boolean infiniteAmmo;
    /** Range in blocks. */
    public float range;

    public TGNpcWeaponConfig() {
        this(DEFAULT_AMMO, DEFAULT_RATE_TICKS, DEFAULT_INFINITE, DEFAULT_RANGE);
    }

    public TGNpcWeaponConfig(int ammoCount, int fireRateTicks, boolean infiniteAmmo, float range) {
        this.ammoCount = ammoCount;
        this.fireRateTicks = fireRateTicks;
        this.infiniteAmmo = infiniteAmmo;
        this.range = range;
    }

    /** Clamps all fields into their allowed ranges in place. Returns this for chaining. */
    public TGNpcWeaponConfig clamp() {
        // Ammo is kept in 0..100000, rate in 1..6000 ticks (6000 / 20 = 300 s), and range in
        // 1..256 blocks.
        this.ammoCount = Math.max(MIN_AMMO, Math.min(MAX_AMMO, this.ammoCount));
        this.fireRateTicks = Math.max(MIN_RATE_TICKS, Math.min(MAX_RATE_TICKS, this.fireRateTicks));
        this.range = Math.max(MIN_RANGE, Math.min(MAX_RANGE, this.range));
        return this;
    }

    /** Read the config from the entity's persistent data; returns defaults when missing. */
    public static TGNpcWeaponConfig get(Entity entity) {
        CompoundTag root = entity.getPersistentData();
        // A subtag that is missing or not a compound yields the defaults.
        if (!root.m_128425_(SUBTAG, Tag.TAG_COMPOUND)) {
            return new TGNpcWeaponConfig();
        }
        CompoundTag tag = root.m_128469_(SUBTAG);
        // Each key falls back to its own default, so a partly written tag still loads.
        int ammo = tag.m_128441_(KEY_AMMO) ? tag.m_128451_(KEY_AMMO) : DEFAULT_AMMO;
        int rate = tag.m_128441_(KEY_RATE) ? tag.m_128451_(KEY_RATE) : DEFAULT_RATE_TICKS;
        boolean inf = tag.m_128441_(KEY_INFINITE) ? tag.m_128471_(KEY_INFINITE) : DEFAULT_INFINITE;
        float range = tag.m_128441_(KEY_RANGE) ? tag.m_128457_(KEY_RANGE) : DEFAULT_RANGE;
        // Stored values are clamped on read as well as on write.
        return new TGNpcWeaponConfig(ammo, rate, inf, range).clamp();
    }

    /** Write the config to the entity's persistent data. */
    public static void set(Entity entity, TGNpcWeaponConfig cfg) {
        // This mutates the caller's cfg object before writing it.
        cfg.clamp();
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(KEY_AMMO, cfg.ammoCount);
        tag.m_128405_(KEY_RATE, cfg.fireRateTicks);
        tag.m_128379_(KEY_INFINITE, cfg.infiniteAmmo);
        tag.m_128350_(KEY_RANGE, cfg.range);
        entity.getPersistentData().m_128365_(SUBTAG, tag);
    }
}
