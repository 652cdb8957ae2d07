// Stand-in for the host's class of this name: an item kind, with its stack size, durability, food and use behaviour.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	/** Every item made, by its raw id (its index), as packets name items. */
	static final List<Item> BY_ID = new ArrayList<>();
	/** the attack damage and attack speed modifier ids of held weapons */
	protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("attack damage".getBytes());
	protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("attack speed".getBytes());
	final int id;
	private final int maxStackSize;
	private final int maxDamage;
	private final FoodProperties food;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.food = properties.food;
		synchronized (BY_ID) {
			id = BY_ID.size();
			BY_ID.add(this);
		}
	}

	@Override
	public Item asItem() {
		return this;
	}

	/** getDescription: the translatable name */
	public net.minecraft.network.chat.Component m_41466_() {
		return net.minecraft.network.chat.Component.m_237115_(getDescriptionId());
	}

	public String getDescriptionId() {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
		return key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_();
	}

	/** getMaxStackSize */
	public int m_41459_() {
		return maxStackSize;
	}

	/** The item's raw id. */
	public static int getId(Item item) {
		return item.id;
	}

	/** Forge's capability provider of a stack of this item; none by default. */
	public net.minecraftforge.common.capabilities.ICapabilityProvider initCapabilities(ItemStack stack, net.minecraft.nbt.CompoundTag nbt) {
		return null;
	}

	public int getMaxStackSize(ItemStack stack) {
		return maxStackSize;
	}

	public int getMaxDamage(ItemStack stack) {
		return maxDamage;
	}

	public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
		return food;
	}

	/** The armour slot this item is worn in, or null. */
	public EquipmentSlot getEquipmentSlot(ItemStack stack) {
		return null;
	}

	/** Ticks the stack burns as fuel; 0 for no fuel. */
	public int getBurnTime(ItemStack stack, Object recipeType) {
		return 0;
	}

	public ItemStack getCraftingRemainingItem(ItemStack stack) {
		return ItemStack.f_41583_;
	}

	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		return HashMultimap.create();
	}

	/** getDefaultInstance */
	public ItemStack m_7968_() {
		return new ItemStack(this);
	}

	/** use: the stack in the hand, unchanged */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.pass(player.m_21120_(hand));
	}

	/** useOn: used on a block; nothing happens */
	public InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
		return InteractionResult.PASS;
	}

	/** finishUsingItem */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		return stack;
	}

	/** getUseDuration */
	public int m_8105_(ItemStack stack) {
		return 0;
	}

	/** getUseAnimation */
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.NONE;
	}

	/** appendHoverText */
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	/** How much wear a hit really does; hurtAndBreak calls it. */
	public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
		return amount;
	}

	/** interactLivingEntity */
	public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	/** True stops the player's attack on the entity. */
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
		return false;
	}

	/** canAttackBlock */
	public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
		return true;
	}

	/** The entity swings this item; true when the item animates the swing itself. */
	public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
		return false;
	}

	/** A player is about to break the block with this item; true stops the break. */
	public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
		return false;
	}

	/** mineBlock: the item broke the block; true when that used it */
	public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
		return false;
	}

	/** Use stopped before it finished. */
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
	}

	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		FoodProperties food;

		public Properties durability(int maxDamage) {
			this.maxDamage = maxDamage;
			return this;
		}

		/** stacksTo */
		public Properties m_41487_(int size) {
			maxStackSize = size;
			return this;
		}
	}
}
