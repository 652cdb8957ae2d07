/*
 * Client-side flying gib that keeps its gore data. When that data names a trail type, it creates a
 * particle system bound to itself and registers it with the shared particle manager.
 */
package ixvono.client.particle;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import ixvono.entities.projectiles.FlyingGibs;

public class FlyingGibsClient extends FlyingGibs {

	public DeathEffect.GoreData data; 
	public TGParticleSystem trail_system;
	
	public FlyingGibsClient(Level lvl, LivingEntity entity, DeathEffect.GoreData data, double posX, double posY, double posZ, double motionX, double motionY, double motionZ, float size, int bodypart) {
		super(lvl, entity, posX, posY, posZ, motionX, motionY, motionZ, size, bodypart);
		this.data = data;
		if(data.type_trail!=null) {
			trail_system = new TGParticleSystem(this, data.type_trail);
			TGFXHandler.particleManager.addSystem(trail_system);
		}
	}

	@Override
	protected void onHitGround() {
		// Gibs whose data had no trail type never created a system, hence the null check before
		// ending the trail on landing.
		if(trail_system!=null) {
			trail_system.m_107274_(); // remove
		}
		
	}

}
