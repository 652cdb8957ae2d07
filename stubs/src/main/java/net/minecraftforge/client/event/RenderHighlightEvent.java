// Stand-in for the host's class of this name: posted before the outline of the looked-at block is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also carries the partial tick and the level renderer, and has an entity variant
 * beside Block; this stub has neither.
 */
public class RenderHighlightEvent extends Event {
	private final Camera camera;
	private final PoseStack poseStack;
	private final MultiBufferSource multiBufferSource;

	protected RenderHighlightEvent(Camera camera, PoseStack poseStack, MultiBufferSource multiBufferSource) {
		this.camera = camera;
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
	}

	public Camera getCamera() {
		return camera;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public MultiBufferSource getMultiBufferSource() {
		return multiBufferSource;
	}

	@Cancelable
	public static class Block extends RenderHighlightEvent {
		private final BlockHitResult target;

		public Block(Camera camera, BlockHitResult target, PoseStack poseStack, MultiBufferSource multiBufferSource) {
			super(camera, poseStack, multiBufferSource);
			this.target = target;
		}

		public BlockHitResult getTarget() {
			return target;
		}
	}
}
