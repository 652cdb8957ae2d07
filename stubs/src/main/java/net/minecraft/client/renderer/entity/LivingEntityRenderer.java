// Stand-in for the host's class of this name: draws a living entity's model, posed by its look, and then its layers, between the render events.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
		implements RenderLayerParent<T, M> {
	protected M model;
	/** layers */
	protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
	}

	@Override
	public M getModel() {
		return model;
	}

	/** addLayer */
	public final boolean m_115326_(RenderLayer<T, M> layer) {
		return f_115291_.add(layer);
	}

	/** The layers drawn over the model, in order. */
	public List<RenderLayer<T, M>> layers() {
		return List.copyOf(f_115291_);
	}

	/**
	 * render: RenderLivingEvent.Pre, which may cancel it; the model takes the entity's look, is drawn with its texture, then each
	 * layer is drawn; then RenderLivingEvent.Post. The stand-in swings no limbs.
	 */
	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
		if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffer, packedLight))) return;
		float netHeadYaw = entity.f_20885_ - entity.f_20883_;
		float headPitch = entity.m_146909_();
		float age = entity.f_19797_ + partialTick;
		pose.m_85836_();
		model.m_6839_(entity, 0, 0, partialTick);
		model.m_6973_(entity, 0, 0, age, netHeadYaw, headPitch);
		model.m_7695_(pose, buffer.m_6299_(model.renderType(m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
		for (RenderLayer<T, M> layer : f_115291_) {
			layer.m_6494_(pose, buffer, packedLight, entity, 0, 0, partialTick, age, netHeadYaw, headPitch);
		}
		pose.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, pose, buffer, packedLight);
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffer, packedLight));
	}
}
