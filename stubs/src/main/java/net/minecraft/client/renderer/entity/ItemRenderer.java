// Stand-in for the host's class of this name: draws item stacks; the stand-in draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	/** A baked model drawn with the pose it was drawn at. */
	public record Drawn(net.minecraft.client.resources.model.BakedModel model, org.joml.Matrix4f pose) {
	}

	/** What renderModelLists was asked to draw, in order. */
	public final java.util.List<Drawn> drawn = new java.util.ArrayList<>();

	/** renderModelLists: records the model and the pose */
	public void m_115189_(net.minecraft.client.resources.model.BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose,
			com.mojang.blaze3d.vertex.VertexConsumer consumer) {
		drawn.add(new Drawn(model, new org.joml.Matrix4f(pose.m_85850_().m_252922_())));
	}

	/** renderStatic */
	public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
			MultiBufferSource buffers, Level level, int seed) {
	}
}
