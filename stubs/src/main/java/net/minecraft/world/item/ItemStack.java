// Stand-in for the host's class of this name: a count of one item with its NBT (damage is kept in the NBT).
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	private static final Item AIR = new Item(new Item.Properties());
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack(AIR, 0);
	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(net.minecraft.core.Holder<Item> item) {
		this(item.value());
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? AIR : item.asItem();
		this.count = count;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return this == f_41583_ || item == AIR || count <= 0;
	}

	/** getItem */
	public Item m_41720_() {
		return m_41619_() ? AIR : item;
	}

	/** is */
	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	/** is, for a tag */
	public boolean m_204117_(net.minecraft.tags.TagKey<Item> tag) {
		return tag.contains(m_41720_());
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	/** setCount */
	public void m_41764_(int count) {
		if (this != f_41583_) this.count = count;
	}

	/** shrink */
	public void m_41774_(int amount) {
		m_41764_(count - amount);
	}

	public void grow(int amount) {
		m_41764_(count + amount);
	}

	public int getMaxStackSize() {
		return item.getMaxStackSize(this);
	}

	/** Takes up to the amount off this stack into a new one. */
	public ItemStack split(int amount) {
		int taken = Math.min(amount, m_41613_());
		ItemStack part = m_41777_();
		part.m_41764_(taken);
		m_41774_(taken);
		return part;
	}

	/** copy, with a copy of the NBT */
	public ItemStack m_41777_() {
		if (m_41619_()) return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null) copy.tag = tag.m_6426_();
		return copy;
	}

	/** hasTag */
	public boolean m_41782_() {
		return tag != null;
	}

	/** getTag */
	public CompoundTag m_41783_() {
		return tag;
	}

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if (tag == null) tag = new CompoundTag();
		return tag;
	}

	/** setTag */
	public void m_41751_(CompoundTag tag) {
		if (this != f_41583_) this.tag = tag;
	}

	// --- durability ---

	/** getMaxDamage */
	public int m_41776_() {
		return item.getMaxDamage(this);
	}

	/** isDamageableItem */
	public boolean m_41763_() {
		return !m_41619_() && m_41776_() > 0;
	}

	/** getDamageValue */
	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	/** setDamageValue */
	public void m_41721_(int damage) {
		m_41784_().m_128405_("Damage", Math.max(0, damage));
	}

	/** hurtAndBreak: wears the item; when worn out it breaks (the callback runs) and the stack shrinks */
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		if (!m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_) return;
		m_41721_(m_41773_() + item.damageItem(this, amount, entity, onBroken));
		if (m_41773_() >= m_41776_()) {
			onBroken.accept(entity);
			m_41774_(1);
			m_41721_(0);
		}
	}

	/** hurtEnemy: the item hit a living entity */
	public void m_41640_(LivingEntity target, Player attacker) {
	}

	// --- other ---

	/** The capability of the item's provider for this stack (Forge's initCapabilities), or none. */
	public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap) {
		net.minecraftforge.common.capabilities.ICapabilityProvider provider = m_41619_() ? null : item.initCapabilities(this, tag);
		return provider == null ? net.minecraftforge.common.util.LazyOptional.empty() : provider.getCapability(cap, null);
	}

	/** getHoverName */
	public Component m_41786_() {
		return Component.m_237115_(item.getDescriptionId());
	}

	public FoodProperties getFoodProperties(LivingEntity entity) {
		return m_41720_().getFoodProperties(this, entity);
	}

	public boolean hasCraftingRemainingItem() {
		return !getCraftingRemainingItem().m_41619_();
	}

	public ItemStack getCraftingRemainingItem() {
		return m_41720_().getCraftingRemainingItem(this);
	}

	/** isSameItem */
	public static boolean m_41656_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_();
	}

	/** isSameItemSameTags */
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		return m_41656_(a, b) && java.util.Objects.equals(a.tag, b.tag);
	}

	/** matches: same item, count and NBT */
	public static boolean m_41728_(ItemStack a, ItemStack b) {
		return m_150942_(a, b) && a.m_41613_() == b.m_41613_();
	}

	/** Saves raw item id, count and NBT into the tag; {@link #of} reads them back. */
	public CompoundTag save(CompoundTag out) {
		out.m_128405_("id", item.id);
		out.m_128405_("Count", count);
		if (tag != null) out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	public static ItemStack of(CompoundTag in) {
		ItemStack stack = new ItemStack(Item.BY_ID.get(in.m_128451_("id")), in.m_128451_("Count"));
		if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
		return stack;
	}

	/** Writes raw item id, count and NBT; {@link #read} reads them back. */
	public static void write(ItemStack stack, FriendlyByteBuf buf) {
		buf.m_130130_(stack.item.id).m_130130_(stack.count).writeBoolean(stack.tag != null);
		if (stack.tag != null) stack.tag.write(buf);
	}

	public static ItemStack read(FriendlyByteBuf buf) {
		ItemStack stack = new ItemStack(Item.BY_ID.get(buf.m_130242_()), buf.m_130242_());
		if (buf.readBoolean()) stack.tag = CompoundTag.read(buf);
		return stack;
	}

	@Override
	public String toString() {
		return m_41613_() + " " + item.getDescriptionId() + (tag != null ? " " + tag : "");
	}
}
