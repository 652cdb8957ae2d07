// Stand-in for the host's class of this name: draws the items an entity holds, at its hands.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws an entity's two held stacks, the main-hand one on its main arm's side, each posed at that
 * hand of the parent model and passed to the held-item renderer.
 */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
	private final ItemInHandRenderer itemInHandRenderer;

	public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
		super(parent);
		this.itemInHandRenderer = itemInHandRenderer;
	}

	@Override
	public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
			float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
		ItemStack rightStack = right ? entity.m_21205_() : entity.m_21206_();
		ItemStack leftStack = right ? entity.m_21206_() : entity.m_21205_();
		m_117184_(entity, rightStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, pose, buffer, packedLight);
		m_117184_(entity, leftStack, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, pose, buffer, packedLight);
	}

	/** renderArmWithItem */
	protected void m_117184_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack pose,
			MultiBufferSource buffer, int packedLight) {
		if (stack.m_41619_()) return;
		pose.m_85836_();
		// Only the arm's hand transform poses the item here; the host class also rotates and
		// offsets it into the grip.
		m_117386_().m_6002_(arm, pose);
		itemInHandRenderer.m_269530_(entity, stack, context, arm == HumanoidArm.LEFT, pose, buffer, packedLight);
		pose.m_85849_();
	}
}
