package ixvono.entities.projectiles;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.TGProjectileFactory;
import ixvono.network.PacketGunImpactFX;
import ixvono.network.TGPackets;

/**
 * A fired shot: flies straight along its motion (bent by gravity, or steered onto a guided
 * target), hits the first entity or block on its path, deals Ixvono damage that drops with the
 * distance flown, and is gone after its lifetime. The subclasses only change the damage kind, the
 * flight (beams, grenades) or the explosion.
 */
public class GenericProjectile extends Entity {

    /** Share of the way to the target direction a guided projectile turns per tick. */
    private static final double GUIDE_TURN = 0.25d;
    /** Distance from the eye line to the muzzle of a gun held to one side. */
    private static final double SIDE_OFFSET = 0.15d;
    /** Seconds an incendiary shot sets its target on fire. */
    private static final int INCENDIARY_BURN_TIME = 3;

    protected LivingEntity shooter;
    protected float damage;
    protected float damageMin;
    protected float damageDropStart;
    protected float damageDropEnd;
    protected float knockback = 1f;
    /** Armour penetration of the damage. */
    protected float penetration;
    /** How many entities the shot passes through before it stops. */
    protected int pierce;
    /** Seconds a hit entity burns; 0 for none. */
    protected int burnTime;
    /** Blue impact effects (energy shots). */
    protected boolean blue;
    /** Ticks left to fly. */
    protected int ttl = 100;
    protected double gravity;
    /** Explosion strength on impact; 0 for none. */
    protected float explosionRadius;
    protected Entity guidedTarget;
    protected float renderScale = 1f;
    protected Vec3 origin;

    protected ResourceKey<net.minecraft.world.damagesource.DamageType> damageTypeKey = TGDamageTypes.TG_BULLET;
    protected DamageType damageKind = DamageType.PROJECTILE;
    protected DeathType deathType = DeathType.GORE;
    protected float goreChance = 0.5f;

    /** Ids of the entities this shot has met, never hit again. */
    protected final Set<Integer> hitEntities = new HashSet<>();
    private int hits;

    public GenericProjectile(EntityType<? extends GenericProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * A projectile factory for guns: builds a projectile of the given type and aims it from the
     * shooter, with the factory's parameters.
     */
    public static <T extends GenericProjectile> TGProjectileFactory factory(Supplier<EntityType<T>> type,
            BiFunction<EntityType<T>, Level, T> ctor) {
        return (weapon, level, shooter, damage, speed, particleColor, falloffstart, falloffEnd, knockback, pierce,
                armorCrack, onFire, position, yOffset) -> ctor.apply(type.get(), level).init(weapon, shooter, damage, speed,
                        particleColor, falloffstart, falloffEnd, knockback, pierce, armorCrack, onFire, position, yOffset);
    }

    /**
     * Sets the shot up from the gun and its shooter: it starts at the shooter's eyes, moved to the
     * side of {@code position}, down by {@code yOffset} and forward by the gun's offset, and flies
     * along the shooter's view.
     *
     * @param particleColor 0 for the plain impact effects, anything else for the blue ones
     * @param pierce entities passed through before the shot stops
     * @param armorCrack armour penetration of the damage
     */
    public GenericProjectile init(GenericGun weapon, LivingEntity shooter, float damage, float speed, int particleColor,
            float falloffstart, float falloffEnd, float knockback, float pierce, float armorCrack, boolean onFire,
            EnumBulletFirePos position, double yOffset) {
        this.shooter = shooter;
        this.damage = damage;
        this.damageMin = weapon.getDamageMin();
        this.damageDropStart = falloffstart;
        this.damageDropEnd = falloffEnd;
        this.knockback = knockback;
        this.pierce = (int) pierce;
        this.penetration = armorCrack;
        if (onFire) this.burnTime = INCENDIARY_BURN_TIME;
        if (particleColor != 0) this.blue = true;
        this.ttl = weapon.getTTL();
        this.gravity = weapon.getGravity();

        Vec3 look = shooter.m_20252_(1f);
        float yawRad = shooter.m_146908_() * ((float) Math.PI / 180f);
        // The right of a shooter facing yaw is (-cos yaw, 0, -sin yaw).
        double side = position == EnumBulletFirePos.RIGHT ? SIDE_OFFSET : -SIDE_OFFSET;
        setStart(shooter.m_146892_()
                .m_82549_(new Vec3(-Mth.m_14089_(yawRad) * side, yOffset, -Mth.m_14031_(yawRad) * side))
                .m_82549_(look.m_82490_(weapon.getForwardOffset())));
        setHeading(look, speed);
        return this;
    }

    /** Moves the shot to where it leaves the gun; the damage drop counts from here. */
    public void setStart(Vec3 start) {
        setPos(start.f_82479_, start.f_82480_, start.f_82481_);
        this.origin = start;
    }

    /** Points the shot along {@code dir} at {@code speed} blocks per tick. */
    public void setHeading(Vec3 dir, float speed) {
        Vec3 motion = dir.m_82541_().m_82490_(speed);
        m_20256_(motion);
        turnTo(motion);
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    /** Steers the shot onto {@code target} for the rest of its flight. */
    public GenericProjectile setGuidedTarget(Entity target) {
        this.guidedTarget = target;
        return this;
    }

    /** Makes the shot explode with {@code radius} where it hits. */
    public GenericProjectile setExplosive(float radius) {
        this.explosionRadius = radius;
        return this;
    }

    /** The damage this shot deals, as Ixvono damage type, damage kind and death type. */
    public GenericProjectile setDamageKind(ResourceKey<net.minecraft.world.damagesource.DamageType> key, DamageType kind,
            DeathType deathType) {
        this.damageTypeKey = key;
        this.damageKind = kind;
        this.deathType = deathType;
        return this;
    }

    public float getRenderScale() {
        return renderScale;
    }

    @Override
    public void tick() {
        super.tick();
        fly();
    }

    /** One tick of flight: hit what lies on this tick's path (server only), then move. */
    protected void fly() {
        Level level = m_9236_();
        Vec3 pos = new Vec3(m_20185_(), m_20186_(), m_20189_());
        if (!level.f_46443_) {
            if (guidedTarget != null && guidedTarget.m_6084_()) {
                Vec3 motion = m_20184_();
                Vec3 aim = new Vec3(guidedTarget.m_20185_() - pos.f_82479_,
                        guidedTarget.m_20186_() + guidedTarget.m_20206_() * 0.5d - pos.f_82480_,
                        guidedTarget.m_20189_() - pos.f_82481_).m_82541_();
                m_20256_(motion.m_82541_().m_82490_(1d - GUIDE_TURN).m_82549_(aim.m_82490_(GUIDE_TURN)).m_82541_()
                        .m_82490_(motion.m_82553_()));
            }
            Vec3 end = pos.m_82549_(m_20184_());
            BlockHitResult blockHit = level.m_45547_(new ClipContext(pos, end, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, this));
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                end = blockHit.m_82450_();
            }
            Vec3[] at = new Vec3[1];
            Entity hit = firstEntityOnPath(pos, end, at);
            if (hit != null) {
                if (onHitEntity(hit, at[0])) {
                    discard();
                    return;
                }
            } else if (blockHit.m_6662_() != HitResult.Type.MISS) {
                if (onHitBlock(blockHit)) {
                    discard();
                } else if (--ttl <= 0) {
                    // the block turned the shot aside and placed it; only the lifetime runs on
                    onExpire();
                }
                return;
            }
        }
        Vec3 motion = m_20184_();
        setPos(pos.f_82479_ + motion.f_82479_, pos.f_82480_ + motion.f_82480_, pos.f_82481_ + motion.f_82481_);
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
        motion = motion.m_82520_(0d, -gravity, 0d);
        m_20256_(motion);
        turnTo(motion);
        if (--ttl <= 0) {
            onExpire();
        }
    }

    /**
     * The nearest entity, other than the shooter and those already hit, whose box the path from
     * {@code start} to {@code end} crosses; its crossing point goes to {@code at[0]}.
     */
    protected Entity firstEntityOnPath(Vec3 start, Vec3 end, Vec3[] at) {
        List<Entity> candidates = m_9236_().m_6249_(this, new AABB(start, end).m_82400_(1.0d),
                e -> e != shooter && e.m_6087_() && e.m_6084_() && !hitEntities.contains(e.m_19879_()));
        Entity best = null;
        double bestDist = 0d;
        for (Entity candidate : candidates) {
            AABB box = candidate.m_20191_().m_82400_(0.3d);
            Optional<Vec3> intercept = box.m_82371_(start, end);
            if (intercept.isEmpty()) continue;
            double d = start.m_82557_(intercept.get());
            if (best == null || d < bestDist) {
                best = candidate;
                bestDist = d;
                at[0] = intercept.get();
            }
        }
        return best;
    }

    /**
     * Deals the damage to {@code target}, hit at {@code at}.
     *
     * @return true when the shot stops here
     */
    protected boolean onHitEntity(Entity target, Vec3 at) {
        hitEntities.add(target.m_19879_());
        float dist = origin == null ? 0f : (float) Math.sqrt(origin.m_82557_(at));
        TGDamageSource source = new TGDamageSource(
                m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageTypeKey), damageKind, this, shooter)
                .setDeathType(deathType).setGoreChance(goreChance).setArmorPenetration(penetration)
                .setKnockbackMultiplier(knockback).setIgnoreHurtResistTime(true);
        if (source.dealTo(target, damageAt(dist)) && burnTime > 0) {
            target.m_20254_(burnTime);
        }
        if (explosionRadius > 0f) {
            explode(at);
            return true;
        }
        return ++hits > pierce;
    }

    /**
     * A block is in the way: explode, or show the impact to players nearby.
     *
     * @return true when the shot stops here
     */
    protected boolean onHitBlock(BlockHitResult hit) {
        Vec3 at = hit.m_82450_();
        if (explosionRadius > 0f) {
            explode(at);
            return true;
        }
        // The packet takes the flight direction as a shooter's look: yaw and pitch the other way
        // round from the projectile's own. Clients within 64 blocks get it (the radius goes squared).
        TGPackets.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                at.f_82479_, at.f_82480_, at.f_82481_, 64 * 64, m_9236_().m_46472_())),
                new PacketGunImpactFX(burnTime > 0, at.f_82479_, at.f_82480_, at.f_82481_, -m_146909_(), -m_146908_(),
                        impactSoundType(m_9236_().m_8055_(hit.m_82425_()).m_60827_()), blue));
        return true;
    }

    /** The lifetime ran out in flight. */
    protected void onExpire() {
        discard();
    }

    protected void explode(Vec3 at) {
        m_9236_().explode(this, at.f_82479_, at.f_82480_, at.f_82481_, explosionRadius, Level.ExplosionInteraction.TNT);
    }

    /**
     * Full damage up to the drop start, falling linearly to the minimum damage at the drop end and
     * staying there beyond it. Without a drop range the damage is always full.
     */
    public float damageAt(float distance) {
        if (damageDropEnd <= damageDropStart || distance <= damageDropStart) return damage;
        float min = Math.min(damage, damageMin);
        if (distance >= damageDropEnd) return min;
        return damage + (min - damage) * (distance - damageDropStart) / (damageDropEnd - damageDropStart);
    }

    /** The impact material of {@link PacketGunImpactFX}: 0 stone, 1 wood, 2 glass, 3 metal, 4 dirt. */
    private static byte impactSoundType(SoundType sound) {
        if (sound == SoundType.WOOD) return 1;
        if (sound == SoundType.GLASS) return 2;
        if (sound == SoundType.METAL) return 3;
        if (sound == SoundType.GRAVEL || sound == SoundType.GRASS) return 4;
        return 0;
    }

    /** Yaw and pitch along the motion, as the projectile renderers read them. */
    private void turnTo(Vec3 motion) {
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180d / Math.PI)));
        m_146926_((float) (Mth.m_14136_(motion.f_82480_, horizontal) * (180d / Math.PI)));
    }
}
