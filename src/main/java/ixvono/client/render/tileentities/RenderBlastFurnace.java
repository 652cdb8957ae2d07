/*
 * Draws a thin lava-textured slab inside the block only while the tile reports work. The slab is
 * centred in the block, bobs gently up and down, and is turned to the tile's rotation.
 */
package ixvono.client.render.tileentities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import ixvono.blockentities.BlastFurnaceBlockEntity;
import ixvono.client.render.TGRenderTypes;

public class RenderBlastFurnace implements BlockEntityRenderer<BlastFurnaceBlockEntity> {
    private static final ResourceLocation LAVA = new ResourceLocation("minecraft", "textures/block/lava_still.png");

    public RenderBlastFurnace(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(BlastFurnaceBlockEntity tile, float partialTick, PoseStack pose, MultiBufferSource buffer,
            int light, int overlay) {
        // An idle furnace returns before m_85836_, so it draws nothing and the m_85836_ and
        // m_85849_ calls below stay paired.
        if (!tile.isWorking()) {
            return;
        }

        pose.m_85836_();
        // The slab sits 0.37 up, give or take 0.015, driven by m_46467_ plus partialTick so motion
        // stays smooth between ticks; at 0.12 radians per tick one bob lasts about 52 ticks.
        pose.m_85837_(0.5D, 0.37D + Math.sin((tile.m_58904_().m_46467_() + partialTick) * 0.12D) * 0.015D, 0.5D);
        // Each unit of tile.rotation adds a quarter turn about Axis.f_252436_, so rotation 2 gives
        // 180 degrees.
        pose.m_252781_(Axis.f_252436_.m_252977_(90F * tile.rotation));
        OreDrillCube.drawCube(pose, buffer.m_6299_(RenderType.m_234338_(LAVA)),
                0.34F, 0.035F, 0.34F, TGRenderTypes.FX_LIGHT, overlay, 255, 180, 90, 235);
        pose.m_85849_();
    }
}
