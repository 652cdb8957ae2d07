/*
 * Draws every GenericProjectile as a white tracer made of crossed quads of bullet1.png in the
 * translucent render type, aligned with the interpolated yaw and pitch. The tracer has no tint and
 * no render-scale factor, so it is always 0.2 blocks long and 0.05 wide.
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
 * Renders bullets as four crossed textured tracer quads along the flight
 * direction.
 */
public class GenericProjectileRenderer extends EntityRenderer<GenericProjectile> {

    private static final ResourceLocation TEX = new ResourceLocation("ixvono", "textures/entity/bullet1.png");
    private static final RenderType TRACER = TGRenderTypes.translucentFX(TEX);
    public GenericProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(GenericProjectile e, float entityYaw, float ptt, PoseStack m, MultiBufferSource buf, int light) {
        // Nothing is drawn during ticks 0 and 1 unless the partial tick is above 0.25.
        if (e.f_19797_ < 2 && !(ptt > 0.25F)) return;


            // Yaw and pitch are blended between the previous and current tick by the partial tick,
            // so the tracer turns smoothly between ticks.
            final float yaw = Mth.m_14179_(ptt, e.f_19859_, e.m_146908_());
            final float pitch = Mth.m_14179_(ptt, e.f_19860_, e.m_146909_());
            m.m_85836_();

            // Yaw minus 90 and pitch put the local X axis on the flight path. The 45 degree roll
            // offsets the starting angle of the cross.
            m.m_252781_(Axis.f_252436_.m_252977_(yaw - 90f));
            m.m_252781_(Axis.f_252403_.m_252977_(pitch));
            m.m_252781_(Axis.f_252529_.m_252977_(45f));
            float s = 0.0125f;
            m.m_85841_(s, s, s);
        float l = 8;
        float w = 2;
        VertexConsumer vc = buf.m_6299_(TRACER);

        // The 90 degree roll comes before each quad, so the four quads lie in two perpendicular
        // planes, each drawn from both sides.
        for (int i = 0; i < 4; i++) {
            m.m_252781_(Axis.f_252529_.m_252977_(90f));
            Matrix4f pose = m.m_85850_().m_252922_();
            // UVs from 0 to 1 stretch the whole texture over each quad, with u running along the
            // 16-unit length.
            vc.m_252986_(pose, -l, -w, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_5752_();
            vc.m_252986_(pose, l, -w, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_5752_();
            vc.m_252986_(pose, l, w, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_5752_();
            vc.m_252986_(pose, -l, w, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_5752_();
        }
        m.m_85849_();


    }

    @Override
    public ResourceLocation m_5478_(GenericProjectile e) {
        return TEX;
    }
}
