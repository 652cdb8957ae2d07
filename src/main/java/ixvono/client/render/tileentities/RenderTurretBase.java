/*
 * Draws the turret base model for a turret block entity, oriented by its facing and textured per
 * tile. The model part comes from TGMachineModelLayers.TURRET_BASE once, when the renderer is
 * built. The static draw takes model, texture and facing as arguments, and the per-tile method
 * supplies them, using UP and DEFAULT_TEXTURE for a null tile.
 */
package ixvono.client.render.tileentities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.blockentities.TurretBlockEntity;
import ixvono.client.models.machines.TGMachineModelLayers;

@OnlyIn(Dist.CLIENT)
public class RenderTurretBase implements BlockEntityRenderer<TurretBlockEntity> {
    public static final ResourceLocation DEFAULT_TEXTURE =
            new ResourceLocation("ixvono", "textures/block/turret_base.png");

    private final ModelPart model;

    public RenderTurretBase(BlockEntityRendererProvider.Context context) {
        this.model = context.m_173582_(TGMachineModelLayers.TURRET_BASE);
    }

    /**
     * Draws the turret base model into the given buffer, flipped according to the facing.
     */
    public static void draw(ModelPart model, ResourceLocation texture, Direction facing,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // DOWN-facing bases turn 180 degrees about f_252436_ at half a block below the origin.
        // Every other facing, sideways ones included, is placed 1.5 blocks up and given two half
        // turns, about f_252403_ and then about f_252436_.
        if (facing == Direction.DOWN) {
            poseStack.m_85837_(0.5D, -0.5D, 0.5D);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        } else {
            poseStack.m_85837_(0.5D, 1.5D, 0.5D);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        }

        // The render type is built from the texture passed on each call, so different tiles can
        // show different base textures.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(texture));
        model.m_104301_(poseStack, vc, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }

    @Override
    public void m_6922_(TurretBlockEntity te, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // A null tile falls back to UP and DEFAULT_TEXTURE instead of failing.
        Direction facing = te != null ? te.getFacing() : Direction.UP;
        ResourceLocation texture = te != null ? te.getTurretBaseTexture() : DEFAULT_TEXTURE;
        draw(model, texture, facing, poseStack, buffer, packedLight);
    }
}
