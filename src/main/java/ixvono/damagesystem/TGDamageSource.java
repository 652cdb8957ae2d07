package ixvono.damagesystem;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;

/**
 * A damage source carrying the Ixvono damage kind and the hit's extras: death type, gore chance,
 * armour penetration, knockback multiplier and whether hurt resistance is ignored. The setters
 * return this source so they can be chained.
 */
public class TGDamageSource extends DamageSource {

    /** The source {@link #dealTo} is dealing right now on this thread, for the knockback event. */
    private static final ThreadLocal<TGDamageSource> CURRENT = new ThreadLocal<>();

    private final DamageType damageType;
    private DeathType deathType = DeathType.DEFAULT;
    /** A death type is shown when the gore roll falls below this; a source that sets one shows it unless lowered. */
    private float goreChance = 1f;
    /** Armour points each worn piece loses against this hit. */
    private float armorPenetration = 0f;
    private float knockbackMultiplier = 1f;
    /** Projectiles hit every time, so hurt resistance is ignored unless a caller asks for it. */
    private boolean ignoreHurtResistTime = true;

    public TGDamageSource(Holder<net.minecraft.world.damagesource.DamageType> type, DamageType damageType,
            @Nullable Entity directEntity, @Nullable Entity attacker) {
        super(type, directEntity, attacker);
        this.damageType = damageType;
    }

    public static TGDamageSource causeRadiationDamage(Holder<net.minecraft.world.damagesource.DamageType> type,
            @Nullable Entity directEntity, @Nullable Entity attacker) {
        return new TGDamageSource(type, DamageType.RADIATION, directEntity, attacker);
    }

    public static TGDamageSource causeLethalRadPoisoningDamage(Holder<net.minecraft.world.damagesource.DamageType> type,
            @Nullable Entity directEntity, @Nullable Entity attacker) {
        return new TGDamageSource(type, DamageType.RADIATION, directEntity, attacker);
    }

    public static TGDamageSource causePoisonDamage(Holder<net.minecraft.world.damagesource.DamageType> type,
            @Nullable Entity directEntity, @Nullable Entity attacker) {
        return new TGDamageSource(type, DamageType.POISON, directEntity, attacker);
    }

    /** Same as {@link #getFromGenericDamageSource}. */
    public static TGDamageSource wrap(DamageSource source) {
        return getFromGenericDamageSource(source);
    }

    /**
     * The source itself if it is an Ixvono one, otherwise an Ixvono source with the same type
     * and entities whose kind is read from the vanilla type's tags and the Ixvono type keys.
     */
    public static TGDamageSource getFromGenericDamageSource(DamageSource source) {
        if (source instanceof TGDamageSource tg) {
            return tg;
        }
        return new TGDamageSource(source.typeHolder(), kindOf(source), source.getDirectEntity(), source.getEntity());
    }

    private static DamageType kindOf(DamageSource s) {
        if (s.m_269533_(DamageTypeTags.IS_PROJECTILE) || s.m_276093_(TGDamageTypes.TG_BULLET)) return DamageType.PROJECTILE;
        if (s.m_269533_(DamageTypeTags.IS_EXPLOSION) || s.m_276093_(TGDamageTypes.TG_EXPLOSION)) return DamageType.EXPLOSION;
        if (s.m_269533_(DamageTypeTags.IS_FIRE) || s.m_276093_(TGDamageTypes.TG_FIRE)) return DamageType.FIRE;
        if (s.m_269533_(DamageTypeTags.IS_LIGHTNING) || s.m_276093_(TGDamageTypes.TG_LIGHTNING)) return DamageType.LIGHTNING;
        if (s.m_269533_(DamageTypeTags.IS_FREEZING)) return DamageType.ICE;
        if (s.m_276093_(TGDamageTypes.TG_ENERGY)) return DamageType.ENERGY;
        if (s.m_276093_(TGDamageTypes.TG_POISON)) return DamageType.POISON;
        if (s.m_276093_(TGDamageTypes.TG_RADIATION) || s.m_276093_(TGDamageTypes.TG_RAD_POISONING)) return DamageType.RADIATION;
        return DamageType.PHYSICAL;
    }

    /** The Ixvono source being dealt through {@link #dealTo} right now, or null. */
    @Nullable
    public static TGDamageSource current() {
        return CURRENT.get();
    }

    /**
     * Hurts the target with this source, as the current source while the hurt runs. Unless hurt
     * resistance is respected, the target's invulnerability ticks are cleared first.
     *
     * @return whether the hurt went through
     */
    public boolean dealTo(Entity target, float amount) {
        TGDamageSource previous = CURRENT.get();
        CURRENT.set(this);
        try {
            if (ignoreHurtResistTime) {
                target.invulnerableTime = 0;
            }
            return target.m_6469_(this, amount);
        } finally {
            CURRENT.set(previous);
        }
    }

    public DamageType getDamageType() {
        return damageType;
    }

    public DeathType getDeathType() {
        return deathType;
    }

    public TGDamageSource setDeathType(DeathType deathType) {
        this.deathType = deathType;
        return this;
    }

    public float getGoreChance() {
        return goreChance;
    }

    public TGDamageSource setGoreChance(float goreChance) {
        this.goreChance = goreChance;
        return this;
    }

    public float getArmorPenetration() {
        return armorPenetration;
    }

    public TGDamageSource setArmorPenetration(float armorPenetration) {
        this.armorPenetration = armorPenetration;
        return this;
    }

    public float getKnockbackMultiplier() {
        return knockbackMultiplier;
    }

    public TGDamageSource setKnockbackMultiplier(float knockbackMultiplier) {
        this.knockbackMultiplier = knockbackMultiplier;
        return this;
    }

    public TGDamageSource setNoKnockback() {
        return setKnockbackMultiplier(0f);
    }

    public TGDamageSource setIgnoreHurtResistTime(boolean ignoreHurtResistTime) {
        this.ignoreHurtResistTime = ignoreHurtResistTime;
        return this;
    }
}
