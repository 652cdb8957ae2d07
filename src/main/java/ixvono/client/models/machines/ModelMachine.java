package ixvono.client.models.machines;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * A machine model, drawn at {@code scale} per model unit with its work {@code progress} (0..1). The
 * geometry of the machine models is art that is not part of this tree, so they have no boxes.
 */
public abstract class ModelMachine {

	public void render(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float scale, float progress) {
	}

	/** Draws the model with {@code texture} at 1/16 block per model unit. */
	public void render(PoseStack pose, MultiBufferSource buffer, ResourceLocation texture, int packedLight, int packedOverlay, float progress) {
		render(pose, buffer.m_6299_(RenderType.m_110458_(texture)), packedLight, packedOverlay, 0.0625f, progress);
	}
}
