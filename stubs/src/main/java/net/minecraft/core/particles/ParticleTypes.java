// Stand-in for the host's class of this name: the game's particle kinds that the mod names; none is drawn.
package net.minecraft.core.particles;

public final class ParticleTypes {
	/** smoke of machines */
	public static final SimpleParticleType f_123745_ = new SimpleParticleType();
	public static final SimpleParticleType f_123762_ = new SimpleParticleType();
	/** the marks of a hit's damage */
	public static final SimpleParticleType f_123798_ = new SimpleParticleType();

	private ParticleTypes() {
	}
}
