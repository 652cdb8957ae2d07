// Stand-in for the host's class of this name: the animation of using an item.
package net.minecraft.world.item;

public enum UseAnim {
	NONE,
	EAT,
	BLOCK
}
