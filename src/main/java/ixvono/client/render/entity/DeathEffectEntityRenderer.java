package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import ixvono.api.damagesystem.DeathType;
import ixvono.client.render.FirstPersonFXCorrection;

/**
 * Draws the body of a BIO or LASER death in place of the plain one, through the entity's own
 * renderer: a BIO body melts into a flat green puddle, a LASER body chars to black, both over the
 * first second of dying.
 */
public final class DeathEffectEntityRenderer {

    /** True while the body is drawn from here, so the nested render event draws it plainly. */
    private static boolean drawing;

    private DeathEffectEntityRenderer() {
    }

    /** True when the body was drawn here; false leaves it to the plain render. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static boolean render(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, DeathType deathType,
            float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        if (drawing || (deathType != DeathType.BIO && deathType != DeathType.LASER)) {
            return false;
        }
        float t = Math.min(1f, (entity.f_20919_ + partialTick) / 20f);
        float r, g, b;
        pose.m_85836_();
        if (deathType == DeathType.BIO) {
            pose.m_85841_(1f + 0.5f * t, 1f - 0.8f * t, 1f + 0.5f * t);
            r = b = 1f - 0.6f * t;
            g = 1f;
        } else {
            r = g = b = 1f - 0.85f * t;
        }
        drawing = true;
        try {
            ((LivingEntityRenderer) renderer).m_7392_(entity, Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()),
                    partialTick, pose, (MultiBufferSource) type -> new Tinted(buffers.m_6299_(type), r, g, b), packedLight);
        } finally {
            drawing = false;
            pose.m_85849_();
        }
        return true;
    }

    /**
     * Multiplies the colour of every vertex by r, g, b; with k = 1 the correcting consumer moves no
     * position and passes the rest on as it is.
     */
    private static class Tinted extends FirstPersonFXCorrection.CorrectedConsumer {
        private final float r, g, b;

        Tinted(VertexConsumer parent, float r, float g, float b) {
            super(parent, 1f);
            this.r = r;
            this.g = g;
            this.b = b;
        }

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float texU,
                float texV, int overlayUV, int lightmapUV, float normalX, float normalY, float normalZ) {
            super.m_5954_(x, y, z, red * r, green * g, blue * b, alpha, texU, texV, overlayUV, lightmapUV, normalX,
                    normalY, normalZ);
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return super.m_6122_((int) (red * r), (int) (green * g), (int) (blue * b), alpha);
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            super.m_7404_((int) (red * r), (int) (green * g), (int) (blue * b), alpha);
        }
    }
}
