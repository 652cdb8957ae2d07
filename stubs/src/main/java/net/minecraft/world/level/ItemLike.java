// Stand-in for the host's class of this name: something a stack can be made of (an item or a block).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
	Item asItem();
}
