/*
 * Draws a beam projectile as two quads crossing at right angles, each a strip from the entity
 * origin to a point beam.distance along its motion. render normalises the velocity, builds two
 * side axes perpendicular to it and to each other, and derives an alpha from the beam's age. It
 * then passes each axis to quad, which emits four vertices through the lightning render type in
 * the colour fixed at construction.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import ixvono.entities.projectiles.AbstractBeamProjectile;

/**
 * Renders beam projectiles as two crossed coloured quads running from the
 * origin along the motion direction, fading out over the beam's lifetime.
 * Colour is supplied per beam type when the renderer is created.
 */
public class BeamProjectileRenderer<T extends AbstractBeamProjectile> extends EntityRenderer<T> {

    private static final float HALF_WIDTH = 0.08f;

    private final int r, g, b;

    public BeamProjectileRenderer(EntityRendererProvider.Context ctx, float r, float g, float b) {
        super(ctx);
        // Float channels are scaled to 0..255 and clamped, so 0.5 gives 127 and 1.2 (306) gives
        // 255.
        this.r = Mth.m_14045_((int) (r * 255f), 0, 255);
        this.g = Mth.m_14045_((int) (g * 255f), 0, 255);
        this.b = Mth.m_14045_((int) (b * 255f), 0, 255);
    }

    @Override
    public void m_7392_(T beam, float entityYaw, float partialTicks, PoseStack matrices, MultiBufferSource buffer, int light) {
        Vec3 motion = beam.m_20184_();
        double speed = motion.m_82553_();
        // A motion length under 1.0E-6 cannot be normalised, so a stationary beam points along +Z.
        Vec3 dir = speed > 1.0E-6 ? motion.m_82490_(1.0 / speed) : new Vec3(0, 0, 1);
        Vec3 end = dir.m_82490_(beam.distance);

        // Two perpendicular axes to build the quad across.
        Vec3 ref = Math.abs(dir.f_82480_) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        // Crossing a nearly vertical dir (|y| at least 0.99) with +Y would give almost zero, so +X
        // is the reference then. u is perpendicular to dir, v is perpendicular to both, and each
        // is HALF_WIDTH long.
        Vec3 u = dir.m_82537_(ref).m_82541_().m_82490_(HALF_WIDTH);
        Vec3 v = dir.m_82537_(u).m_82541_().m_82490_(HALF_WIDTH);

        // Fades linearly with the interpolated age: maxTicks 20, tickCount 5 and partialTicks 0.5
        // give 1 - 5.5/20 = 0.725, which is alpha 184. A maxTicks of zero or less stays fully
        // opaque.
        float progress = beam.maxTicks > 0 ? 1.0f - ((beam.f_19797_ + partialTicks) / beam.maxTicks) : 1.0f;
        progress = Mth.m_14036_(progress, 0.0f, 1.0f);

        int alpha = (int) (255f * progress);
        // A fully faded beam emits no geometry, but the base render still runs.
        if (alpha <= 0) {
            super.m_7392_(beam, entityYaw, partialTicks, matrices, buffer, light);
            return;
        }

        matrices.m_85836_();
        Matrix4f pose = matrices.m_85850_().m_252922_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_());
        quad(vc, pose, end, u, alpha);
        quad(vc, pose, end, v, alpha);
        matrices.m_85849_();
        super.m_7392_(beam, entityYaw, partialTicks, matrices, buffer, light);
    }

  /**
   * Corners go -offset, end-offset, end+offset, +offset, so the strip is 2 × HALF_WIDTH = 0.16
   * blocks wide.
   */
  private void quad(VertexConsumer vc, Matrix4f pose, Vec3 end, Vec3 offset, int alpha) {
        float ox = (float) offset.f_82479_, oy = (float) offset.f_82480_, oz = (float) offset.f_82481_;
        float ex = (float) end.f_82479_, ey = (float) end.f_82480_, ez = (float) end.f_82481_;
        // From origin to the far end, both offset by ±offset.
        vc.m_252986_(pose, -ox, -oy, -oz).m_6122_(r, g, b, alpha).m_5752_();
        vc.m_252986_(pose, ex - ox, ey - oy, ez - oz).m_6122_(r, g, b, alpha).m_5752_();
        vc.m_252986_(pose, ex + ox, ey + oy, ez + oz).m_6122_(r, g, b, alpha).m_5752_();
        vc.m_252986_(pose, ox, oy, oz).m_6122_(r, g, b, alpha).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(T beam) {
        return InventoryMenu.f_39692_;
    }
}
