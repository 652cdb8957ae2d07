// Stand-in for the host's class of this name: what an armour piece is made of: its durability and defence by piece.
package net.minecraft.world.item;

public interface ArmorMaterial {
	int getDurabilityForType(ArmorItem.Type type);

	int getDefenseForType(ArmorItem.Type type);
}
