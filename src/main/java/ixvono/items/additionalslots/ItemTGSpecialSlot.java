package ixvono.items.additionalslots;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ixvono.api.ICamoChangeable;
import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.items.TGSlotType;
import ixvono.items.armor.TGArmorBonus;

/**
 * Gear worn in an extra Ixvono slot (masks, goggles, packs, gloves). It may give one armour bonus
 * while worn, and comes in camoCount camo variants, kept as the byte tag "camo" on the stack.
 */
public class ItemTGSpecialSlot extends Item implements ITGSpecialSlot, ICamoChangeable {

	protected final TGSlotType slot;
	protected final int camoCount;
	/** At most one bonus; a second setBonus call replaces the first. */
	private TGArmorBonus bonusType = null;
	private float bonusValue = 0f;

	public ItemTGSpecialSlot(TGSlotType slot, int camoCount) {
		this(new Item.Properties().m_41487_(1), slot, camoCount);
	}

	protected ItemTGSpecialSlot(Item.Properties properties, TGSlotType slot, int camoCount) {
		super(properties);
		this.slot = slot;
		this.camoCount = camoCount;
	}

	/** Returns this so the call can be chained. */
	public ItemTGSpecialSlot setBonus(TGArmorBonus type, float value) {
		this.bonusType = type;
		this.bonusValue = value;
		return this;
	}

	@Override
	public TGSlotType getSlot(ItemStack item) {
		return slot;
	}

	@Override
	public float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
		return type == bonusType ? bonusValue : 0f;
	}

	@Override
	public int getCamoCount() {
		return camoCount;
	}

	@Override
	public int getCurrentCamoIndex(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag == null ? 0 : tag.getByte("camo");
	}

	/** Steps to the next (or previous) camo, wrapping around at both ends. */
	@Override
	public int switchCamo(ItemStack stack, boolean reverse) {
		int next = Math.floorMod(getCurrentCamoIndex(stack) + (reverse ? -1 : 1), camoCount);
		stack.m_41784_().m_128344_("camo", (byte) next);
		return next;
	}

	@Override
	public Component getCurrentCamoName(ItemStack stack) {
		return Component.m_237115_("ixvono.camo." + getCurrentCamoIndex(stack));
	}
}
