/*
 * Draws a 40mm grenade as a square of launchergrenade.png that faces the camera and spins in the
 * view plane, using the translucent render type with a full white tint. The spin angle comes from
 * the entity's age plus the partial tick, so it advances smoothly between ticks.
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

import org.joml.Matrix4f;

import ixvono.client.render.TGRenderTypes;
import ixvono.entities.projectiles.Grenade40mmProjectile;

/**
 * 40mm grenade drawn as a spinning, camera-facing textured quad.
 */
public class Grenade40mmRenderer extends EntityRenderer<Grenade40mmProjectile> {

    private static final ResourceLocation TEX =
            new ResourceLocation("ixvono", "textures/entity/launchergrenade.png");
    private static final RenderType TYPE = TGRenderTypes.translucentFX(TEX);

    private static final float SIZE = 0.1f;

    public Grenade40mmRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(Grenade40mmProjectile e, float entityYaw, float ptt, PoseStack m,
                       MultiBufferSource buf, int light) {
        m.m_85836_();
        m.m_252781_(this.f_114476_.m_253208_());
        // Turns 20 degrees per tick, a full revolution every 18 ticks. It comes after the
        // billboard rotation, so the spin stays in the view plane.
        m.m_252781_(Axis.f_252403_.m_252977_((e.f_19797_ + ptt) * 20f));
        // Corners at plus or minus 1 scaled by 0.1 make the quad 0.2 blocks across.
        m.m_85841_(SIZE, SIZE, SIZE);

        Matrix4f pose = m.m_85850_().m_252922_();
        VertexConsumer vc = buf.m_6299_(TYPE);
        // Bottom corners take v = 1 and top corners v = 0, so the image's top row appears at the
        // top of the quad.
        vc.m_252986_(pose, -1, -1, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_5752_();
        vc.m_252986_(pose, 1, -1, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_5752_();
        vc.m_252986_(pose, 1, 1, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_5752_();
        vc.m_252986_(pose, -1, 1, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_5752_();
        m.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(Grenade40mmProjectile e) {
        return TEX;
    }
}
