/*
 * Radiation damage over time, evaluated only when the remaining duration is a multiple of 20. Each
 * pulse starts from amplifier+1 and subtracts the entity's resistance, plus the armor
 * RAD_RESISTANCE bonus for players, clamping the result to 0..1000. Players for whom m_7500_() is
 * false gain that much radiation and hear a Geiger sound. Mob instances instead take half of the
 * amount as radiation damage.
 */
package ixvono.radiation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.TGSounds;
import ixvono.api.damagesystem.DeathType;
import ixvono.api.radiation.TGRadiation;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.TGArmorBonus;

public class RadiationEffect extends MobEffect{

	private static final int COLOR = 0xF8FF00;
	
	public RadiationEffect() {
		super(MobEffectCategory.HARMFUL, COLOR);
	}
	
	@Override
	public boolean m_6584_(int pDuration, int pAmplifier) {
		return pDuration%20 == 0;
	}
	
	@Override
	public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
		if(pLivingEntity.m_9236_().m_5776_()) {
			return;
		}
		
		// Resistance lowers each pulse one for one, e.g. resistance 2 cancels an amplifier 1
		// effect entirely.
		int res = TGRadiation.getRadiationResistance(pLivingEntity);
		if(pLivingEntity instanceof Player p) {
			res += (int)GenericArmor.getSpecialSlotBonusForPlayer(p, TGArmorBonus.RAD_RESISTANCE, false);
		}
		
		// Example: amplifier 3 with resistance 1 gives 3+1-1 = 3; resistance above amplifier+1
		// clamps to 0.
		int amount = Mth.m_14045_(pAmplifier+1-res, 0, 1000);
		
		
		if(pLivingEntity instanceof Player player) {
			// Returns before any radiation or sound, so these players are unaffected.
			if (player.m_7500_()) {
				return;
			}
			
			TGExtendedPlayer props = TGExtendedPlayer.get(player);
			if (props != null) {
				props.addRadiation(amount);
			}
			
			if(amount > 0 && player instanceof ServerPlayer serverPlayer) {
				// The high Geiger sound plays from amplifier 2 upward, otherwise the low one, and
				// only when some radiation was actually added.
				serverPlayer.m_6330_(pAmplifier>=2?TGSounds.GEIGER_HIGH.get():TGSounds.GEIGER_LOW.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
			}
			
		}
		else if (pLivingEntity instanceof Mob) {
			// Half a point of damage per radiation unit, so amount 1 gives 0.5 and is skipped;
			// mobs take damage only from amount 2 on, e.g. amount 3 gives 1.5.
			float damage = amount*0.5f;
			if (damage >= 1.0f) {
				Holder<DamageType> holder = pLivingEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_RADIATION);
				// The source carries no direct or indirect entity and is marked with the BIO death
				// type.
				TGDamageSource src = TGDamageSource.causeRadiationDamage(holder, null, null).setDeathType(DeathType.BIO);
				src.dealTo(pLivingEntity, damage);
			}
		}
	}
	
	/**
	 * Returns a new empty list on each call.
	 */
	public List<ItemStack> getCurativeItems(){
		return new ArrayList<ItemStack>();
	}

}
