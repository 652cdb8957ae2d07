package ixvono.blockentities;

import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Caches the IEnergyStorage handlers of an owner's six neighbours and pushes a
 * capped amount of energy out to them. Block entity removal and LazyOptional
 * listeners drop stale entries, and a slow revalidation pass picks up newly
 * placed blocks.
 */
public final class EnergyOutputPort {

    /** Ticks between full cache refreshes so newly placed neighbours get found. */
    private static final int REVALIDATE_INTERVAL = 40;

    /**
     * Indexed by Direction ordinal. Both arrays are always set and cleared together, so a cached
     * optional always has the entity it came from in the same slot.
     */
    private final LazyOptional<IEnergyStorage>[] cache = new LazyOptional[6];
    private final BlockEntity[] cacheSource = new BlockEntity[6];

    /**
     * Offset of the first direction tried in push; the modulo at the end of push keeps it in 0..5.
     */
    private int rotation = 0;
    private int revalidateTimer = 0;

    public void clear() {
        for (int i = 0; i < cache.length; i++) {
            cache[i] = null;
            cacheSource[i] = null;
        }
    }

    /**
     * Pushes up to {@code budget} FE out to neighbours, starting one slot after the
     * previous push to avoid the "always slot 0" starvation.
     *
     * @param level  owner level, or null
     * @param pos    owner position
     * @param source the owner's own IEnergyStorage used to simulate and drain its stored energy
     * @param budget the per-tick output cap
     * @param allow  optional per-direction predicate (the neighbour BlockEntity in that
     *               direction and its energy handler) returning true to allow output there
     * @return the FE actually drained from {@code source} (and delivered to neighbours)
     */
    public int push(Level level, BlockPos pos, IEnergyStorage source, int budget,
                    @Nullable java.util.function.BiPredicate<BlockEntity, IEnergyStorage> allow) {
        // Returns before touching the timer, cache or rotation, so calls with no budget don't
        // count towards a recheck.
        if (level == null || level.f_46443_ || budget <= 0) return 0;

        // Once per interval, fully validate every cached slot so newly placed and
        // freshly broken/replaced neighbours get picked up; otherwise stale slots
        // are still caught by resolve() (entity removal / emptied optional).
        boolean recheck = ++revalidateTimer >= REVALIDATE_INTERVAL;
        // With an interval of 40, every 40th call that gets past the early return runs a recheck.
        if (recheck) revalidateTimer = 0;

        // Simulate what the source can give and drain only what neighbours
        // really accept, so nothing is destroyed.
        int available = source.extractEnergy(budget, true);
        // Rotation is not advanced here, so a drained source keeps the same starting direction.
        if (available <= 0) return 0;

        int moved = 0;
        Direction[] dirs = Direction.values();
        for (int i = 0; i < dirs.length && available > 0; i++) {
            // With rotation 2, the slots are visited in ordinal order 2, 3, 4, 5, 0, 1.
            Direction dir = dirs[(i + rotation) % dirs.length];
            IEnergyStorage target = resolve(level, pos, dir, recheck);
            if (target == null) continue;
            if (allow != null) {
                // A slot with no recorded entity is skipped rather than handing the predicate a
                // null.
                BlockEntity src = cacheSource[dir.ordinal()];
                if (src == null || !allow.test(src, target)) continue;
            }
            if (!target.canReceive()) continue;
            // Hand out first, then drain exactly what was accepted, so the source loses only what
            // neighbours took. available starts at the simulated amount, so the total never
            // exceeds that.
            int accepted = target.receiveEnergy(available, false);
            if (accepted > 0) {
                source.extractEnergy(accepted, false);
                available -= accepted;
                moved += accepted;
            }
        }

        // Advanced once per push that had energy to offer, even if no neighbour accepted any.
        rotation = (rotation + 1) % dirs.length;
        return moved;
    }

    /**
     * Returns the cached neighbour handler for {@code dir} when it is still valid,
     * otherwise (or when {@code recheck} is set) refreshes it from the world.
     */
    @Nullable
    private IEnergyStorage resolve(Level level, BlockPos pos, Direction dir, boolean recheck) {
        int idx = dir.ordinal();
        LazyOptional<IEnergyStorage> cached = cache[idx];
        BlockEntity cachedSrc = cacheSource[idx];
        // Fast path: cache is still valid here — the source BE is alive and its
        // capability optional still present. This catches the common "broken /
        // replaced, optional emptied" cases every tick, so stale entries are
        // dropped without waiting for the slow recheck (which remains a safety net
        // for newly placed blocks).
        if (!recheck && cached != null && cachedSrc != null && !cachedSrc.m_58901_()
                && cached.isPresent()) {
            return cached.orElse(null);
        }

        BlockPos nPos = pos.m_121945_(dir);
        // Each failed check clears the slot, so a later call looks the neighbour up again.
        if (!level.m_46805_(nPos)) {
            return forget(idx);
        }
        BlockEntity be = level.m_7702_(nPos);
        if (be == null || be.m_58901_()) {
            return forget(idx);
        }
        LazyOptional<IEnergyStorage> lo = be.getCapability(ForgeCapabilities.ENERGY, dir.m_122424_());
        if (!lo.isPresent()) {
            return forget(idx);
        }
        // The listener is added only when the optional changes, so a recheck that finds the same
        // one doesn't stack another listener every interval.
        if (lo != cached) {
            // Clear this slot when the neighbour invalidates its capability.
            lo.addListener(o -> invalidate(idx));
        }
        cache[idx] = lo;
        cacheSource[idx] = be;
        return lo.orElse(null);
    }

    @Nullable
    private IEnergyStorage forget(int idx) {
        cache[idx] = null;
        cacheSource[idx] = null;
        return null;
    }

    /**
     * Called from the capability listener; it clears whatever the slot holds when it fires.
     */
    private void invalidate(int idx) {
        cache[idx] = null;
        cacheSource[idx] = null;
    }
}
