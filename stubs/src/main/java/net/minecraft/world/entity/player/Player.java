// Stand-in for the host's class of this name: a player, on either side, with inventory, abilities, food and stats.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
	private static final EntityType<Player> TYPE = EntityType.PLAYER;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final FoodData foodData = new FoodData();
	private final Map<Stat<?>, Integer> stats = new HashMap<>();
	private int attackStrengthTicker;
	/** inventoryMenu */
	public final InventoryMenu f_36095_;
	/** containerMenu: the open menu, or the inventory menu */
	public AbstractContainerMenu f_36096_;
	public boolean spectator;

	protected Player(Level level) {
		super(TYPE, level);
		f_36095_ = new InventoryMenu(inventory);
		f_36096_ = f_36095_;
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	/** getAbilities */
	public Abilities m_150110_() {
		return abilities;
	}

	/** getFoodData */
	public FoodData m_36324_() {
		return foodData;
	}

	/** The messages shown to this player, in order: chat and action bar. */
	public final List<net.minecraft.network.chat.Component> messages = new java.util.ArrayList<>();

	/** displayClientMessage */
	public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
		messages.add(message);
	}

	/** getSoundSource */
	public net.minecraft.sounds.SoundSource m_5720_() {
		return net.minecraft.sounds.SoundSource.PLAYERS;
	}

	/** canHarmPlayer: the stand-in has no teams */
	public boolean m_7099_(Player other) {
		return true;
	}

	public boolean m_6147_() {
		return onClimbable;
	}

	/** mayUseItemAt: the player may build there */
	public boolean m_36204_(net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face, net.minecraft.world.item.ItemStack stack) {
		return abilities.mayBuild;
	}

	/** isCreative: a creative player builds instantly */
	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	public boolean m_5833_() {
		return spectator;
	}

	/** isLocalPlayer: only the client's own player is */
	public boolean m_7578_() {
		return false;
	}

	/** onUpdateAbilities: the abilities are sent to the client; nothing to send in one process */
	public void m_6885_() {
	}

	/** closeContainer */
	public void m_6915_() {
		f_36096_ = f_36095_;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.f_35976_.get(0);
			default -> inventory.f_35975_.get(slot.m_20749_());
		};
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.m_6836_(inventory.selected, stack);
			case OFFHAND -> inventory.f_35976_.set(0, stack);
			default -> inventory.f_35975_.set(slot.m_20749_(), stack);
		}
	}

	/** canEat */
	public boolean m_36391_(boolean ignoreHunger) {
		return ignoreHunger || foodData.m_38702_() < 20;
	}

	/** causeFoodExhaustion */
	public void m_36399_(float exhaustion) {
		foodData.addExhaustion(exhaustion);
	}

	/** getAttackStrengthScale: how far the attack has recharged, 0 to 1 */
	public float m_36403_(float partialTick) {
		double delay = 20 / m_21133_(Attributes.f_22283_);
		return (float) Math.max(0, Math.min(1, (attackStrengthTicker + partialTick) / delay));
	}

	/** resetAttackStrengthTicker */
	public void m_36334_() {
		attackStrengthTicker = 0;
	}

	/** crit: particles only */
	public void m_5700_(Entity target) {
	}

	/** magicCrit: particles only */
	public void m_5704_(Entity target) {
	}

	/** awardStat */
	public void m_36246_(Stat<?> stat) {
		m_36222_(stat, 1);
	}

	/** awardStat by an amount */
	public void m_36222_(Stat<?> stat, int amount) {
		stats.merge(stat, amount, Integer::sum);
	}

	public int getStat(Stat<?> stat) {
		return stats.getOrDefault(stat, 0);
	}

	/** Ticks the player between the two PlayerTickEvent phases, as the game does on each side. */
	@Override
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		super.tick();
		attackStrengthTicker++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	/** The inventory drops unless the keepInventory rule is on. */
	@Override
	protected void dropAllDeathLoot(List<ItemEntity> drops) {
		if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
		for (List<ItemStack> list : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).m_41619_()) drops.add(drop(list.get(i)));
				list.set(i, ItemStack.f_41583_);
			}
		}
	}
}
