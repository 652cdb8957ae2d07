package ixvono.client;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import ixvono.TGSounds;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GuidedMissileLauncher;

/**
 * Client target lock-on state for {@link GuidedMissileLauncher} weapons:
 * entity-on-crosshair tracking and the locking/locked beep.
 * <p>
 * The locked entity is sent to the server with {@code PacketShootGunTarget}.
 * A lock backs off by one step per tick when the target is lost or another
 * entity is in the way.
 * <p>
 * Only GuidedMissileLauncher has a lock timer, so everything is gated on it.
 */
public final class TGClientLockOnState {

    private TGClientLockOnState() {
    }

    /** Entity being locked onto (null if none) and the lock progress in ticks. */
    private static Entity lockOnEntity = null;
    private static int lockOnTicks = 0;

    /** The currently tracked (locked or locking) entity, else null. */
    public static Entity getLockOnEntity() {
        return lockOnEntity;
    }

    /** Lock progress in ticks (0 or less when not locking). */
    public static int getLockOnTicks() {
        return lockOnTicks;
    }

    /** Drop the lock. */
    public static void clear() {
        lockOnEntity = null;
        // The value is set below zero so that getLockOnTicks reports no progress; the next hit
        // restarts the count at 1.
        lockOnTicks = -1;
    }

    /**
     * Per-tick lock-on maintenance. Runs only while the player is using a loaded
     * guided launcher with no GUI open; otherwise the lock drops.
     */
    public static void tick(Minecraft mc, Player player) {
        GuidedMissileLauncher gun = lockOnGun(player);
        // The launcher needs ammo left; with an empty launcher the lock drops instead of building.
        boolean aiming = gun != null && mc.f_91080_ == null && player.m_6117_()
                && player.m_21211_().m_41720_() == gun // the item in use must be the launcher itself
                && gun.getAmmoLeft(player.m_21211_()) > 0;
        if (!aiming) {
            if (lockOnEntity != null || lockOnTicks > 0)
                clear();
            return;
        }
        traceTarget(player, gun);
        playBeep(player, gun);
    }

    public static GuidedMissileLauncher lockOnGun(Player player) {
        ItemStack held = player.m_21205_();
        // A lock time of 0 or less makes the launcher count as an ordinary gun everywhere in this
        // class.
        return held.m_41720_() instanceof GuidedMissileLauncher g && g.getLockOnTicks() > 0 ? g : null;
    }

    public static GuidedMissileLauncher asLockOnGun(GenericGun gun) {
        return gun instanceof GuidedMissileLauncher g && g.getLockOnTicks() > 0 ? g : null;
    }

    public static boolean isLocked(GuidedMissileLauncher gun) {
        // A count that reached the lock time is locked, also with a persist time of 0.
        return lockOnEntity != null && lockOnTicks >= gun.getLockOnTicks();
    }

    public static boolean isBuildingLock(GuidedMissileLauncher gun) {
        return lockOnEntity != null && lockOnTicks < gun.getLockOnTicks();
    }

    /** Resolve the entity under the crosshair and advance / back off the lock for {@code shooter}. */
    private static void traceTarget(Player shooter, GuidedMissileLauncher gun) {
        Level level = shooter.m_9236_();
        Vec3 eye = new Vec3(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_(), shooter.m_20189_());
        // The ray is 150 blocks long before it is clipped at the first block.
        Vec3 end = eye.m_82549_(shooter.m_20154_().m_82490_(150.0d));
        // stop the ray at the first block so a target behind cover can't be locked/shot
        BlockHitResult blocks = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        if (blocks.m_6662_() != HitResult.Type.MISS)
            end = blocks.m_82450_();
        Entity hit = findEntityOnPath(shooter, eye, end);
        // skip players the shooter may not harm
        if (hit instanceof Player other && !shooter.m_7099_(other))
            hit = null;

        if (hit != null) {
            if (lockOnEntity != null && lockOnEntity.m_6084_()) {
                if (lockOnEntity == hit) {
                    lockOnTicks++;
                    // For example, with a lock time of 20 and persist 10, the 20th matching tick
                    // jumps the count to 30; isLocked (>= 20) then holds until eleven decaying
                    // ticks bring it below 20.
                    if (lockOnTicks >= gun.getLockOnTicks())
                        lockOnTicks = gun.getLockOnTicks() + gun.getLockOnPersistTicks();
                } else if (lockOnTicks > 0) {
                    // different target in the way: back off the lock before switching
                    lockOnTicks--;
                } else {
                    // The old lock is fully backed off, and the new entity is adopted on the next
                    // tick, so a switch takes the remaining ticks plus one.
                    lockOnEntity = null;
                    lockOnTicks = 0;
                }
            } else {
                // With no target or a dead one, the lock goes onto the new entity at once.
                lockOnEntity = hit;
                lockOnTicks = 1;
            }
        } else {
            // A dead target is dropped at once instead of decaying.
            if (lockOnEntity != null && !lockOnEntity.m_6084_()) {
                lockOnEntity = null;
                lockOnTicks = 0;
            } else if (lockOnTicks > 0) {
                lockOnTicks--;
            } else {
                // lock fully decayed: drop the lost entity
                lockOnEntity = null;
            }
        }
    }

    /** Nearest living non-self LivingEntity whose AABB the eye->end ray crosses, sticking to the previous target. */
    private static Entity findEntityOnPath(Player shooter, Vec3 start, Vec3 end) {
        // The search box pads the ray's bounds by 1 block so that entities whose boxes only graze
        // the ray are gathered.
        AABB search = new AABB(start, end).m_82400_(1.0d);
        List<Entity> candidates = shooter.m_9236_().m_6249_(shooter, search,
                e -> e != shooter && e.m_6087_() && e.m_6084_() && e instanceof LivingEntity);
        Entity prevTarget = lockOnEntity;
        Entity best = null;
        double bestDist = 0.0d;
        for (Entity candidate : candidates) {
            // Boxes grow by 0.5 so that small targets are easier to catch with the ray.
            AABB box = candidate.m_20191_().m_82400_(0.5d);
            Optional<Vec3> intercept = box.m_82371_(start, end);
            if (intercept.isEmpty())
                continue;
            if (candidate == prevTarget)
                return prevTarget; // sticky: the tracked target wins outright while the ray still hits it
            // Only the ordering of this distance matters: the nearest intercept wins.
            double d = start.m_82557_(intercept.get());
            if (best == null || d < bestDist) {
                best = candidate;
                bestDist = d;
            }
        }
        return best;
    }

    /** Beeps every 4 ticks while locking or locked, and quietly every 12 ticks while searching. */
    private static void playBeep(Player player, GuidedMissileLauncher gun) {
        // Beep timing follows this count, not the moment the lock started.
        int count = player.m_21212_();
        SoundEvent snd;
        float volume;
        // This runs after traceTarget in the same tick, so a lock completed on this tick already
        // plays the locked beep.
        if (lockOnTicks >= gun.getLockOnTicks()) {
            if (count % 4 != 0)
                return;
            snd = TGSounds.LOCKED_BEEP.get();
            volume = 1.0f;
        } else if (lockOnTicks > 0) {
            if (count % 4 != 0)
                return;
            snd = TGSounds.LOCKON_BEEP.get();
            volume = 1.0f;
        } else {
            if (count % 12 != 0)
                return;
            snd = TGSounds.LOCKON_BEEP.get();
            volume = 0.5f;
        }
        if (snd != null)
            player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    snd, SoundSource.PLAYERS, volume, 1.0f);
    }
}
