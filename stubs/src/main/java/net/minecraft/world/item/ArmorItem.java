// Stand-in for the host's class of this name: an armour piece, worn in the slot of its type.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Takes durability and defence from its material by piece type.
 */
public class ArmorItem extends Item {
	private final ArmorMaterial material;
	private final Type type;

	public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
		super(properties.durability(material.getDurabilityForType(type)));
		this.material = material;
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public int getDefense() {
		return material.getDefenseForType(type);
	}

	@Override
	public EquipmentSlot getEquipmentSlot(ItemStack stack) {
		return type.slot;
	}

	/** Worn in its slot, it gives its defense as armour points. */
	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		// Only armour is given here; the game's ArmorItem also adds armour toughness, and
		// knockback resistance where the material has any.
		Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
		if (slot == type.slot) {
			modifiers.put(Attributes.f_22284_, new AttributeModifier(UUID.nameUUIDFromBytes(type.name().getBytes()), "Armor modifier",
					getDefense(), AttributeModifier.Operation.ADDITION));
		}
		return modifiers;
	}

	public enum Type {
		HELMET(EquipmentSlot.HEAD, 11),
		CHESTPLATE(EquipmentSlot.CHEST, 16),
		LEGGINGS(EquipmentSlot.LEGS, 15),
		BOOTS(EquipmentSlot.FEET, 13);

		final EquipmentSlot slot;
		final int baseDurability;

		Type(EquipmentSlot slot, int baseDurability) {
			this.slot = slot;
			this.baseDurability = baseDurability;
		}

		public EquipmentSlot getSlot() {
			return slot;
		}
	}
}
