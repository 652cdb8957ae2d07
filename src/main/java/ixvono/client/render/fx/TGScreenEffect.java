/*
 * Draws one frame of a sprite-sheet animation as a flat textured quad, each instance holding its
 * texture, grid size, blend mode, tint, fade curve and flips. Instances are built once through the
 * constructors plus chained setters and kept as shared static constants. A setter called later
 * therefore changes the effect for every user of that constant. At draw time the progress value
 * picks the frame, its UV cell and a fade alpha, and the corners go to the consumer of the
 * additive or alpha render type.
 */
package ixvono.client.render.fx;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import ixvono.client.render.TGRenderTypes;

/**
 * TGScreenEffect - Animated sprite-sheet quad effect.
 *
 * Rendered with TGRenderTypes.fxAdditive (additive) or TGRenderTypes.fxAlpha (alpha).
 *
 * Layout:
 *   cols x rows grid, numSprites total frames, animated by progress (0..1).
 *   doRender(pose, buffer, progress, x, y, z, scale) draws a quad in the XY plane.
 */
public class TGScreenEffect {

    /**
     * Chooses the render type: ADDITIVE uses TGRenderTypes.fxAdditive and ALPHA uses
     * fxAlpha.
     */
    public enum Blend { ADDITIVE, ALPHA }
    /**
     * Alpha curve over progress: NONE keeps the tint alpha, while SMOOTH and FAST both start and
     * end at zero and peak in between.
     */
    public enum Fade  { NONE, SMOOTH, FAST }

    // ---- Standard muzzle flash effects ----
    public static final TGScreenEffect MUZZLE_RIFLE =
            new TGScreenEffect("textures/fx/muzzleflashnew_add.png", 4, 4, 12);
    public static final TGScreenEffect MUZZLE_GUN =
            new TGScreenEffect("textures/fx/muzzleflashnew_2_add_2.png", 4, 4, 11);
    public static final TGScreenEffect MUZZLE_MINIGUN =
            new TGScreenEffect("textures/fx/muzzleflash_minigun.png", 2, 2, 4);
    public static final TGScreenEffect MUZZLE_BLUE =
            new TGScreenEffect("textures/fx/bluemuzzleflash.png", 4, 4, 8).setFlip(true, true);
    public static final TGScreenEffect MUZZLE_LASER =
            new TGScreenEffect("textures/fx/laserflare02.png", 4, 4, 7);
    public static final TGScreenEffect MUZZLE_LIGHTNING =
            new TGScreenEffect("textures/fx/teslaflare01.png", 4, 4, 14);
    public static final TGScreenEffect MUZZLE_ALIEN_BLASTER =
            new TGScreenEffect("textures/fx/alienflare.png", 4, 4, 14);
    /**
     * Same sheet as MUZZLE_ALIEN_BLASTER, told apart only by its green tint.
     */
    public static final TGScreenEffect MUZZLE_MIB =
            new TGScreenEffect("textures/fx/alienflare.png", 4, 4, 14)
                    .setColor(0.15686f, 1.0f, 0.549f, 1f);
    public static final TGScreenEffect MUZZLE_SONIC =
            new TGScreenEffect("textures/fx/sonicwave4x4.png", 4, 4, 16);
    public static final TGScreenEffect MUZZLE_NUKE_BEAM =
            new TGScreenEffect("textures/fx/nukebeamflare.png", 4, 4, 16);
    public static final TGScreenEffect MUZZLE_FIREBALL_ALPHA =
            new TGScreenEffect("textures/fx/fireball_4x4_alpha.png", 4, 4, 16, Blend.ALPHA);

    // ---- TFG compound effect ----
    public static final TGScreenEffect MUZZLE_GREEN_FLARE =
            new TGScreenEffect("textures/fx/lensflare1.png", 1, 1, 1).setFade(Fade.SMOOTH).setColor(0.5f, 1.0f, 0.25f, 1f);
    public static final TGScreenEffect MUZZLE_TFG_MAIN =
            new TGScreenEffect("textures/fx/tfg_flare.png", 4, 4, 16).setFade(Fade.FAST);
    public static final TGScreenEffect MUZZLE_TFG_GLOW =
            new TGScreenEffect("textures/fx/lensflare1.png", 1, 1, 1).setFade(Fade.SMOOTH).setColor(0.25f, 1.0f, 0.25f, 0.75f);
    public static final TGScreenEffect MUZZLE_TFG_FLASH =
            new TGScreenEffect("textures/fx/lensflare4.png", 1, 1, 1).setFade(Fade.FAST).setColor(0.25f, 1.0f, 0.25f, 1f);
    /**
     * A MultiScreenEffect built from the three TFG layers above; the main and flash layers use
     * FAST fading and the glow uses SMOOTH.
     */
    public static final TGScreenEffect MUZZLE_TFG =
            new MultiScreenEffect("textures/fx/tfg_flare.png")
                    .add(MUZZLE_TFG_MAIN,  0.0f, 0.75f, 1.0f)
                    .add(MUZZLE_TFG_GLOW,  0.0f, 1.00f, 0.75f)
                    .add(MUZZLE_TFG_FLASH, 0.0f, 0.35f, 1.35f);

    // ---- Flamethrower ----
    public static final TGScreenEffect MUZZLE_FLAMETHROWER_FLASH =
            new TGScreenEffect("textures/fx/flamethrower.png", 4, 4, 16).setFlip(false, true);
    public static final TGScreenEffect MUZZLE_FLAMETHROWER_FLAME =
            new TGScreenEffect("textures/fx/flamethrower2.png", 4, 4, 16).setFlip(false, true);

    // ---- Scope overlays ----
    public static final TGScreenEffect SNIPER_SCOPE =
            new TGScreenEffect("textures/fx/testscope.png", 1, 1, 1, Blend.ALPHA);
    public static final TGScreenEffect TECH_SCOPE =
            new TGScreenEffect("textures/fx/techscope.png", 1, 1, 1, Blend.ALPHA).setFlip(false, true);

    // ---- Fields ----
    private final ResourceLocation texture;
    /**
     * Sheet grid size and frame count; frames run left to right, then down, so numSprites should
     * not exceed cols * rows, and cols must be non-zero for the modulo in doRender.
     */
    private final int cols, rows, numSprites;
    private final Blend blend;

    /**
     * Tint multipliers, white and opaque unless setColor is called; colorA also scales the fade
     * alpha.
     */
    private float colorR = 1f, colorG = 1f, colorB = 1f, colorA = 1f;
    private Fade fade = Fade.NONE;
    /**
     * Each flag swaps the two U or the two V bounds of the chosen frame, mirroring it on that
     * axis.
     */
    private boolean flipX = false, flipY = false;

    public TGScreenEffect(String texPath, int cols, int rows, int numSprites) {
        this(texPath, cols, rows, numSprites, Blend.ADDITIVE);
    }

    public TGScreenEffect(String texPath, int cols, int rows, int numSprites, Blend blend) {
        // Paths resolve in the ixvono namespace; the four-argument constructor defaults to
        // ADDITIVE.
        this.texture   = new ResourceLocation("ixvono", texPath);
        this.cols      = cols;
        this.rows      = rows;
        this.numSprites = numSprites;
        this.blend     = blend;
    }

    // ---- Fluent setters ----
    public TGScreenEffect setColor(float r, float g, float b, float a) {
        this.colorR = r; this.colorG = g; this.colorB = b; this.colorA = a;
        return this;
    }
    public TGScreenEffect setFade(Fade fade)          { this.fade = fade; return this; }
    public TGScreenEffect setFlip(boolean x, boolean y) { this.flipX = x; this.flipY = y; return this; }

    public ResourceLocation getTexture() { return texture; }
    public boolean isFlipY() { return flipY; }

    /**
     * Render the screen effect at offset (x, y, z) in the current pose (not camera-facing).
     *
     * @param pose     pose stack
     * @param buffer   buffer source to draw into
     * @param progress animation progress 0..1
     * @param x        X offset
     * @param y        Y offset
     * @param z        Z offset
     * @param scale    full edge length of the quad
     */
    public void doRender(PoseStack pose, MultiBufferSource buffer, float progress,
                         float x, float y, float z, float scale) {
        // Passes false for is3p, so only the single XY quad is drawn.
        doRender(pose, buffer, progress, x, y, z, scale, false);
    }

    public void doRender(PoseStack pose, MultiBufferSource buffer, float progress,
                         float x, float y, float z, float scale, boolean is3p) {
        // The frame index truncates toward zero: for MUZZLE_RIFLE (12 frames), progress 0.5 gives
        // 6, and progress 1.0 gives 12, which the next check skips so nothing is drawn.
        int sprite = (int)(numSprites * progress);
        if (sprite < 0 || sprite >= numSprites) return;

        // Frame 6 on a 4-column sheet sits at column 2, row 1, so with quarter-size cells U spans
        // 0.5 to 0.75 and V spans 0.25 to 0.5.
        int col = sprite % cols;
        int row = sprite / cols;

        float tw = 1.0f / cols;
        float th = 1.0f / rows;

        float U1 = col * tw,        V1 = row * th;
        float U2 = (col + 1) * tw,  V2 = (row + 1) * th;

        if (flipX) { float t = U1; U1 = U2; U2 = t; }
        if (flipY) { float t = V1; V1 = V2; V2 = t; }

        // Compute per-fade alpha
        float a;
        // FAST is 0.5 * (1 - cos(2 * pi * sqrt(p))), reaching full alpha at p = 0.25 and zero
        // again at p = 1; SMOOTH is sin squared of pi * p, peaking at p = 0.5; both are multiplied
        // by colorA.
        switch (fade) {
            case FAST:  a = (float)(0.5 * (1.0 - Math.cos(Math.sqrt(progress) * 2.0 * Math.PI))) * colorA; break;
            case SMOOTH:
                double s = Math.sin(Math.PI * progress);
                a = (float)(s * s) * colorA;
                break;
            default:    a = colorA; break;
        }

        // scale is the full edge, so the quad spans from x - sz to x + sz, and likewise in y.
        float sz = scale / 2f; // half size

        RenderType rt = (blend == Blend.ALPHA)
                ? TGRenderTypes.fxAlpha(texture)
                : TGRenderTypes.fxAdditive(texture);
        VertexConsumer vc = buffer.m_6299_(rt);
        // The vertex matrix comes from the current pose, so x, y and z are offsets in that pose's
        // space rather than camera-facing.
        Matrix4f mat = pose.m_85850_().m_252922_();

        // Corners wind from (-,+) through (-,-) and (+,-) to (+,+); the low-y edge gets V1, so an
        // unflipped frame's top row lands at lower y.
        vertex(vc, mat, x - sz, y + sz, z, U1, V2, a);
        vertex(vc, mat, x - sz, y - sz, z, U1, V1, a);
        vertex(vc, mat, x + sz, y - sz, z, U2, V1, a);
        vertex(vc, mat, x + sz, y + sz, z, U2, V2, a);
        // The extra quads reuse the same UVs and alpha, one with y held at its offset and one with
        // x held, forming a cross that shows from other angles.
        if (is3p) {
            // extra quads in the XZ and YZ planes for third-person view
            vertex(vc, mat, x - sz, y, z + sz, U1, V2, a); //NW
            vertex(vc, mat, x - sz, y, z - sz, U1, V1, a); //SW
            vertex(vc, mat, x + sz, y, z - sz, U2, V1, a); //SE
            vertex(vc, mat, x + sz, y, z + sz, U2, V2, a); //NE

            vertex(vc, mat, x, y - sz, z + sz, U1, V2, a); //NW
            vertex(vc, mat, x, y - sz, z - sz, U1, V1, a); //SW
            vertex(vc, mat, x, y + sz, z - sz, U2, V1, a); //SE
            vertex(vc, mat, x, y + sz, z + sz, U2, V2, a); //NE
        }
    }

    /**
     * Every vertex gets this effect's RGB tint with the faded alpha rather than colorA.
     */
    private void vertex(VertexConsumer vc, Matrix4f mat,
                         float vx, float vy, float vz, float u, float v, float a) {
        // The FX render types also take overlay, light and normal, which fxVertex writes.
        TGRenderTypes.fxVertex(vc, mat, vx, vy, vz, colorR, colorG, colorB, a, u, v);
    }
}
