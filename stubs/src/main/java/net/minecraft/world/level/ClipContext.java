// Stand-in for the host's class of this name: a ray cast request from one point to another.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	private final Vec3 from, to;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
	}

	public Vec3 getFrom() {
		return from;
	}

	public Vec3 getTo() {
		return to;
	}

	/** which block shapes stop the ray; the stand-in's blocks are whole */
	public enum Block {
		COLLIDER,
		OUTLINE
	}

	/** which fluids stop the ray; the stand-in has none */
	public enum Fluid {
		NONE
	}
}
