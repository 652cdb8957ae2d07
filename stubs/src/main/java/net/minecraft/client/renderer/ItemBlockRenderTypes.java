// Stand-in for the host's class of this name: the render layer of each block and fluid that does not draw solid.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class ItemBlockRenderTypes {
	private static final Map<Object, RenderType> LAYERS = new HashMap<>();

	private ItemBlockRenderTypes() {
	}

	public static void setRenderLayer(Block block, RenderType type) {
		LAYERS.put(block, type);
	}

	public static void setRenderLayer(Fluid fluid, RenderType type) {
		LAYERS.put(fluid, type);
	}

	/** The layer set for the block or fluid, or null for solid. */
	public static RenderType getRenderLayer(Object blockOrFluid) {
		return LAYERS.get(blockOrFluid);
	}
}
