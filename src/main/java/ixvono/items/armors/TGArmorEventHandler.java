package ixvono.items.armors;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGPackets;
import ixvono.TGSounds;
import ixvono.Ixvono;
import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.ShieldStats;
import ixvono.damagesystem.TGDamageSource;
import ixvono.packets.PacketPlaySound;
import ixvono.util.TGSoundCategory;

@Mod.EventBusSubscriber(modid= "ixvono")
public class TGArmorEventHandler {

	private static final UUID UUID_SPEED = UUID.fromString("5D8E53EB-DCFA-4121-B4DB-99BCAFA6B70B");
	private static final UUID UUID_HEALTH = UUID.fromString("4CFA49EB-D215-498B-9CC9-4BD0D1350B1F");
	private static final UUID UUID_KNOCKBACK_RESISTANCE = UUID.fromString("3441FC5D-F0B6-47F4-AFBB-DC5005670254");
	private static final UUID UUID_TG_ARMOR_COMPENSATION = UUID.fromString("B7C2D5F1-6A1E-4C55-9D2B-7E3A1F0C4D21");

	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.FEET,
			EquipmentSlot.LEGS,
			EquipmentSlot.CHEST,
			EquipmentSlot.HEAD
	};
	private static final float DEFAULT_FLYSPEED = 0.05F;

	/** HIGHEST, receiveCanceled: removes any leftover armor compensation before
	 *  hurt handling, also when the event is canceled. */
	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void onLivingHurtFirst(LivingHurtEvent event){
		// Clearing leftover compensation first means the LOW handler always starts from the
		// unmodified vanilla armor value.
		removeArmorCompensation(event.getEntity());
	}

	/** LOW: applies Ixvono armor absorption and armor damage. */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onLivingHurt(LivingHurtEvent event){
		// LOW runs after normal-priority handlers, so the amount it reads already includes their
		// changes.
		if(event.isCanceled()) return;

		LivingEntity ent = event.getEntity();
		DamageSource source = event.getSource();
		// Damage sources tagged with DamageTypeTags.f_268490_ are left untouched.
		if (source.m_269533_(DamageTypeTags.f_268490_)) return;

		// Entities that implement INpcTGDamageSystem are handled elsewhere and are skipped here.
		if(ent instanceof INpcTGDamageSystem) return;

		ItemStack[] stacks = new ItemStack[4];
		double[] ratios = new double[4];
		boolean hasTGArmor = false;

		for (int i = 0; i < 4; i++) {
			ItemStack stack = ent.m_6844_(ARMOR_SLOTS[i]);
			if (GenericArmor.isTechgunArmor(stack)) {
				stacks[i] = stack;
				hasTGArmor = true;
			}
		}

		if (!hasTGArmor) return;

		TGDamageSource src = TGDamageSource.getFromGenericDamageSource(source);
		double damage = event.getAmount();
		double totalRatio = 0;
		int displayedArmor = 0;

		for (int i = 0; i < 4; i++) {
			if (stacks[i] != null) {
				GenericArmor armor = (GenericArmor) stacks[i].m_41720_();
				// Negative ratios are clamped to 0 so that a piece can never add damage.
				ratios[i] = Math.max(0, armor.getAbsorbRatio(ent, stacks[i], src));
				totalRatio += ratios[i];
				displayedArmor += armor.getArmorDisplay(stacks[i]);
			}
		}

		// If the ratios sum to more than 1 they are scaled down. Example: 0.6 and 0.5 become about
		// 0.545 and 0.455, and all damage is absorbed.
		if (totalRatio > 1.0) {
			for (int i = 0; i < 4; i++) ratios[i] /= totalRatio;
			totalRatio = 1.0;
		}

		for (int i = 0; i < 4; i++) {
			if (stacks[i] != null) {
				// Every piece with a positive share takes at least 1 durability damage. Example:
				// 10 damage at 0.03 gives 0.3, which rounds up to 1.
				double absorb = damage * ratios[i];
				if (absorb > 0) {
					((GenericArmor) stacks[i].m_41720_()).damageArmor(ent, stacks[i], (int)Math.max(1, absorb));
				}
			}
		}

		// Example: 10 damage with a total ratio of 0.4 leaves 6.
		damage -= damage * totalRatio;
		event.setAmount((float)damage);

		// Offset the vanilla armor value by the TG armor value so the remaining
		// damage isn't reduced a second time by vanilla armor
		if (damage > 0 && displayedArmor > 0) {
			// The compensation stays on until the damage stage, the next hurt event or the next
			// living tick removes it.
			addArmorCompensation(ent, displayedArmor);
		}
	}

	/** HIGHEST, receiveCanceled: removes the compensation once the damage stage
	 *  is reached, also when the event is canceled. */
	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void onLivingDamage(LivingDamageEvent event){
		removeArmorCompensation(event.getEntity());
	}

	/**
	 * Removes the compensation every tick in case neither
	 * LivingHurtEvent nor LivingDamageEvent removed it.
	 */
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event){
		removeArmorCompensation(event.getEntity());
	}

	/**
	 * Adds a negative vanilla armor modifier equal to the given TG armor value.
	 */
	protected static void addArmorCompensation(LivingEntity ent, double tgArmor) {
		AttributeInstance armorAttr = ent.m_21051_(Attributes.f_22284_);
		if (armorAttr != null) {
			// Any existing modifier is removed first, so at most one modifier with this UUID
			// exists.
			armorAttr.m_22120_(UUID_TG_ARMOR_COMPENSATION);
			armorAttr.m_22118_(new AttributeModifier(
					UUID_TG_ARMOR_COMPENSATION,
					"ixvono_armor_compensation",
					-tgArmor,
					AttributeModifier.Operation.ADDITION
			));
		}
	}

	protected static void removeArmorCompensation(LivingEntity ent) {
		AttributeInstance armorAttr = ent.m_21051_(Attributes.f_22284_);
		// Removal only happens when the modifier is present, because this runs every tick for
		// every living entity.
		if (armorAttr != null && armorAttr.m_22111_(UUID_TG_ARMOR_COMPENSATION) != null) {
			armorAttr.m_22120_(UUID_TG_ARMOR_COMPENSATION);
		}
	}
	


	@SubscribeEvent
	public static void onShieldBlock(ShieldBlockEvent event) {
		if (event.getDamageSource() instanceof TGDamageSource src) {
			LivingEntity ent = event.getEntity();
			ShieldStats s = ShieldStats.getStats(ent.m_21211_(), ent);
			
			if (s != null) {
				float amount = event.getOriginalBlockedDamage();
				float through = s.getAmount(amount, src); // how much goes through
				// Blocked damage is the original minus what passes through, and never below 0.
				event.setBlockedDamage(Math.max(0, amount - through));

			}

			// The block sound plays even when the held item has no ShieldStats.
			ShieldStats.playBlockSound(ent, src);
		}
	}
	
	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		
		Player ply = event.player;
		
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null) return;
		boolean client = ply.m_9236_().f_46443_;
		
		boolean wearingIxvonoArmor = false;
		
		for(int i=0;i<4;i++) {
			ItemStack istack = ply.m_150109_().f_35975_.get(i);
			if(GenericArmor.isTechgunArmor(istack)) {
				wearingIxvonoArmor=true;
				break;
			}
		}
		float speed=0;
		float healthBonus = 0;
		float knockbackresistance = 0;
		if(wearingIxvonoArmor) {
			
			PoweredArmor.calculateConsumptionTick(ply);
			
			// Cooling System
			if(ply.m_6060_()) {
				float cooling = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.COOLING_SYSTEM, false);
				if(cooling>=1) {
					ply.m_20095_();
				}
			}
		
			
			// Speed Bonus
			speed = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.SPEED, false);
			if(ply.m_204029_(FluidTags.f_13131_) || ply.m_204029_(FluidTags.f_13132_)) {
				speed += GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.SPEED_WATER, false);
			}

			// doubled while sprinting
			if (speed > 0 && ply.m_20142_()){
            	// Example: a speed of 0.2 becomes 0.4 while sprinting, which is a ×1.4 multiplier
            	// under MULTIPLY_TOTAL.
            	speed *= 2F;
			}
			
			// ExtraHeart Bonus
			healthBonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.EXTRA_HEART, false);
			
			// Knockback Resistance Bonus
			knockbackresistance = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.KNOCKBACK_RESISTANCE, false);
			
		}
		
		// These modifiers are updated every tick, so a bonus of 0 removes the modifier once the
		// armor is taken off.
		updateModifier(ply.m_21051_(Attributes.f_22279_), UUID_SPEED, "IxvonoSpeedboost",speed, AttributeModifier.Operation.MULTIPLY_TOTAL);
		updateModifier(ply.m_21051_(Attributes.f_22276_), UUID_HEALTH, "IxvonoHealthbonus",healthBonus, AttributeModifier.Operation.ADDITION);
		updateModifier(ply.m_21051_(Attributes.f_22278_), UUID_KNOCKBACK_RESISTANCE, "IxvonoKnockbackresistbonus",knockbackresistance, AttributeModifier.Operation.ADDITION);
		
		if(!client) {
			// Current health is cut down to the maximum after the health bonus shrinks. This only
			// happens on the server.
			if(ply.m_21223_() > ply.m_21233_()) {
				ply.m_21153_(ply.m_21233_());
			}
		}
		
		if (client && ply == Ixvono.proxy.getPlayerClient()) {
			
			//step assist
			float stepassist = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.STEPASSIST, false);
			Ixvono.proxy.setHasStepassist(stepassist>0);
			
			if(props.enableStepAssist && stepassist>0) {
				// The step value is only written when it is out of range, so it is not reset every
				// tick.
				if(ply.m_274421_() < 1.1f) {
					ply.m_274367_(1.1f);
				}
			} else {
				if(ply.m_274421_() >0.6f) {
					ply.m_274367_(0.6f);
				}
			}
		}
		
		boolean enabled = props.enableNightVision;
		
		float nightvision = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.NIGHTVISION, enabled);
		if(client && ply == Ixvono.proxy.getPlayerClient()) {
			Ixvono.proxy.setHasNightvision(nightvision>0);
		}
		if(nightvision>0 && enabled) {
			if(!client) {
				// The effect lasts 220 ticks and is renewed every tick, so it never runs out while
				// the bonus is active.
				ply.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220,0,false,false));
			}
		}
		
		float flightbonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.CREATIVE_FLIGHT, false);
		
		if(flightbonus>0) {
			
			ply.m_150110_().f_35936_ = true;
			
			props.gotCreativeFlightLastTick = true;	
			if(ply.m_150110_().f_35935_) {
				// The start effect and sound only fire on the first tick of flying, not on every
				// flying tick.
				if (!props.wasFlying) {
					if(client) {
						Ixvono.proxy.createFXOnEntity("AntiGravRing", ply);
					} else {
						// The sound is sent to clients within 50 blocks of the player.
						TGPackets.network.sendToAllAround(
							    new PacketPlaySound(TGSounds.ANTI_GRAV_START, ply, 1f, 1f, false, true, false, true, TGSoundCategory.PLAYER_EFFECT),
							    TGPackets.targetPointAroundEnt(ply, 50D));
					}
				}
			
				props.wasFlying = true;
				
				
			} else {
				props.wasFlying = false;
			}
			
		
			
		} else {

			if(props.gotCreativeFlightLastTick) {
				// Flight is only taken away when the bonus was present last tick, and not while
				// f_35937_ is set or m_5833_ returns true.
				if(!ply.m_150110_().f_35937_ && !ply.m_5833_()) {
					ply.m_150110_().f_35936_ = false;
					ply.m_150110_().f_35935_ = false;
				}
			}
			props.gotCreativeFlightLastTick = false;
			props.wasFlying = false;
			
		}	
		
		if (client && ply == Ixvono.proxy.getPlayerClient()) {
			float flyspeedBonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.FLYSPEED, false);
			if (flyspeedBonus>0) {
				if(props.enableJetpack) {
					// Example: a bonus of 0.5 gives 1.5 × 0.05 = 0.075.
					Ixvono.proxy.setFlySpeed((1+flyspeedBonus) * DEFAULT_FLYSPEED);
				} else {
					Ixvono.proxy.setFlySpeed(DEFAULT_FLYSPEED);
				}
			} else if(props.gotCreativeFlightLastTick) {
				Ixvono.proxy.setFlySpeed(DEFAULT_FLYSPEED);
			}
			
		}
		
	}


	
	
	/**
	 * A value of 0 or less removes the modifier. A value that matches the existing modifier and
	 * operation leaves it alone, so it is not re-added every tick.
	 */
	protected static void updateModifier(AttributeInstance attr, UUID uuid, String name, double value, AttributeModifier.Operation operation) {
		if(attr==null) return;
		AttributeModifier mod = attr.m_22111_(uuid);
		if (value > 0) {
			if (mod != null) {
				if (mod.m_22218_() == value && mod.m_22217_() == operation) {
					return;
				} else {
					attr.m_22120_(uuid);
				}
			}
			attr.m_22118_(new AttributeModifier(uuid, name, value, operation));
		} else if(mod!=null){
			attr.m_22120_(uuid);
		}
	}


	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onLivingAttack(LivingAttackEvent event) {
		DamageSource src = event.getSource();
		if((src.m_276093_(DamageTypes.f_268546_) || src.m_276093_(DamageTypes.f_268468_) || src.m_276093_(DamageTypes.f_268631_)) && event.getEntity() instanceof Player ply) {
			// The bonus is only consumed on every fifth game tick.
			float bonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.COOLING_SYSTEM, ply.m_9236_().m_46467_()%5 == 0);
			if(bonus >= 1) {
				event.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onLivingJumpEvent(LivingEvent.LivingJumpEvent event) {
		
		if (event.getEntity() instanceof Player ply) {
			float jumpbonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.JUMP, true);
			if(jumpbonus != 0) {
				
				ply.m_20256_(ply.m_20184_().m_82520_(0, jumpbonus, 0));
				
			}
		}
	}
	
	@SubscribeEvent
	public static void onLivingFallEvent(LivingFallEvent event) {
		
		if (event.getEntity() instanceof Player ply) {
			// The bonus is only consumed on falls longer than 3.
			boolean consume = event.getDistance()>3;
			float fallbonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.FALLDMG, consume);
			float reduction = 0;
			if(fallbonus<1) {
				reduction = 1- fallbonus;
			}
			
			float freeheight = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.FREEHEIGHT, false);
			
			if (freeheight< event.getDistance()) {
				event.setDistance(event.getDistance()-freeheight);
			} else {
				event.setDistance(0);
			}
			
			// Example: a distance of 10 with a free height of 3 becomes 7, and a fall bonus of
			// 0.25 scales that to 5.25. A fall bonus of 1 or more makes the distance 0.
			event.setDistance(event.getDistance()*reduction);

		}
	}
	
	
	@SubscribeEvent
	public static void onBreakEvent(PlayerEvent.BreakSpeed event) {
		Player ply = event.getEntity();
		float bonus = 1+GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.BREAKSPEED, true);
		float waterbonus = 1;
		if(ply.m_204029_(FluidTags.f_13131_) || ply.m_204029_(FluidTags.f_13132_)) {
			waterbonus+=GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.BREAKSPEED_WATER, true);
		}
		
		// The two factors multiply. Example: a bonus of 0.5 and a water bonus of 1.0 give a ×3
		// speed.
		event.setNewSpeed(event.getNewSpeed() *bonus*waterbonus);
		
	}
	
}
