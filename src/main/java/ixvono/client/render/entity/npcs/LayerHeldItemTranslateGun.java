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

	public LayerHeldItemTranslateGun(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer)
	{
		// With no scale function, the held item is never counter-scaled.
		this(parent, itemInHandRenderer, null);
	}

	/** {@code modelScale} — the renderer's per-entity model scale, or null if the model is
	 *  never scaled. When non-null the held item is pre-scaled by its inverse so the weapon
	 *  keeps its size while the model is scaled (see {@link #m_117184_}). */
	public LayerHeldItemTranslateGun(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer, ToDoubleFunction<T> modelScale)
	{
		super(parent, itemInHandRenderer);
		this.itemInHandRenderer = itemInHandRenderer;
		this.modelScale = modelScale;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void m_117184_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack pose, MultiBufferSource buffer, int packedLight)
	{
		if (!stack.m_41619_())
		{
			pose.m_85836_();

			// Counter-scale the held item by the inverse of the model scale, so the item
			// keeps its size while body and hand are scaled. No-op for 1.0-scale entities
			// and renderers without a scale function.
			if (this.modelScale != null)
			{
				float invScale = (float) this.modelScale.applyAsDouble((T) entity);
				// A zero or negative scale is skipped rather than inverted, and 1.0 needs no work.
				// For example, a scale of 0.8 gives an item factor of 1.25.
				if (invScale > 0.0F && invScale != 1.0F)
				{
					invScale = 1.0F / invScale;
					pose.m_85841_(invScale, invScale, invScale);
				}
			}

			M model = this.m_117386_();
			model.m_6002_(arm, pose);

			// Reorient the item onto the barrel axis of the hand.
			pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
			pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
			// Grip offset; the x offset is mirrored for the left hand.
			pose.m_252880_((arm == HumanoidArm.LEFT ? -1 : 1) / 16.0F, 0.125F, -0.625F);
			// This runs after the fixed grip offset and the two rotations, so the entity's offsets
			// act in the rotated item frame. Its x is mirrored for the left hand like the grip
			// offset.
			setEntityTranslation(pose, entity, arm == HumanoidArm.LEFT );
			this.itemInHandRenderer.m_269530_(entity, stack, context, arm == HumanoidArm.LEFT, pose, buffer, packedLight);

			pose.m_85849_();
		}
	}

	/**
	 * Only INPCIxvonoShooter entities get an extra offset; other entities are left unchanged. It
	 * is protected so subclasses can replace the offset rule.
	 */
	protected void setEntityTranslation(PoseStack pose, LivingEntity entity, boolean leftHanded )
	{
		if(entity instanceof INPCIxvonoShooter)
		{
			INPCIxvonoShooter shooter = (INPCIxvonoShooter) entity;

			pose.m_252880_(leftHanded ? -shooter.getWeaponPosX() : shooter.getWeaponPosX(), shooter.getWeaponPosY(), shooter.getWeaponPosZ());
		}
	}
}
