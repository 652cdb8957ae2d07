package ixvono.client.audio;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ixvono.items.guns.GenericGunCharge;

/**
 * Charge sound tied to one gun charge, either of the local player (LOCAL) or of another entity
 * (REMOTE). Client-only.
 *
 * <p>The sound stops itself from {@link #m_7788_()} once the charge ends; {@link #clientTick()}
 * additionally reaps instances orphaned by despawn, death or a level change.
 *
 * <h3>Position is recomputed every tick, never cached at start</h3>
 * <p>The position is the shooter's foot position offset 1 block by the head yaw and raised half the
 * entity height.
 */
public final class TGChargeSoundInstance extends AbstractTickableSoundInstance implements TGSoundVolume.SelfScaled {

    /** At most one local charge sound at a time. */
    private static TGChargeSoundInstance current;

    /** Remote charge sounds keyed by entity id. */
    private static final Map<Integer, TGChargeSoundInstance> REMOTE = new HashMap<>();

    /** The level we last saw — lets {@link #clientTick()} detect a disconnect / world unload. */
    private static WeakReference<Level> lastLevel;

    private final LivingEntity shooter;
    /** LOCAL charge: the exact stack in the shooter's use-item hand. */
    private final ItemStack chargingStack;
    /** REMOTE charge: the latch used to decide when the remote shooter stopped charging. */
    private final RemoteChargeLatch latch;

    /**
     * Exactly one of chargingStack and latch is non-null: start passes a stack and no latch,
     * startRemote passes a latch and no stack. stillCharging relies on this to choose between the
     * LOCAL and REMOTE test.
     */
    private TGChargeSoundInstance(SoundEvent sound, LivingEntity shooter,
            ItemStack chargingStack, RemoteChargeLatch latch,
            float volume, float pitch) {
        super(sound, SoundSource.PLAYERS, RandomSource.m_216327_());
        this.shooter = shooter;
        this.chargingStack = chargingStack;
        this.latch = latch;
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119578_ = false;
        this.f_119579_ = 0;
        // Positions the sound before start or startRemote hands it over, so it does not have to
        // wait for the first tick to get the shooter's position.
        moveToGunPosition();
    }

    /**
     * Stops whatever local charge sound is active and starts {@code sound} for {@code player}'s
     * newly-started charge. No-op for a missing sound or a player other than the local one.
     */
    public static void start(SoundEvent sound, Player player, ItemStack chargingStack,
            float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (sound == null || player == null || player != mc.f_91074_) {
            return;
        }
        // The previous local sound must be retracted before current is overwritten, or it would
        // keep playing with nothing left to stop it.
        stopCurrent();
        TGChargeSoundInstance instance = new TGChargeSoundInstance(
                sound, player, chargingStack, null, volume, pitch);
        current = instance;
        mc.m_91106_().m_120367_(instance);
    }

    /**
     * Same as {@link #start}, but for a remote shooter. The stop predicate is a latch specific to
     * remote shooters.
     */
    public static void startRemote(SoundEvent sound, LivingEntity shooter, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (sound == null || shooter == null || shooter == mc.f_91074_) {
            return;
        }
        // Replaces any earlier sound for this entity id. Otherwise put would overwrite the entry
        // and the old instance could no longer be retracted.
        stopRemote(shooter.m_19879_());
        TGChargeSoundInstance instance = new TGChargeSoundInstance(
                sound, shooter, null, new RemoteChargeLatch(), volume, pitch);
        REMOTE.put(shooter.m_19879_(), instance);
        mc.m_91106_().m_120367_(instance);
    }

    /**
     * Stops and clears the active local charge sound, if any. Idempotent.
     */
    public static void stopCurrent() {
        // The field is cleared before retracting, so a second call finds null and does nothing.
        TGChargeSoundInstance live = current;
        current = null;
        retract(live);
    }

    /**
     * Stops the local charge sound only if it belongs to {@code stack}. Idempotent.
     */
    public static void stopFor(ItemStack stack) {
        TGChargeSoundInstance live = current;
        // The stack is compared by reference, so a different stack with the same contents does not
        // stop this sound.
        if (live != null && live.chargingStack == stack) {
            stopCurrent();
        }
    }

    /** Stops and clears one REMOTE charge sound by shooter entity id. Idempotent. */
    private static void stopRemote(int shooterEntityId) {
        retract(REMOTE.remove(shooterEntityId));
    }

    /**
     * Stops {@code live} and removes it from the sound manager (no-op for null or an already
     * stopped instance).
     */
    private static void retract(TGChargeSoundInstance live) {
        if (live != null && !live.m_7801_()) {
            live.m_119609_();
            Minecraft.m_91087_().m_91106_().m_120399_(live);
        }
    }

    /**
     * Client tick: detect a disconnect / world unload (charge sounds must not leak across levels) and
     * drop charges whose shooter is gone from the current level.
     */
    public static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;

        if (level == null) {
            // No world: wipe any leftover charge sound (local or remote) and reset the leak-guard.
            if (lastLevel != null) {
                stopCurrent();
                for (TGChargeSoundInstance live : REMOTE.values()) {
                    retract(live);
                }
                REMOTE.clear();
                lastLevel = null;
            }
            return;
        }

        // If the weak reference was cleared, get() returns null and this is handled as a new
        // level, so stale charges are still wiped.
        if (lastLevel != null && lastLevel.get() == level) {
            // Same level: drop the current charge if it stopped playing or its shooter is gone.
            TGChargeSoundInstance local = current;
            if (local != null && local.isDropped(mc, level)) {
                // This only forgets the reference; isDropped has already retracted the sound when
                // its shooter is gone.
                current = null;
            }
            // Sweep REMOTE entries that stopped playing or whose shooter is gone.
            if (!REMOTE.isEmpty()) {
                // Uses the iterator's remove, because removing from REMOTE during a for-each would
                // throw ConcurrentModificationException. retract never touches REMOTE.
                Iterator<TGChargeSoundInstance> it = REMOTE.values().iterator();
                while (it.hasNext()) {
                    TGChargeSoundInstance live = it.next();
                    if (live.isDropped(mc, level)) {
                        it.remove();
                    }
                }
            }
        } else {
            // First tick in a new level: clear any stale charges from the previous level and record
            // the new one.
            stopCurrent();
            for (TGChargeSoundInstance live : REMOTE.values()) {
                retract(live);
            }
            REMOTE.clear();
            lastLevel = new WeakReference<>(level);
        }
    }

    /**
     * True when this charge sound is no longer playing, or its shooter has despawned, died or left
     * {@code level}, and should be dropped. Retracts the sound in the latter case.
     */
    private boolean isDropped(Minecraft mc, Level level) {
        // A sound that has already stopped, or that m_120403_ no longer reports, is dropped
        // without another retract.
        if (m_7801_() || !mc.m_91106_().m_120403_(this)) {
            return true;
        }
        if (shooter != null && shooter.m_6084_() && !shooter.m_213877_()
                && shooter.m_9236_() == level) {
            return false; // shooter still present
        }
        // Orphaned (despawned / dead / changed level): retract it here.
        retract(this);
        return true;
    }

    @Override
    public float m_7769_() {
        // This scaling is why the class is SelfScaled: TGSoundVolume skips it, so the category
        // volume is applied exactly once.
        return super.m_7769_() * TGSoundCategory.GUN_FIRE.effectiveVolume();
    }

    /**
     * Per-tick update. Charging has either stopped — stop + clean up — or is still active, where the
     * position is recomputed each tick as the shooter moves.
     */
    @Override
    public void m_7788_() {
        if (!stillCharging()) {
            deregister();
            m_119609_();
            return;
        }
        moveToGunPosition();
    }

    /**
     * Removes this instance from whichever static registry holds it.
     */
    private void deregister() {
        // The identity check leaves a newer local sound alone if start has already replaced this
        // one.
        if (current == this) {
            current = null;
        }
        // Removes by identity rather than by shooter id, so a newer sound registered for the same
        // entity by startRemote stays in the map.
        Iterator<TGChargeSoundInstance> it = REMOTE.values().iterator();
        while (it.hasNext()) {
            if (it.next() == this) {
                it.remove();
                return; // at most one entry holds this instance
            }
        }
    }

    /**
     * Whether this instance's charge is still in progress (matching the tracked stack for a LOCAL
     * charge, or the latched predicate for a REMOTE charge).
     */
    private boolean stillCharging() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || shooter == null) {
            return false;
        }
        if (!shooter.m_6084_() || shooter.m_213877_() || shooter.m_9236_() != mc.f_91073_) {
            return false;
        }
        if (chargingStack != null) {
            // A LOCAL charge keeps playing only while the shooter is using the very same stack
            // instance.
            return shooter.m_6117_() && shooter.m_21211_() == chargingStack;
        }
        return latch.test(shooter);
    }


    /**
     * Remote charge-stop predicate, also the keep-alive of the "still charging" effects. Each
     * charge needs a fresh one: it keeps what it has seen.
     */
    public static final class RemoteChargeLatch implements Predicate<Entity> {

        /** Ticks to keep playing while no charging use-item state has been seen yet. */
        private static final int SYNC_GRACE_TICKS = 5;
        private boolean armed;     // we saw a charge gun in use → stop once it clears
        private boolean started;   // grace clock running
        private int startTick;

        /** Returns true to keep playing (still charging) and false once charging has ended. */
        @Override
        public boolean test(Entity e) {
            boolean charging = e instanceof LivingEntity le && le.m_6117_()
                    && (le.m_21211_().m_41720_() instanceof GenericGunCharge);
            if (charging) {
                armed = true;
                return true;
            }
            // Once a charge has been seen, the first tick without one ends the sound, and the
            // grace window no longer applies.
            if (armed) {
                return false; // charge started then ended → stop
            }
            if (!started) {
                started = true;
                startTick = e.f_19797_;
            }
            // The grace window is measured from the first non-charging test, not from
            // construction. With e.f_19797_ at 100 on that test, ticks 100 to 105 keep playing and
            // tick 106 returns false, unless a charge was seen in between.
            return e.f_19797_ - startTick <= SYNC_GRACE_TICKS;
        }
    }


    /**
     * Positions the source at the shooter's foot position offset 1 block by the head yaw and raised
     * half the entity height. Recomputed every tick so the sound tracks the moving shooter.
     */
    private void moveToGunPosition() {
        // Converts f_20885_ from degrees to radians for the Mth calls below. For example, 90
        // becomes about 1.571.
        float yawRad = (float) (shooter.f_20885_ * Math.PI / 180.0);
        this.f_119575_ = shooter.m_20185_() + Mth.m_14089_(yawRad);
        // For example, a height of 1.8 puts the source 0.9 above the foot position.
        this.f_119576_ = shooter.m_20186_() + shooter.m_20206_() * 0.5F;
        this.f_119577_ = shooter.m_20189_() + Mth.m_14031_(yawRad);
    }
}
