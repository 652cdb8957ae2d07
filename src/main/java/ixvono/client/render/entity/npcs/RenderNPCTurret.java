/*
 * Draws a turret from a base part and a mount part, plus the gun it holds. The whole turret is
 * turned by the entity's f_20885_ yaw, with extra placement when getTurretFacing() is UP or DOWN.
 * The base is drawn before the pitch and the mount after it, so only the mount tilts.
 * renderEquippedItems runs inside the same pose, so the gun inherits both rotations.
 */
package ixvono.client.render.entity.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.IxvonoBEWLR;
import ixvono.client.models.npcs.ModelTurret;
import ixvono.client.models.npcs.TGNPCModelLayers;
import ixvono.entities.npcs.NPCTurret;
import ixvono.items.guns.GenericGun;

@OnlyIn(Dist.CLIENT)
public class RenderNPCTurret extends EntityRenderer<NPCTurret> {
	/**
	 * Added to each gun's own turretPosOffsetY to lift the gun onto the mount.
	 */
	private static final float GUN_OFFSET_Y = 0.85f;
	private static final float PITCH_PIVOT_Y = 0.9f;

	private final ModelTurret model;
	private final ItemInHandRenderer itemInHandRenderer;

	public RenderNPCTurret(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelTurret(context.m_174023_(TGNPCModelLayers.TURRET));
		this.itemInHandRenderer = context.m_234598_();
		this.f_114477_ = 0.0f;
	}

	@Override
	public ResourceLocation m_5478_(NPCTurret entity) {
		return entity.getTexture();
	}

	@Override
	public void m_7392_(NPCTurret turret, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
		pose.m_85836_();

		Direction dir = turret.getTurretFacing();

		// Multipliers stay 1 and the offset stays 0 for every facing except DOWN.
		float upYawMult = 1.0f;
		float upPitchMult = 1.0f;
		float upYawOffset = 0.0f;

		// DOWN mirrors yaw and pitch and turns the turret half around: a yaw of 30 becomes -30 +
		// 180 = 150 degrees.
		if (dir == Direction.DOWN) {
			upYawMult = -1.0f;
			upPitchMult = -1.0f;
			upYawOffset = 180.0f;
		}

		if (dir == Direction.UP) {
			// Hanging turret: move up and flip the model upside down.
			pose.m_252880_(0f, 1.5f, 0f);
			pose.m_252781_(Axis.f_252529_.m_252977_(180f));
		} else if (dir == Direction.DOWN) {
			pose.m_252880_(0, -0.6f, 0);
		}

		pose.m_252781_(Axis.f_252436_.m_252977_(turret.f_20885_ * upYawMult + upYawOffset));

		VertexConsumer builderSolid = buffer.m_6299_(RenderType.m_110458_(turret.getTexture()));
		model.base.m_104301_(pose, builderSolid, packedLight, OverlayTexture.f_118083_);

		// Pitch turns about a point PITCH_PIVOT_Y above the origin by translating there and back.
		pose.m_252880_( 0, PITCH_PIVOT_Y, 0);
		pose.m_252781_(Axis.f_252529_.m_252977_(turret.m_146909_() * upPitchMult));
		pose.m_252880_( 0, -PITCH_PIVOT_Y, 0);

		model.mount.m_104301_(pose, builderSolid, packedLight, OverlayTexture.f_118083_);

		// Called before the closing pose call, so the gun keeps the yaw and pitch applied above.
		renderEquippedItems(turret, pose, buffer, packedLight);

		pose.m_85849_();
		super.m_7392_(turret, entityYaw, partialTicks, pose, buffer, packedLight);
	}

	protected void renderEquippedItems(NPCTurret turret, PoseStack pose, MultiBufferSource buffer, int packedLight)
	{
		ItemStack gunstack = turret.m_21205_();
		// Draws nothing for an empty hand or for an item that is not a GenericGun, since the
		// per-gun offsets come from GenericGun.
		if(!gunstack.m_41619_() && gunstack.m_41720_() instanceof GenericGun)
		{
			GenericGun gun = (GenericGun) gunstack.m_41720_();
			pose.m_85836_();

			pose.m_252880_(gun.turretPosOffsetX, gun.turretPosOffsetY + GUN_OFFSET_Y, gun.turretPosOffsetZ);

			pose.m_252781_(Axis.f_252529_.m_252977_(180f));
			pose.m_252781_(Axis.f_252436_.m_252977_(180f));

			// Tell the gun item renderer which entity holds the gun while it is drawn.
			IxvonoBEWLR.setRenderedHolder(turret);
			// The finally block clears the holder even when drawing throws, so it never stays set
			// for later item renders.
			try {
				itemInHandRenderer.m_269530_(turret, gunstack,
						ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false,
						pose, buffer, packedLight);
			} finally {
				IxvonoBEWLR.setRenderedHolder(null);
			}

			pose.m_85849_();

		}
	}
}
