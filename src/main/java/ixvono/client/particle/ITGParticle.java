package ixvono.client.particle;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * One thing the particle manager ticks and draws: a single particle, a gib or a whole particle
 * system. Its holder ticks it once per client tick and drops it once {@link #isDead()}.
 */
public interface ITGParticle {

	void tick();

	boolean isDead();

	/**
	 * Draws into the FX buffers. Positions are made relative to the camera at cam; right and up
	 * are the camera's axes in the level, spanning a quad that faces the camera.
	 */
	void render(TGParticleBufferSource buffers, Matrix4f pose, Vec3 cam, Vector3f right, Vector3f up, float partialTick);
}
