/*
 * Draws an energy bolt as crossed quads of laser3.png in the additive render type, aligned with
 * the projectile's interpolated yaw and pitch and sized by its render scale. The colour ints go
 * straight onto every vertex with full alpha, so they are taken in the 0..255 range.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

import ixvono.client.render.TGRenderTypes;
import ixvono.entities.projectiles.GenericProjectile;

/**
 * Renders energy bolts as four crossed textured quads, tinted with the
 * projectile colour and drawn with additive blending.
 */
public class EnergyBoltCrossRenderer<T extends GenericProjectile> extends EntityRenderer<T> {

    private static final ResourceLocation TEX = new ResourceLocation("ixvono", "textures/fx/laser3.png");
    private static final RenderType BOLT = TGRenderTypes.additiveFX(TEX);

    private final int r, g, b;

    public EnergyBoltCrossRenderer(EntityRendererProvider.Context ctx, int r, int g, int b) {
        super(ctx);
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public void m_7392_(T proj, float entityYaw, float ptt, PoseStack matrices, MultiBufferSource buffer, int light) {
        // Nothing is drawn at tickCount 0 or 1 unless the partial tick is above 0.25. From tick 2
        // on, the bolt is always drawn.
        if (proj.f_19797_ < 2 && !(ptt > 0.25F)) return;

        final float yaw = Mth.m_14179_(ptt, proj.f_19859_, proj.m_146908_());
        final float pitch = Mth.m_14179_(ptt, proj.f_19860_, proj.m_146909_());
        matrices.m_85836_();
        // Yaw minus 90 about Y, then pitch about Z, lay the local X axis along the heading. The 45
        // degree roll about X sets where the cross starts.
        matrices.m_252781_(Axis.f_252436_.m_252977_(yaw - 90f));
        matrices.m_252781_(Axis.f_252403_.m_252977_(pitch));
        matrices.m_252781_(Axis.f_252529_.m_252977_(45f));

        // At render scale 1 one unit is 0.0125 blocks, so the 16 by 4 quad is 0.2 blocks long and
        // 0.05 wide.
        float s = 0.0125f * proj.getRenderScale();
        matrices.m_85841_(s, s, s);
        float l = 8;
        float w = 2;
        VertexConsumer vc = buffer.m_6299_(BOLT);

        // Each pass first rolls a further 90 degrees, which puts the quads at 135, 225, 315 and
        // 405 degrees. That gives two perpendicular planes, each covered twice with opposite
        // facings.
        for (int i = 0; i < 4; i++) {
            matrices.m_252781_(Axis.f_252529_.m_252977_(90f));
            Matrix4f pose = matrices.m_85850_().m_252922_();
            vc.m_252986_(pose, -l, -w, 0).m_6122_(r, g, b, 255).m_7421_(0, 0).m_5752_();
            vc.m_252986_(pose, l, -w, 0).m_6122_(r, g, b, 255).m_7421_(1, 0).m_5752_();
            vc.m_252986_(pose, l, w, 0).m_6122_(r, g, b, 255).m_7421_(1, 1).m_5752_();
            vc.m_252986_(pose, -l, w, 0).m_6122_(r, g, b, 255).m_7421_(0, 1).m_5752_();
        }
        matrices.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T e) {
        return TEX;
    }
}
