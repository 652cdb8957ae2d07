// Stand-in for the host's class of this name: finds the renderer of a block entity.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
