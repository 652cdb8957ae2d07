/*
 * Draws a bolt projectile as a flat square that always faces the camera, filled with one solid
 * colour through the lightning render type. The base render runs afterwards. The size defaults to
 * 0.18 and is multiplied by the projectile's render scale on every frame.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import ixvono.entities.projectiles.GenericProjectile;

/**
 * Renders bolt projectiles as a billboard quad coloured with the constant
 * {@link #r}, {@link #g}, {@link #b} values.
 */
public class EnergyBoltRenderer<T extends GenericProjectile> extends EntityRenderer<T> {

    private static final ResourceLocation TEX = new ResourceLocation("ixvono", "textures/guns/m4texture.png");

    private final int r, g, b;
    private final float size;

    public EnergyBoltRenderer(EntityRendererProvider.Context ctx, int r, int g, int b) {
        // A default half-size of 0.18 gives a square 0.36 blocks across at render scale 1.
        this(ctx, r, g, b, 0.18f);
    }

    public EnergyBoltRenderer(EntityRendererProvider.Context ctx, int r, int g, int b, float size) {
        super(ctx);
        this.r = r;
        this.g = g;
        this.b = b;
        this.size = size;
    }

    @Override
    public void m_7392_(T proj, float entityYaw, float partialTicks, PoseStack matrices, MultiBufferSource buffer, int light) {
        matrices.m_85836_();
        // Billboard: face the camera
        matrices.m_252781_(this.f_114476_.m_253208_());
        // s is a half-size because the corners sit at plus and minus s. Size 0.18 at render scale
        // 2 spans 0.72 blocks.
        float s = size * proj.getRenderScale();

        Matrix4f pose = matrices.m_85850_().m_252922_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_());
        // Corners go counter-clockwise in the camera-facing plane, and the colour channels come
        // unchanged from the constructor with alpha fixed at 255.
        vc.m_252986_(pose, -s, -s, 0).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(pose, s, -s, 0).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(pose, s, s, 0).m_6122_(r, g, b, 255).m_5752_();
        vc.m_252986_(pose, -s, s, 0).m_6122_(r, g, b, 255).m_5752_();
        matrices.m_85849_();
        // The base render runs only after the pose is popped, so it sees the matrices as they were
        // passed in.
        super.m_7392_(proj, entityYaw, partialTicks, matrices, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(T e) {
        return TEX;
    }
}
