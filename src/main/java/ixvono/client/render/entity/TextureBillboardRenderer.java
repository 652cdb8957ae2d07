/*
 * Draws a projectile as a single flat textured quad tinted with a fixed colour. Its size is a base
 * size times the entity's own render scale. The render type is built once in the constructor from
 * the texture through TGRenderTypes.additiveFX and is reused for every frame and every entity this
 * renderer draws.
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

import ixvono.client.render.TGRenderTypes;
import ixvono.entities.projectiles.GenericProjectile;

public class TextureBillboardRenderer<T extends GenericProjectile> extends EntityRenderer<T> {

    private final ResourceLocation texture;
    private final RenderType renderType;
    /**
     * Colour channels go straight to each vertex with alpha fixed at 255, so they belong in the 0
     * to 255 range.
     */
    private final int r;
    private final int g;
    private final int b;
    private final float baseSize;

    public TextureBillboardRenderer(EntityRendererProvider.Context ctx,
            ResourceLocation texture, int r, int g, int b, float baseSize) {
        super(ctx);
        this.texture = texture;
        this.renderType = TGRenderTypes.additiveFX(texture);
        this.r = r;
        this.g = g;
        this.b = b;
        this.baseSize = baseSize;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks,
            PoseStack pose, MultiBufferSource buffer, int packedLight) {
        // For example, a baseSize of 0.5 and a render scale of 2 give s = 1, so the quad spans one
        // block wide and one block tall.
        float s = baseSize * entity.getRenderScale();
        pose.m_85836_();
        // The rotation from f_114476_ is applied before scaling, so the size is measured along the
        // rotated axes.
        pose.m_252781_(this.f_114476_.m_253208_());
        pose.m_85841_(s, s, s);
        Matrix4f m = pose.m_85850_().m_252922_();
        VertexConsumer vc = buffer.m_6299_(renderType);
        // The quad runs from -0.5 to 0.5 across and from -0.25 to 0.75 up, so a quarter of it sits
        // below the entity origin. Lower corners take V 1 and upper corners V 0, which keeps the
        // texture upright. packedLight is not written to the vertices.
        vc.m_252986_(m, -0.5f, -0.25f, 0.0f).m_6122_(r, g, b, 255).m_7421_(0.0f, 1.0f).m_5752_();
        vc.m_252986_(m,  0.5f, -0.25f, 0.0f).m_6122_(r, g, b, 255).m_7421_(1.0f, 1.0f).m_5752_();
        vc.m_252986_(m,  0.5f,  0.75f, 0.0f).m_6122_(r, g, b, 255).m_7421_(1.0f, 0.0f).m_5752_();
        vc.m_252986_(m, -0.5f,  0.75f, 0.0f).m_6122_(r, g, b, 255).m_7421_(0.0f, 0.0f).m_5752_();
        // Popping restores the pose so the rotation and scale don't carry into later draws.
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return texture; }
}
