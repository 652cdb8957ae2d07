// Stand-in for the host's class of this name: where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	public Vec3 wanted;

	/** setLookAt: the entity's eyes */
	public void m_24960_(Entity entity, float maxYawChange, float maxPitchChange) {
		wanted = entity.m_146892_();
	}
}
