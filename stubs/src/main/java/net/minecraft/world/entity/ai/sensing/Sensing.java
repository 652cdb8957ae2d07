// Stand-in for the host's class of this name: what a mob can see.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

public class Sensing {
	private final Mob mob;

	public Sensing(Mob mob) {
		this.mob = mob;
	}

	/** hasLineOfSight: no block between the eyes, in the same level */
	public boolean m_148306_(Entity other) {
		return other.m_9236_() == mob.m_9236_() && mob.m_9236_().m_45547_(new ClipContext(mob.m_146892_(), other.m_146892_(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
	}
}
