/*
 * Tracks short client-side fire, muzzle and reload animations per entity and hand, as wall-clock
 * start times and durations in milliseconds. The start methods write into a lazily created
 * two-slot AnimState array for the entity. The isX, getProgress and canFire queries read that
 * array without creating entries, and overloads without an id resolve the local player first.
 * clientTick must be called every client tick, since it is the only path that empties the map.
 */
package ixvono.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Entity-keyed, time-based animation state for fire, muzzle and reload overlays. Two hands
 *  stored per entity (0 = main, 1 = off). Calls without an entity id use the local player.
 *  Cleared on level change; idle or removed entities are pruned periodically. */
public final class TGClientAnimState {

    /**
     * Default durations in milliseconds; the start methods fall back to them when given a duration
     * of zero or less.
     */
    public static final long FIRE_DURATION_MS = 150L;
    public static final long MUZZLE_DURATION_MS = 90L;
    private static final long RELOAD_DURATION_MS = 1500L;

    /**
     * Sentinel for "no local player". open and peek return null for it, so mutators do nothing and
     * queries report inactive.
     */
    private static final int NO_ENTITY = Integer.MIN_VALUE;
    /**
     * Pruning runs on every 40th clientTick call that finds a non-empty map, and drops a hand pair
     * only after 10 s with no new start.
     */
    private static final int PRUNE_INTERVAL_TICKS = 40;
    private static final long IDLE_EVICT_MS = 10_000L;

    /**
     * One hand's animation clock. A start value of 0 means never started, because active and
     * fraction reject start times not above zero.
     */
    private static final class AnimState {
        private long fireStart;
        private long fireDurationMs = FIRE_DURATION_MS;
        private long muzzleStart;
        private long muzzleDurationMs = MUZZLE_DURATION_MS;
        private long reloadStart;
        private long reloadDurationMs = RELOAD_DURATION_MS;

        boolean isIdle(long now) {
            long lastStart = Math.max(fireStart, Math.max(muzzleStart, reloadStart));
            long endTime = Math.max(fireStart + fireDurationMs,
                    Math.max(muzzleStart + muzzleDurationMs, reloadStart + reloadDurationMs));
            // Idle needs both 10 s since the latest start and every animation ended. For example,
            // fire started at 1000 with the others unset gives lastStart 1000 and endTime
            // max(1150, 90, 1500) = 1500, so the hand is idle from 11000.
            return now - lastStart >= IDLE_EVICT_MS && now >= endTime;
        }
    }

    /**
     * Keyed by entity id. Slot 0 is the main hand and slot 1 the off hand, and only swapHands
     * exchanges them.
     */
    private static final Int2ObjectMap<AnimState[]> STATES = new Int2ObjectOpenHashMap<>();

    /**
     * Held weakly so that remembering the last level does not keep it reachable; it is used only
     * for an identity comparison in clientTick.
     */
    private static WeakReference<Level> lastLevel;
    private static int pruneCounter = 0;

    private TGClientAnimState() {}

    // Entity and hand resolution

    private static int localId() {
        Minecraft mc = Minecraft.m_91087_();
        // Reads the id from the client's f_91074_ field, returning NO_ENTITY while that field is
        // null.
        return mc.f_91074_ != null ? mc.f_91074_.m_19879_() : NO_ENTITY;
    }

    /** True for the off hand. */
    private static boolean offhand(net.minecraft.world.InteractionHand hand) {
        return hand == net.minecraft.world.InteractionHand.OFF_HAND;
    }

    private static AnimState open(int entityId, boolean offHand) {
        if (entityId == NO_ENTITY) return null;
        AnimState[] arr = STATES.get(entityId);
        if (arr == null) {
            // Both hands are created together so peek and the prune loop can index either slot
            // without null checks.
            arr = new AnimState[]{ new AnimState(), new AnimState() };
            STATES.put(entityId, arr);
        }
        return arr[offHand ? 1 : 0];
    }

    /**
     * Unlike open, this never inserts, so queries on unknown entities leave the map unchanged and
     * report inactive or zero.
     */
    private static AnimState peek(int entityId, boolean offHand) {
        if (entityId == NO_ENTITY) return null;
        AnimState[] arr = STATES.get(entityId);
        return arr == null ? null : arr[offHand ? 1 : 0];
    }

    // Mutators

    /** Mainhand of the local player. */
    public static void startFire() {
        startFire(FIRE_DURATION_MS);
    }

    public static void startFire(long durationMs) {
        startFire(localId(), false, durationMs);
    }

    public static void startFire(net.minecraft.world.InteractionHand hand, long durationMs) {
        startFire(localId(), offhand(hand), durationMs);
    }

    public static void startFire(int entityId, long durationMs) {
        startFire(entityId, false, durationMs);
    }

    public static void startFire(int entityId, boolean offHand, long durationMs) {
        AnimState s = open(entityId, offHand);
        if (s != null) {
            s.fireStart = System.currentTimeMillis();
            // Restarting overwrites the previous start, so a shot during an active fire animation
            // restarts it from zero.
            s.fireDurationMs = durationMs > 0 ? durationMs : FIRE_DURATION_MS;
        }
    }

    public static void startMuzzle(long durationMs) {
        startMuzzle(localId(), false, durationMs);
    }

    public static void startMuzzle(net.minecraft.world.InteractionHand hand, long durationMs) {
        startMuzzle(localId(), offhand(hand), durationMs);
    }

    public static void startMuzzle(int entityId, long durationMs) {
        startMuzzle(entityId, false, durationMs);
    }

    public static void startMuzzle(int entityId, boolean offHand, long durationMs) {
        AnimState s = open(entityId, offHand);
        if (s != null) {
            s.muzzleStart = System.currentTimeMillis();
            s.muzzleDurationMs = durationMs > 0 ? durationMs : MUZZLE_DURATION_MS;
        }
    }

    public static void startReload() {
        startReload(RELOAD_DURATION_MS);
    }

    public static void startReload(long durationMs) {
        startReload(localId(), false, durationMs);
    }

    public static void startReload(net.minecraft.world.InteractionHand hand, long durationMs) {
        startReload(localId(), offhand(hand), durationMs);
    }

    public static void startReload(int entityId, long durationMs) {
        startReload(entityId, false, durationMs);
    }

    public static void startReload(int entityId, boolean offHand, long durationMs) {
        AnimState s = open(entityId, offHand);
        if (s != null) {
            s.reloadStart = System.currentTimeMillis();
            s.reloadDurationMs = durationMs > 0 ? durationMs : RELOAD_DURATION_MS;
        }
    }

    // Queries

    public static boolean isMuzzleActive() {
        return isMuzzleActive(localId(), false);
    }

    public static boolean isMuzzleActive(net.minecraft.world.InteractionHand hand) {
        return isMuzzleActive(localId(), offhand(hand));
    }

    public static boolean isMuzzleActive(int entityId) {
        return isMuzzleActive(entityId, false);
    }

    public static boolean isMuzzleActive(int entityId, boolean offHand) {
        AnimState s = peek(entityId, offHand);
        return s != null && active(s.muzzleStart, s.muzzleDurationMs);
    }

    public static boolean isReloading() {
        return isReloading(localId(), false);
    }

    public static boolean isReloading(net.minecraft.world.InteractionHand hand) {
        return isReloading(localId(), offhand(hand));
    }

    public static boolean isReloading(int entityId) {
        return isReloading(entityId, false);
    }

    public static boolean isReloading(int entityId, boolean offHand) {
        AnimState s = peek(entityId, offHand);
        return s != null && active(s.reloadStart, s.reloadDurationMs);
    }

    public static boolean isFiring() {
        return isFiring(localId(), false);
    }

    public static boolean isFiring(net.minecraft.world.InteractionHand hand) {
        return isFiring(localId(), offhand(hand));
    }

    public static boolean isFiring(int entityId) {
        return isFiring(entityId, false);
    }

    public static boolean isFiring(int entityId, boolean offHand) {
        AnimState s = peek(entityId, offHand);
        return s != null && active(s.fireStart, s.fireDurationMs);
    }

    private static boolean active(long startTime, long durationMs) {
        long e = System.currentTimeMillis() - startTime;
        // startTime > 0 excludes never-started clocks, and e >= 0 excludes a start later than the
        // current time. For example, start 1000 with duration 90 is active for now 1000 through
        // 1089.
        return startTime > 0 && e >= 0 && e < durationMs;
    }

    public static boolean canFire(long cooldownMs) {
        return canFire(localId(), false, cooldownMs);
    }

    public static boolean canFire(int entityId, long cooldownMs) {
        return canFire(entityId, false, cooldownMs);
    }

    public static boolean canFire(int entityId, boolean offHand, long cooldownMs) {
        AnimState s = peek(entityId, offHand);
        // Compares against the last fire start only. A never-fired hand (fireStart 0) passes for
        // any realistic cooldown, and an unknown entity always passes. For example, fireStart 1000
        // with cooldown 200 allows firing from 1200.
        return s == null || System.currentTimeMillis() - s.fireStart >= cooldownMs;
    }

    /** Swap main/off hand data for one entity. */
    public static void swapHands(int entityId) {
        // Ids without an entry are ignored, so nothing is created for an entity that never
        // animated.
        AnimState[] arr = STATES.get(entityId);
        if (arr != null) {
            AnimState tmp = arr[0];
            arr[0] = arr[1];
            arr[1] = tmp;
        }
    }

    // Progress

    public static final class Progress { public float fire, reload, muzzle; }

    public static Progress getProgress() {
        return getProgress(localId(), false);
    }

    public static Progress getProgress(Entity entity) {
        return getProgress(entity == null ? NO_ENTITY : entity.m_19879_(), false);
    }

    public static Progress getProgress(Entity entity, boolean offHand) {
        return getProgress(entity == null ? NO_ENTITY : entity.m_19879_(), offHand);
    }

    public static Progress getProgress(int entityId) {
        return getProgress(entityId, false);
    }

    public static Progress getProgress(int entityId, boolean offHand) {
        // Each fraction is 0 outside its active window, so unknown entities get a fresh Progress
        // with all fields at zero.
        Progress p = new Progress();
        AnimState s = peek(entityId, offHand);
        if (s == null) return p;
        long now = System.currentTimeMillis();
        p.fire = fraction(now, s.fireStart, s.fireDurationMs);
        p.muzzle = fraction(now, s.muzzleStart, s.muzzleDurationMs);
        p.reload = fraction(now, s.reloadStart, s.reloadDurationMs);
        return p;
    }

    private static float fraction(long now, long start, long duration) {
        long e = now - start;
        // Elapsed time over duration. For example, start 1000, duration 150 and now 1075 give 75 /
        // 150 = 0.5, while now 1150 gives 0 because the window has ended.
        return (start > 0 && e >= 0 && e < duration) ? (float) e / duration : 0f;
    }

    // Tick-Driven Eviction

    public static void clientTick() {
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            // Leaving the world clears everything once; later null-level ticks return at once
            // because lastLevel is already null.
            if (lastLevel != null) { STATES.clear(); lastLevel = null; pruneCounter = 0; }
            return;
        }
        if (lastLevel == null || lastLevel.get() != level) {
            STATES.clear();
            lastLevel = new WeakReference<>(level);
            pruneCounter = 0;
            // Ids from the previous level no longer refer to the same entities, so all state is
            // dropped, and this tick does no pruning.
            return;
        }
        // The counter only advances while the map is non-empty, and pruning runs when it reaches
        // PRUNE_INTERVAL_TICKS.
        if (STATES.isEmpty() || ++pruneCounter < PRUNE_INTERVAL_TICKS) return;
        pruneCounter = 0;

        long now = System.currentTimeMillis();
        Iterator<Int2ObjectMap.Entry<AnimState[]>> it = STATES.int2ObjectEntrySet().iterator();
        while (it.hasNext()) {
            Int2ObjectMap.Entry<AnimState[]> entry = it.next();
            AnimState[] hands = entry.getValue();
            Entity e = level.m_6815_(entry.getIntKey());
            // Removes the pair when both hands are idle, when m_6815_ finds no entity for the id,
            // or when m_6084_ is false. it.remove() keeps the iteration valid while deleting.
            if ((hands[0].isIdle(now) && hands[1].isIdle(now)) || e == null || !e.m_6084_()) {
                it.remove();
            }
        }
    }
}
