package ixvono.items.armors;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.damagesystem.TGDamageSource;
import ixvono.items.armor.GenericArmor;

@Mod.EventBusSubscriber(modid= "ixvono")
public class TGArmorEventHandler {

	private static final UUID UUID_TG_ARMOR_COMPENSATION = UUID.fromString("B7C2D5F1-6A1E-4C55-9D2B-7E3A1F0C4D21");

	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.FEET,
			EquipmentSlot.LEGS,
			EquipmentSlot.CHEST,
			EquipmentSlot.HEAD
	};

	/** HIGHEST, receiveCanceled: removes any leftover armor compensation before
	 *  hurt handling, also when the event is canceled. */
	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void onLivingHurtFirst(LivingHurtEvent event){
		// Clearing leftover compensation first means the armor pass always starts from the
		// unmodified vanilla armor value.
		removeArmorCompensation(event.getEntity());
	}

	/** Applies Ixvono armor absorption and armor damage for DamageSystem (players from
	 *  TGArmorEvents, INpcTGDamageSystem NPCs from TGNpcDamageEvents); returns the damage left. */
	public static float applyArmorPieces(LivingEntity ent, DamageSource source, float amount){
		// Damage sources tagged with DamageTypeTags.f_268490_ are left untouched.
		if (source.m_269533_(DamageTypeTags.f_268490_)) return amount;

		ItemStack[] stacks = new ItemStack[4];
		double[] ratios = new double[4];
		boolean hasTGArmor = false;

		for (int i = 0; i < 4; i++) {
			ItemStack stack = ent.m_6844_(ARMOR_SLOTS[i]);
			if (stack.m_41720_() instanceof GenericArmor) {
				stacks[i] = stack;
				hasTGArmor = true;
			}
		}

		if (!hasTGArmor) return amount;

		TGDamageSource src = TGDamageSource.getFromGenericDamageSource(source);
		double damage = amount;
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

		// Offset the vanilla armor value by the TG armor value so the remaining
		// damage isn't reduced a second time by vanilla armor
		if (damage > 0 && displayedArmor > 0) {
			// The compensation stays on until the damage stage, the next hurt event or the next
			// living tick removes it.
			addArmorCompensation(ent, displayedArmor);
		}
		return (float)damage;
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

}
