package ixvono.client.render.entity.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.ToDoubleFunction;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.api.npc.INPCIxvonoShooter;

/**
 * Held-item layer that adds a fixed grip offset and, for INPCIxvonoShooter entities, a
 * per-entity weapon offset before the item is drawn.
 */
@OnlyIn(Dist.CLIENT)
public class LayerHeldItemTranslateGun<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends ItemInHandLayer<T, M>
{
	private final ItemInHandRenderer itemInHandRenderer;
	private final ToDoubleFunction<T> modelScale;

	public LayerHeldItemTranslateGun(RenderLayerParent<T, M> entityRendererIn, ItemInHandRenderer itemRendererIn)
	{
		// With no scale function, the held item is never counter-scaled.
		this(entityRendererIn, itemRendererIn, null);
	}

	/** {@code modelScale} — the renderer's per-entity model scale, or null if the model is
	 *  never scaled. When non-null the held item is pre-scaled by its inverse so the weapon
	 *  keeps its size while the model is scaled (see {@link #m_117184_}). */
	public LayerHeldItemTranslateGun(RenderLayerParent<T, M> entityRendererIn, ItemInHandRenderer itemRendererIn, ToDoubleFunction<T> modelScale)
	{
		super(entityRendererIn, itemRendererIn);
		this.itemInHandRenderer = itemRendererIn;
		this.modelScale = modelScale;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void m_117184_(LivingEntity entitylivingbaseIn, ItemStack itemstackIn, ItemDisplayContext transformTypeIn, HumanoidArm handSideIn, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn)
	{
		if (!itemstackIn.m_41619_())
		{
			matrixStackIn.m_85836_();

			// Counter-scale the held item by the inverse of the model scale, so the item
			// keeps its size while body and hand are scaled. No-op for 1.0-scale entities
			// and renderers without a scale function.
			if (this.modelScale != null)
			{
				float invScale = (float) this.modelScale.applyAsDouble((T) entitylivingbaseIn);
				// A zero or negative scale is skipped rather than inverted, and 1.0 needs no work.
				// For example, a scale of 0.8 gives an item factor of 1.25.
				if (invScale > 0.0F && invScale != 1.0F)
				{
					invScale = 1.0F / invScale;
					matrixStackIn.m_85841_(invScale, invScale, invScale);
				}
			}

			M model = this.m_117386_();
			model.m_6002_(handSideIn, matrixStackIn);

			// Reorient the item onto the barrel axis of the hand.
			matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
			matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(180.0F));
			// Grip offset; the x offset is mirrored for the left hand.
			matrixStackIn.m_252880_((handSideIn == HumanoidArm.LEFT ? -1 : 1) / 16.0F, 0.125F, -0.625F);
			// This runs after the fixed grip offset and the two rotations, so the entity's offsets
			// act in the rotated item frame. Its x is mirrored for the left hand like the grip
			// offset.
			setEntityTranslation(matrixStackIn, entitylivingbaseIn, handSideIn == HumanoidArm.LEFT );
			this.itemInHandRenderer.m_269530_(entitylivingbaseIn, itemstackIn, transformTypeIn, handSideIn == HumanoidArm.LEFT, matrixStackIn, bufferIn, combinedLightIn);

			matrixStackIn.m_85849_();
		}
	}

	/**
	 * Only INPCIxvonoShooter entities get an extra offset; other entities are left unchanged. It
	 * is protected so subclasses can replace the offset rule.
	 */
	protected void setEntityTranslation(PoseStack matrixStackIn, LivingEntity entity, boolean leftHanded )
	{
		if(entity instanceof INPCIxvonoShooter)
		{
			INPCIxvonoShooter shooter = (INPCIxvonoShooter) entity;

			matrixStackIn.m_252880_(leftHanded ? -shooter.getWeaponPosX() : shooter.getWeaponPosX(), shooter.getWeaponPosY(), shooter.getWeaponPosZ());
		}
	}
}
