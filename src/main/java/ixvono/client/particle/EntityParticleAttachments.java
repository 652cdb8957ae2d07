/*
 * Holds the particles and particle systems attached to an entity in five separate lists: general,
 * main-hand and off-hand. Each list stays null until its getOrInit method creates an empty
 * LinkedList. The plain getters return the field as it is, so they can return null. isEmpty treats
 * a missing list and an empty list the same way.
 */
package ixvono.client.particle;

import java.util.LinkedList;
import java.util.List;

public class EntityParticleAttachments implements ITGParticleAttachments{

	/**
	 * Null until getOrInitEntityParticles is called. Callers of getEntityParticles must handle
	 * null.
	 */
	protected List<ITGParticle> entityParticles = null;
	protected List<TGParticleSystem> particleSysMH = null;
	protected List<TGParticleSystem> particleSysOH = null;
	protected List<ITGParticle> entityParticlesMH = null;
	protected List<ITGParticle> entityParticlesOH = null;
	
	public EntityParticleAttachments() {
		super();
	}
	
	@Override
	public List<ITGParticle> getEntityParticles() {
		return entityParticles;
	}


	@Override
	public List<TGParticleSystem> getParticleSysMainhand() {
		return particleSysMH;
	}


	@Override
	public List<TGParticleSystem> getParticleSysOffhand() {
		return particleSysOH;
	}

	@Override
	public List<ITGParticle> getOrInitEntityParticles() {
		// The list is created only once, so later calls return the same list and keep what was
		// added earlier.
		if(this.entityParticles==null) {
			this.entityParticles = new LinkedList<ITGParticle>();
		}
		return this.entityParticles;
	}

	@Override
	public List<TGParticleSystem> getOrInitParticleSysMainhand() {
		if(this.particleSysMH==null) {
			this.particleSysMH = new LinkedList<TGParticleSystem>();
		}
		return this.particleSysMH;
	}

	@Override
	public List<TGParticleSystem> getOrInitParticleSysOffhand() {
		if(this.particleSysOH==null) {
			this.particleSysOH = new LinkedList<TGParticleSystem>();
		}
		return this.particleSysOH;
	}
	

	@Override
	public List<ITGParticle> getEntityParticlesMH() {
		return this.entityParticlesMH;
	}

	@Override
	public List<ITGParticle> getEntityParticlesOH() {
		return this.entityParticlesOH;
	}

	@Override
	public List<ITGParticle> getOrInitEntityParticlesOH() {
		if(this.entityParticlesOH==null) {
			this.entityParticlesOH = new LinkedList<ITGParticle>();
		}
		return this.entityParticlesOH;
	}

	@Override
	public List<ITGParticle> getOrInitEntityParticlesMH() {
		if(this.entityParticlesMH==null) {
			this.entityParticlesMH = new LinkedList<ITGParticle>();
		}
		return this.entityParticlesMH;
	}

	/**
	 * Returns true when every list is either null or empty. A single element in any of the five
	 * lists makes it false.
	 */
	public boolean isEmpty() {
		return (entityParticles==null || entityParticles.isEmpty()) 
			&& (particleSysMH==null || particleSysMH.isEmpty())
			&& (particleSysOH==null || particleSysOH.isEmpty())
			&& (entityParticlesMH==null || entityParticlesMH.isEmpty())
			&& (entityParticlesOH==null || entityParticlesOH.isEmpty());
	}
}
