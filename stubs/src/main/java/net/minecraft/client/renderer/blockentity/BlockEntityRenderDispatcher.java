// Stand-in for the host's class of this name: finds the renderer of a block entity.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
	/** The renderer made for each block entity type. */
	public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
}
