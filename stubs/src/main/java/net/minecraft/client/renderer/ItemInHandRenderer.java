// Stand-in for the host's class of this name: how far each hand's item is raised; draws held items.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
	/** mainHandHeight */
	public float f_109302_;
	/** oMainHandHeight */
	public float f_109303_;
	/** offHandHeight */
	public float f_109304_;
	/** oOffHandHeight */
	public float f_109305_;

	/** A held item drawn, with the pose it was drawn at. */
	public record Drawn(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, org.joml.Matrix4f pose) {
	}

	/** What renderItem was asked to draw, in order. */
	public final java.util.List<Drawn> drawn = new java.util.ArrayList<>();

	/** renderItem: records the stack and pose, and draws it with the item renderer */
	public void m_269530_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack,
			net.minecraft.world.item.ItemDisplayContext context, boolean leftHand, com.mojang.blaze3d.vertex.PoseStack pose,
			MultiBufferSource buffers, int light) {
		drawn.add(new Drawn(stack, context, new org.joml.Matrix4f(pose.m_85850_().m_252922_())));
		net.minecraft.client.Minecraft.m_91087_().m_91291_().m_269128_(stack, context, light,
				net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, pose, buffers, entity.m_9236_(), entity.m_19879_());
	}
}
