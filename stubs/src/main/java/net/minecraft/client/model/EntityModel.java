// Stand-in for the host's class of this name: the model an entity is drawn with.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
	/** young */
	public boolean f_102610_;

	protected EntityModel() {
		this(RenderType::m_110458_);
	}

	protected EntityModel(java.util.function.Function<net.minecraft.resources.ResourceLocation, RenderType> renderType) {
		super(renderType);
	}

	/** setupAnim: poses the parts for the frame; a model without moving parts keeps its pose. */
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/** renderToBuffer: a model without parts draws nothing. */
	@Override
	public void m_7695_(com.mojang.blaze3d.vertex.PoseStack pose, com.mojang.blaze3d.vertex.VertexConsumer buffer, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha) {
	}

	/** prepareMobModel */
	public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
	}
}
