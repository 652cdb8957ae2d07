// Stand-in for the host's class of this name: draws one kind of entity; the stand-in draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	private static final ResourceLocation MISSING_TEXTURE = new ResourceLocation("missingno");
	/** entityRenderDispatcher */
	protected final EntityRenderDispatcher f_114476_;
	/** shadowRadius */
	protected float f_114477_;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.f_114476_ = context.dispatcher;
	}

	/** getTextureLocation: each renderer names its own; one that does not draws with the missing texture. */
	public ResourceLocation m_5478_(T entity) {
		return MISSING_TEXTURE;
	}

	/** shouldRender: the stand-in draws no frame, so every entity is in view. */
	public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
		return true;
	}

	/** render */
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
	}
}
