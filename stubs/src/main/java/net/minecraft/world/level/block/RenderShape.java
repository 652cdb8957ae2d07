// Stand-in for the host's class of this name: how a block is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
	INVISIBLE,
	MODEL
}
