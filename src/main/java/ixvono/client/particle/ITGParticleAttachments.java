package ixvono.client.particle;

import java.util.List;

/**
 * The FX attached to one entity: particles and systems on its body, systems at its main and off
 * hand, and particles at each hand. The plain getters may return null; the getOrInit ones create
 * the list first.
 */
public interface ITGParticleAttachments {

	List<ITGParticle> getEntityParticles();

	List<TGParticleSystem> getParticleSysMainhand();

	List<TGParticleSystem> getParticleSysOffhand();

	List<ITGParticle> getOrInitEntityParticles();

	List<TGParticleSystem> getOrInitParticleSysMainhand();

	List<TGParticleSystem> getOrInitParticleSysOffhand();

	List<ITGParticle> getEntityParticlesMH();

	List<ITGParticle> getEntityParticlesOH();

	List<ITGParticle> getOrInitEntityParticlesMH();

	List<ITGParticle> getOrInitEntityParticlesOH();
}
