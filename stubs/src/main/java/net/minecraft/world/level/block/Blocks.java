// Stand-in for the host's class of this name: the game's blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	/** Where no block was set. */
	public static final Block AIR = new Block(BlockBehaviour.Properties.of());
	/** air */
	public static final Block f_50016_ = AIR;
	/** a plain block the inventory tabs show as an icon */
	public static final Block f_50091_ = new Block(BlockBehaviour.Properties.of());

	private Blocks() {
	}
}
