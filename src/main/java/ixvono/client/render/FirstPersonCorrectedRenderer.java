/*
 * Wraps another entity renderer and forwards each of its three overrides to it, so the wrapped
 * renderer does the actual drawing. The one change is in m_7392_: the buffer source is first
 * passed through FirstPersonFXCorrection.wrapNear, so in first person, vertices close to the
 * camera have x and y scaled toward the hand field of view.
 */
package ixvono.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class FirstPersonCorrectedRenderer<T extends Entity> extends EntityRenderer<T> {

	/**
	 * The renderer that every call is delegated to; the caller builds it from the same context as
	 * this wrapper.
	 */
	protected final EntityRenderer<T> renderer;

	public FirstPersonCorrectedRenderer(EntityRendererProvider.Context ctx, EntityRenderer<T> renderer) {
		super(ctx);
		this.renderer = renderer;
		this.f_114477_ = 0.0f;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
			int packedLight) {
		// wrapNear returns buffers unchanged when not in first person, when the entity is farther
		// than NO_DIST plus ENTITY_MARGIN plus its width, or when computeK yields 1; only then do
		// vertex consumers scale positions.
		renderer.m_7392_(entity, entityYaw, partialTicks, poseStack,
				FirstPersonFXCorrection.wrapNear(buffers, entity, partialTicks), packedLight);
	}

	@Override
	public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
		return renderer.m_5523_(entity, frustum, camX, camY, camZ);
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		return renderer.m_5478_(entity);
	}

}
