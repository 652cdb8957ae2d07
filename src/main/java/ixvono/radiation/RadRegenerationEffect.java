/*
 * Lowers a player's radiation while the effect lasts. m_6584_ returns true only when the remaining
 * duration is a multiple of 20. On such ticks m_6742_ subtracts amplifier+1 from the radiation
 * stored in TGExtendedPlayer; entities that are not players are left unchanged.
 */
package ixvono.radiation;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import ixvono.capabilities.TGExtendedPlayer;

public class RadRegenerationEffect extends MobEffect{

	private static final int COLOR = 0xFA2000;
	
	public RadRegenerationEffect() {
		super(MobEffectCategory.NEUTRAL, COLOR);
	}
	
	@Override
	public boolean m_6584_(int pDuration, int pAmplifier) {
		return pDuration%20 == 0;
	}
	
	@Override
	public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
		// Returns without any change when the level's m_5776_() is true.
		if(pLivingEntity.m_9236_().m_5776_()) {
			return;
		}
		// Amplifier 0 removes 1 radiation per pulse, and amplifier 2 removes 3.
		int amount = pAmplifier+1;
		if(pLivingEntity instanceof Player p) {
			TGExtendedPlayer props = TGExtendedPlayer.get(p);
			// A player without TGExtendedPlayer data is skipped without error.
			if (props != null) {
				props.addRadiation(-amount);
			}
		}
	}

}
