package ixvono.client.particle;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import ixvono.api.damagesystem.DeathType;

/**
 * The FX of a special death. Gore bursts the body into gibs that trail blood (the body itself is
 * hidden by the client death state); bio and laser deaths put their FX on the body, which the
 * death-effect renderer draws melting or charred.
 */
public final class DeathEffect {

	/** How a body comes apart: the burst, the trail behind each gib (null: none) and the number of gibs. */
	public static class GoreData {
		public final TGParticleSystemType type_burst;
		public final TGParticleSystemType type_trail;
		public final int num_gibs;

		public GoreData(TGParticleSystemType type_burst, TGParticleSystemType type_trail, int num_gibs) {
			this.type_burst = type_burst;
			this.type_trail = type_trail;
			this.num_gibs = num_gibs;
		}
	}

	public static final GoreData BLOOD = new GoreData(
			new TGParticleSystemType("smoke", 1, false).emit(24, 0, 0).life(15, 25).motion(0.3f, 0f, 0.15f, 1f)
					.physics(0.04f, 0.95f).size(0.12f, 0.2f).color(0x900000, 1f, 0f),
			new TGParticleSystemType("smoke", 1, false).emit(1, 1, -1).life(10, 20).motion(0.05f, 0f, 0.01f, 1f)
					.physics(0.02f, 0.9f).size(0.1f, 0.05f).color(0x800000, 0.9f, 0f),
			6);

	private DeathEffect() {
	}

	/** Starts the FX of the death type on the entity; m is the motion the body was thrown with. */
	public static void createDeathEffect(LivingEntity entity, DeathType deathType, double mx, double my, double mz) {
		float midY = entity.m_20206_() * 0.5f;
		switch (deathType) {
			case GORE -> gore(entity, BLOOD, mx, my, mz);
			case BIO -> TGParticleManager.INSTANCE.createFXOnEntityWithOffset("Death_Bio", entity, 0f, midY, 0f, false, null);
			case LASER -> TGParticleManager.INSTANCE.createFXOnEntityWithOffset("Death_Laser", entity, 0f, midY, 0f, false, null);
			default -> {
			}
		}
	}

	/** A burst at mid-body and num_gibs gibs from head (gib 0) to feet, thrown with the body's motion. */
	private static void gore(LivingEntity entity, GoreData data, double mx, double my, double mz) {
		Level level = entity.m_9236_();
		float w = entity.m_20205_(), h = entity.m_20206_();
		double x = entity.m_20185_(), y = entity.m_20186_(), z = entity.m_20189_();
		TGParticleManager.INSTANCE.addSystem(new TGParticleSystem(level, data.type_burst, x, y + h * 0.5, z, mx, my, mz));
		for (int i = 0; i < data.num_gibs; i++) {
			TGParticleManager.INSTANCE.addSystem(new FlyingGibsClient(level, entity, data,
					x + (TGParticle.RAND.nextDouble() - 0.5) * w, y + h * (1 - (i + 0.5) / data.num_gibs),
					z + (TGParticle.RAND.nextDouble() - 0.5) * w,
					mx + (TGParticle.RAND.nextDouble() - 0.5) * 0.4, my + 0.1 + TGParticle.RAND.nextDouble() * 0.3,
					mz + (TGParticle.RAND.nextDouble() - 0.5) * 0.4, Math.min(w, h) * 0.35f, i));
		}
	}
}
