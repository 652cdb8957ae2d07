// Stand-in for the host's class of this name: an armour piece, worn in the slot of its type.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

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
