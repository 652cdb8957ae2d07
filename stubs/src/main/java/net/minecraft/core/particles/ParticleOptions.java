// Stand-in for the host's class of this name: a particle kind with its options.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
