/*
 * Renders nothing for the entities it is registered for: render has an empty body, and the texture
 * lookup returns the block atlas location.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renderer for projectile entities that draw nothing themselves.
 */
public final class InvisibleProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Marker: this renderer intentionally emits no geometry.
     */
    public static final boolean RENDERS_GEOMETRY = false;

    public InvisibleProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The base render is not called either, so no name tag is drawn for these entities.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack matrices,
                       MultiBufferSource vertexConsumers, int light) {
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // render never uses this location, because nothing is drawn.
        return TextureAtlas.f_118259_;
    }
}
