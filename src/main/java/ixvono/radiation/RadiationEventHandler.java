package ixvono.radiation;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGPackets;
import ixvono.TGRadiationSystem;
import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.items.additionalslots.ItemGasMask;

@Mod.EventBusSubscriber(modid = "ixvono")
public class RadiationEventHandler {
	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		
		Player ply = event.player;
		if(ply.m_9236_().f_46443_) {
			return;
		}
		//first check for capability
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if(props==null) {
			return;
		}
		// START only refreshes the face-slot modifier. All radiation logic below runs in the END
		// phase, so it runs once per tick.
		if(event.phase==TickEvent.Phase.START) {
			updateFaceSlotRadResistance(ply, props);
			return;
		}

		//recalculate every 3 seconds
		long time=ply.m_9236_().m_46467_();
		
		// Runs every 60 ticks, and the effect lasts exactly 60 ticks, so it is renewed each
		// interval. The amplifier is maxrad-1, so radamount 3 gives amplifier 2.
		if(TGRadiationSystem.isEnabled() && time % 60L == 0l) {
			
			int maxrad = 0;
			
			//check for active radiation on player
			for(ItemStack stack : ply.m_150109_().f_35974_) {

				if(!stack.m_41619_()) {
					ItemRadiationData data = ItemRadiationRegistry.getRadiationDataFor(stack);
					if(data!=null) {
						// Only the highest radamount counts; amounts from several stacks do not
						// add up.
						if(data.radamount>maxrad) {
							maxrad = data.radamount;
						}
					}
				}

			}
			
			if(maxrad>0) {
				ply.m_7292_(new MobEffectInstance(TGRadiationSystem.radiation_effect, 60, maxrad-1, false, false));
			}
			
		}
		
		// Runs every 20 ticks. The 30-tick effects outlast the interval, so they stay on between
		// refreshes.
		if(time %20l ==0l) {
			//apply secondary effects
			if(props.radlevel >=TGRadiationSystem.MINOR_POISONING && props.radlevel < TGRadiationSystem.SEVERE_POISONING) {
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 30, 0, false, false));
			} else if(props.radlevel >=TGRadiationSystem.SEVERE_POISONING) {
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 30, 1, false, false));
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 1, false, false));
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1, false, false));				
			}
			// This check is separate from the tier chain above, so whichever tier branch matches
			// also applies. It deals 2 damage every 20 ticks.
			if( props.radlevel >=TGRadiationSystem.LETHAL_POISONING) {
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 30, 1, false, false));
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
				ply.m_6469_(TGDamageSource.causeLethalRadPoisoningDamage(ply.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_RAD_POISONING), null, null).setDeathType(DeathType.LASER), 2);
			}
		}
		

		
		//sync radiation level to the client when it changed
		if(ply instanceof ServerPlayer && props.radlevel != props.lastSyncedRadlevel) {
			props.lastSyncedRadlevel = props.radlevel;
			TGPackets.network.sendTo(new PacketRadiationSync(props.radlevel), (ServerPlayer)ply);
		}
	}
	
	/**
	 * Keeps the face-slot modifier equal to the worn gas mask's resist. A differing value is
	 * removed and re-added. A zero resist (no mask) leaves no modifier.
	 */
	protected static void updateFaceSlotRadResistance(Player ply, TGExtendedPlayer props) {
		AttributeInstance attributeRadresistance = ply.m_21051_(TGRadiationSystem.RADIATION_RESISTANCE);
		
		if(attributeRadresistance==null) {
			return;
		}
		
		ItemStack face = props.tg_inventory.inventory.get(0); //face slot
		float radresist = 0f;
		
		if(!face.m_41619_() && face.m_41720_() instanceof ItemGasMask) {
			radresist = ((ItemGasMask)(face.m_41720_())).getRadresist();
		}
		
		AttributeModifier current = attributeRadresistance.m_22111_(ItemGasMask.UUID_RAD_RESIST_FACE);
		
		if(current!=null) {
			if(current.m_22218_()!=radresist){
				attributeRadresistance.m_22120_(ItemGasMask.UUID_RAD_RESIST_FACE);
				current=null;
			} 
		}
		if(current==null && radresist!=0f) {
			attributeRadresistance.m_22118_(new AttributeModifier(ItemGasMask.UUID_RAD_RESIST_FACE, "ixvono.radresist.faceslot", radresist, AttributeModifier.Operation.ADDITION));
		}	
	}
	
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if(event.getEntity().m_9236_().f_46443_) {
			return;
		}
		if(event.getEntity() instanceof Player ply) {
			
			TGExtendedPlayer tgplayer = TGExtendedPlayer.get(ply);
			if(tgplayer!=null) {
				// A negative amount, so death lowers radiation by RADLOST_ON_DEATH.
				tgplayer.addRadiation(-TGRadiationSystem.RADLOST_ON_DEATH);
			}
		}
	}
}
