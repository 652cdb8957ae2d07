package ixvono.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DeathType;

/**
 * Tracks the client-side {@link DeathType} per entity id for death visuals.
 *
 * Non-persistent states expire {@value #DEATH_STATE_TICKS} ticks after being set.
 * All states are dropped when the level changes, and entries whose entity is gone
 * are pruned every {@value #PRUNE_INTERVAL_TICKS} ticks.
 */
public final class TGClientDeathState {

    /**
     * All durations are in client ticks counted by clientTick.
     */
    private static final int DEATH_STATE_TICKS = 60;
    private static final int RESURRECTION_GRACE_TICKS = 10;
    private static final int PRUNE_INTERVAL_TICKS = 40;

    private static final Int2ObjectMap<Entry> STATES = new Int2ObjectOpenHashMap<>();
    /**
     * A weak reference lets this class notice a level change without holding the old level in memory.
     */
    private static WeakReference<Level> lastLevel;
    private static int pruneCounter;
    /**
     * Only differences of this counter are used. Those stay correct across int wraparound as long
     * as the gaps are small.
     */
    private static int tick;

    private TGClientDeathState() {
    }

    public static void set(int entityId, DeathType deathType, boolean persistent) {
        // Setting a state again for the same id replaces the entry and restarts its timer.
        STATES.put(entityId, new Entry(deathType, tick, persistent));
    }

    public static DeathType get(int entityId) {
        Entry e = STATES.get(entityId);
        if(e == null) return DeathType.DEFAULT;

        // Expiry is checked lazily here as well as during pruning.
        if (isExpired(e)) {
            STATES.remove(entityId);
            return DeathType.DEFAULT;
        }
        return e.deathType();
    }

    /** True for a short time after a state was set, while the entity may still report as alive. */
    public static boolean isWithinResurrectionGrace(int entityId) {
        Entry e = STATES.get(entityId);
        // A state set at tick 100 gives grace for ticks 100 through 109.
        return e != null && tick - e.setAtTick() < RESURRECTION_GRACE_TICKS;
    }

    private static boolean isExpired(Entry e) {
        // The comparison is strictly greater. A state set at tick 100 expires from tick 161.
        return !e.persistent() && tick - e.setAtTick() > DEATH_STATE_TICKS;
    }

    public static boolean isEmpty() {
        return STATES.isEmpty();
    }

    public static void clear(int entityId) {
        STATES.remove(entityId);
    }

    public static void clientTick() {
        tick++;
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            if (lastLevel != null) {
                STATES.clear();
                lastLevel = null;
                pruneCounter = 0;
            }
            return;
        }
        // On a new level, all states are cleared and the tick ends without pruning. The next prune
        // comes at least 40 ticks later.
        if (lastLevel == null || lastLevel.get() != level) {
            STATES.clear();
            lastLevel = new WeakReference<>(level);
            pruneCounter = 0;
            return;
        }
        if (STATES.isEmpty()) return;
        // The counter only advances while states exist.
        if (++pruneCounter < PRUNE_INTERVAL_TICKS) return;
        pruneCounter = 0;
        for (Iterator<Int2ObjectMap.Entry<Entry>> it = STATES.int2ObjectEntrySet().iterator(); it.hasNext();) {
            Int2ObjectMap.Entry<Entry> e = it.next();
            if (isExpired(e.getValue())) {
                it.remove();
                continue;
            }
            // An entity id missing from the level drops its entry, persistent or not.
            if (level.m_6815_(e.getIntKey()) == null) {
                it.remove();
            }
        }
    }

    private record Entry(DeathType deathType, int setAtTick, boolean persistent) {}
}
