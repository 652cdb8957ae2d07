// Stand-in for the host's class of this name: an entity with health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final RandomSource random = RandomSource.m_216327_();
	private float health;
	private boolean dead;
	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;
	private Entity lastHurtMob;
	/** yHeadRot */
	public float f_20885_;
	/** yBodyRot */
	public float f_20883_;
	/** yBodyRotO, yHeadRotO */
	public float f_20884_, f_20886_;

	/** setYHeadRot */
	public void m_5616_(float yHeadRot) {
		f_20885_ = yHeadRot;
	}
	/** deathTime: ticks since death */
	public int f_20919_;
	public boolean swinging;
	public InteractionHand swingingArm;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = net.minecraft.world.entity.ai.attributes.AttributeSupplier.instancesFor(type);
		health = m_21233_();
	}

	// --- attributes and health ---

	/** getAttribute; null for an attribute the entity's type was not given */
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	/** getAttributeValue */
	public double m_21133_(Attribute attribute) {
		return m_21051_(attribute).getValue();
	}

	/** getHealth */
	public float m_21223_() {
		return health;
	}

	/** setHealth, kept within 0 and the maximum */
	public void m_21153_(float value) {
		health = Math.max(0, Math.min(value, m_21233_()));
	}

	/** getMaxHealth */
	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0;
	}

	@Override
	public boolean m_6087_() {
		return !m_213877_();
	}

	/** getSpeed */
	public float m_6113_() {
		return (float) m_21133_(Attributes.f_22279_);
	}

	/** getMainArm */
	public HumanoidArm m_5737_() {
		// Always right here; in the game each kind of entity decides, a mob by its handedness and
		// a player by its own setting.
		return HumanoidArm.RIGHT;
	}

	/** swing; the held item may take the swing over with its own animation */
	public void m_6674_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (!stack.m_41619_() && stack.m_41720_().onEntitySwing(stack, this)) return;
		swinging = true;
		swingingArm = hand;
	}

	/** getMobType */
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/** getRandom */
	public RandomSource m_217043_() {
		return random;
	}

	// --- effects ---

	/** addEffect */
	public boolean m_7292_(MobEffectInstance effect) {
		// The new instance always replaces the old one and true is returned; the game first checks
		// that the entity can be affected and merges with an existing instance.
		MobEffectInstance old = effects.put(effect.getEffect(), effect);
		if (old != null) old.getEffect().removeAttributeModifiers(this);
		effect.getEffect().addAttributeModifiers(this, effect.m_19564_());
		return true;
	}

	/** hasEffect */
	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	/** getEffect */
	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	/** removeEffect */
	public boolean m_21195_(MobEffect effect) {
		if (effects.remove(effect) == null) return false;
		effect.removeAttributeModifiers(this);
		return true;
	}

	// --- equipment ---

	/** getEquipmentSlotForItem: the armour slot an item names, otherwise the main hand */
	public static EquipmentSlot m_147233_(ItemStack stack) {
		EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
		return slot != null ? slot : stack.m_41720_().m_6164_(stack) == UseAnim.BLOCK ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
	}

	/** getItemBySlot */
	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	/** setItemSlot */
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	/** getItemInHand */
	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	/** setItemInHand */
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_21205_() {
		return m_21120_(InteractionHand.MAIN_HAND);
	}

	public ItemStack m_21206_() {
		return m_21120_(InteractionHand.OFF_HAND);
	}

	/** broadcastBreakEvent: the client shows the breaking item; nothing to do here */
	public void m_21190_(InteractionHand hand) {
	}

	// --- item use ---

	/** startUsingItem */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || m_6117_()) return;
		useItem = stack;
		usedHand = hand;
		useItemRemaining = stack.m_41720_().m_8105_(stack);
	}

	/** isUsingItem */
	public boolean m_6117_() {
		return !useItem.m_41619_();
	}

	/** getUseItem */
	public ItemStack m_21211_() {
		return useItem;
	}

	/** getUsedItemHand */
	public InteractionHand m_7655_() {
		return usedHand;
	}

	/** getUseItemRemainingTicks */
	public int m_21212_() {
		return useItemRemaining;
	}

	/** stopUsingItem */
	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	/** Lets go of the item in use before it finished, as on releasing the use key. */
	public void releaseUsingItem() {
		if (!m_6117_()) return;
		ItemStack stack = useItem;
		int left = useItemRemaining;
		m_5810_();
		stack.m_41720_().releaseUsing(stack, m_9236_(), this, left);
	}

	/** isBlocking: using an item whose use is blocking */
	public boolean m_21254_() {
		// The game also requires at least five ticks of use before a held shield counts as
		// blocking; here blocking starts on the first tick.
		return m_6117_() && useItem.m_41720_().m_6164_(useItem) == UseAnim.BLOCK;
	}

	public void m_21335_(Entity target) {
		lastHurtMob = target;
	}

	public Entity getLastHurtMob() {
		return lastHurtMob;
	}

	@Override
	public void tick() {
		super.tick();
		if (dead) f_20919_++;
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
		// The game keeps swinging set for the length of the swing animation; here it is cleared on
		// the very next tick.
		swinging = false;
		updateEquipmentModifiers();
		new ArrayList<>(effects.values()).stream().filter(e -> !e.tick(this)).forEach(e -> {
			if (effects.remove(e.getEffect(), e)) e.getEffect().removeAttributeModifiers(this);
		});
		// Unlike the game, there is no check that the hand still holds the used item, and the
		// timer also completes items that the game finishes only on release.
		if (m_6117_() && --useItemRemaining <= 0) {
			ItemStack stack = useItem;
			InteractionHand hand = usedHand;
			m_5810_();
			m_21008_(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
		}
	}

	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

	/** As the game does each tick: the attribute modifiers of changed equipment are swapped. */
	private void updateEquipmentModifiers() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
			if (ItemStack.m_41728_(last, now)) continue;
			last.m_41720_().getAttributeModifiers(slot, last).forEach((a, m) -> {
				if (m_21051_(a) != null) m_21051_(a).m_22130_(m);
			});
			now.m_41720_().getAttributeModifiers(slot, now).forEach((a, m) -> {
				if (m_21051_(a) == null) return;
				m_21051_(a).m_22130_(m);
				m_21051_(a).m_22118_(m);
			});
			lastEquipment.put(slot, now.m_41777_());
		}
	}

	// --- damage ---

	/** knockback, after LivingKnockBackEvent; resisted by the knockback resistance attribute */
	public void m_147240_(double strength, double dx, double dz) {
		LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, dx, dz);
		if (MinecraftForge.EVENT_BUS.post(event)) return;
		double s = event.getStrength() * (1 - m_21133_(Attributes.f_22278_));
		double len = Math.sqrt(event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ());
		if (s <= 0 || len == 0) return;
		f_19864_ = true;
		m_20256_(new net.minecraft.world.phys.Vec3(m_20184_().f_82479_ / 2 - event.getRatioX() / len * s,
				m_20096_() ? Math.min(0.4, m_20184_().f_82480_ / 2 + s) : m_20184_().f_82480_, m_20184_().f_82481_ / 2 - event.getRatioZ() / len * s));
	}

	/**
	 * hurt, as the game runs it: LivingAttackEvent, a shield block (ShieldBlockEvent), LivingHurtEvent,
	 * armour (plainly: each armour point takes 4 %, up to 80 %) unless the source bypasses it,
	 * LivingDamageEvent, then health, knockback from the attacker, and death with LivingDeathEvent
	 * and LivingDropsEvent.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// In the game, a hit during this window still lands for the amount above the previous hit;
		// here it is refused outright.
		if (dead || health <= 0 || invulnerableTime > 10 || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		if (amount > 0 && m_21254_() && source.getEntity() != null) {
			ShieldBlockEvent block = new ShieldBlockEvent(this, source, amount);
			if (!MinecraftForge.EVENT_BUS.post(block)) {
				amount -= block.getBlockedDamage();
				if (block.shieldTakesDamage()) {
					InteractionHand hand = usedHand;
					useItem.m_41622_(1 + (int) block.getBlockedDamage(), this, e -> e.m_21190_(hand));
					if (useItem.m_41619_()) m_5810_();
				}
				if (amount <= 0) return false;
			}
		}
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
		amount = hurt.getAmount();
		if (!source.m_269533_(DamageTypeTags.f_268490_)) {
			// The game's armour cut also shrinks as the damage grows and depends on armour
			// toughness, which this stub does not have.
			amount *= 1 - Math.max(0, Math.min(20, m_21133_(Attributes.f_22284_))) / 25;
		}
		LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return false;
		m_21153_(health - damage.getAmount());
		invulnerableTime = 20;
		Entity attacker = source.getEntity();
		if (attacker != null) {
			m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
		}
		if (health <= 0) die(source);
		return true;
	}

	private void die(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
			// Here a cancelled death restores health to 1; the game leaves health as it is, so one
			// of its listeners has to heal the entity.
			if (health <= 0) health = Math.min(1, m_21233_());
			return;
		}
		dead = true;
		if (m_9236_().f_46443_) return;
		List<ItemEntity> drops = new ArrayList<>();
		dropAllDeathLoot(drops);
		if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
			drops.forEach(m_9236_()::m_7967_);
		}
	}

	/** What this entity drops on death; a player drops its inventory. */
	protected void dropAllDeathLoot(List<ItemEntity> drops) {
	}

	/** Plain spawn position for a drop: where the entity stands. */
	protected ItemEntity drop(ItemStack stack) {
		return new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
	}
}
