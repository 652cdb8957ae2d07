package ixvono.entities.projectiles;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A beam: on its first tick it reaches at once along its motion over its whole range (lifetime
 * times speed), hits what lies on the way, and then stays in place while it fades.
 */
public abstract class AbstractBeamProjectile extends GenericProjectile {

    /** Length of the beam, from the muzzle to where it stopped. */
    public float distance;
    /** Ticks the beam stays visible. */
    public int maxTicks = 10;

    private boolean fired;
    private int age;

    protected AbstractBeamProjectile(EntityType<? extends AbstractBeamProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void fly() {
        if (!fired) {
            fired = true;
            fire();
        }
        if (++age >= maxTicks) {
            discard();
        }
    }

    /**
     * Traces the beam. Only the server deals damage; the client stops the drawn beam at the first
     * entity. Entities whose box holds the muzzle are passed over, so the beam does not stop in its
     * shooter.
     */
    private void fire() {
        Vec3 start = new Vec3(m_20185_(), m_20186_(), m_20189_());
        Vec3 end = start.m_82549_(m_20184_().m_82541_().m_82490_(ttl * m_20184_().m_82553_()));
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }
        Vec3[] at = new Vec3[1];
        Entity hit;
        boolean stopped = false;
        while (!stopped && (hit = firstEntityOnPath(start, end, at)) != null) {
            hitEntities.add(hit.m_19879_());
            if (hit.m_20191_().m_82400_(0.3d).contains(start)) continue;
            stopped = m_9236_().f_46443_ || onHitEntity(hit, at[0]);
            if (stopped) end = at[0];
        }
        if (!stopped && !m_9236_().f_46443_ && blockHit.m_6662_() != HitResult.Type.MISS) {
            onHitBlock(blockHit);
        }
        distance = (float) Math.sqrt(start.m_82557_(end));
    }
}
