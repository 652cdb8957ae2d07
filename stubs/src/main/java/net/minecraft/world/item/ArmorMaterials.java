// Stand-in for the host's class of this name: the game's armour materials that the mod names (plain values).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	LEATHER(5, 1, 2, 3, 1),
	IRON(15, 2, 5, 6, 2),
	DIAMOND(33, 3, 6, 8, 3),
	NETHERITE(37, 3, 6, 8, 3);

	private final int durabilityMultiplier;
	private final int[] defense;

	ArmorMaterials(int durabilityMultiplier, int... defenseBootsToHelmet) {
		this.durabilityMultiplier = durabilityMultiplier;
		this.defense = defenseBootsToHelmet;
	}

	@Override
	public int getDurabilityForType(ArmorItem.Type type) {
		return type.baseDurability * durabilityMultiplier;
	}

	@Override
	public int getDefenseForType(ArmorItem.Type type) {
		return defense[type.slot.m_20749_()];
	}
}
