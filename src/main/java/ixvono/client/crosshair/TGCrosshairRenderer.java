package ixvono.client.crosshair;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import ixvono.crosshair.EnumCrosshairStyle;
import ixvono.crosshair.TGCrosshairSettings;

/**
 * Draws the crosshair from {@link ixvono.crosshair.TGCrosshairSettings} using filled quads: a
 * center dot and four axis-aligned gap+length lines. {@link #drawStyle} draws the sprite-based
 * styles instead.
 */
public final class TGCrosshairRenderer {

    private TGCrosshairRenderer() {
    }

    /**
     * @param cx     crosshair center x (screen px)
     * @param cy     crosshair center y (screen px)
     * @param s      settings
     * @param spread dynamic spread (px added to the gap when {@code s.dynamic})
     */
    public static void draw(GuiGraphics g, int cx, int cy, TGCrosshairSettings s, int spread) {
        // A negative spread is clamped to 0, so the gap never shrinks below s.gap. For example,
        // gap 2 and spread 3 give 5.
        int gap = s.gap + (s.dynamic ? Math.max(0, spread) : 0);

        if (s.outline && s.outlineAlpha > 0) {
            // The outline is drawn first and offset one pixel right and down, so the main shape is
            // painted over it like a shadow.
            drawShape(g, cx + 1, cy + 1, s, gap, s.outlineArgb());
        }
        if (s.alpha > 0) {
            drawShape(g, cx, cy, s, gap, s.argb());
        }
    }

    private static void drawShape(GuiGraphics g, int x, int y, TGCrosshairSettings s, int gap, int color) {
        // Center dot.
        if (s.dot) {
            int d = Math.max(1, s.dotSize);
            // This centers the dot on the given point. For example, d=3 gives o=1, and an even
            // size leaves the extra pixel on the right and bottom.
            int o = (d - 1) / 2;
            g.m_280509_(x - o, y - o, x - o + d, y - o + d, color);
        }

        // Four axis lines.
        if (s.lines && s.length > 0) {
            int len = s.length;
            int t = Math.max(1, s.thickness);
            // Centers the line thickness the same way the dot is centered.
            int o = (t - 1) / 2;
            // Left
            g.m_280509_(x - gap - len, y - o, x - gap, y - o + t, color);
            // Right
            g.m_280509_(x + gap + 1, y - o, x + gap + 1 + len, y - o + t, color);
            // Top (omitted when T-style)
            if (!s.tStyle) {
                g.m_280509_(x - o, y - gap - len, x - o + t, y - gap, color);
            }
            // Bottom
            g.m_280509_(x - o, y + gap + 1, x - o + t, y + gap + 1 + len, color);
        }
    }

    private static final ResourceLocation TG_CROSSHAIRS = new ResourceLocation("ixvono", "textures/gui/tg_crosshairs.png");

    /**
     * Draws a sprite-atlas crosshair style, with its parts pushed outward by {@code spacing}.
     */
    public static void drawStyle(GuiGraphics g, int cx, int cy, EnumCrosshairStyle style, int spacing) {
        RenderSystem.enableBlend();
        // With these factors a white sprite pixel becomes 1 minus the color behind it, so the
        // crosshair inverts the background and stays visible on both light and dark scenes.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ONE_MINUS_DST_COLOR, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        int locX = style.getLocX();
        int locY = style.getLocY();

        // Spacing moves only the outer pieces. The 3x3 center, read at offset 6,6 in the style's
        // cell, stays fixed.
        switch (style.dynamicType) {
            case BOTH:
                // center
                blit(g, cx - 1, cy - 1, locX + 6, locY + 6, 3, 3);
                // left
                blit(g, cx - 6 - spacing, cy - 2, locX, locY + 5, 6, 5);
                // right
                blit(g, cx + 1 + spacing, cy - 2, locX + 9, locY + 5, 6, 5);
                // top
                blit(g, cx - 2, cy - 6 - spacing, locX + 5, locY, 5, 6);
                // bottom
                blit(g, cx - 2, cy + 1 + spacing, locX + 5, locY + 9, 5, 6);
                break;
            case HORIZONTAL:
                // center
                blit(g, cx - 1, cy - 1, locX + 6, locY + 6, 3, 3);
                // left
                blit(g, cx - 6 - spacing, cy - 7, locX, locY, 6, 16);
                // right
                blit(g, cx + 1 + spacing, cy - 7, locX + 9, locY, 6, 16);
                break;
            case X:
                // center
                blit(g, cx - 1, cy - 1, locX + 6, locY + 6, 3, 3);
                // upper left
                blit(g, cx - 6 - spacing, cy - 6 - spacing, locX, locY, 6, 6);
                // upper right
                blit(g, cx + 1 + spacing, cy - 6 - spacing, locX + 9, locY, 6, 6);
                // lower left
                blit(g, cx - 6 - spacing, cy + 1 + spacing, locX, locY + 9, 6, 6);
                // lower right
                blit(g, cx + 1 + spacing, cy + 1 + spacing, locX + 9, locY + 9, 6, 6);
                break;
            case TRI:
                // center
                blit(g, cx - 1, cy - 1, locX + 6, locY + 6, 3, 3);
                // top
                blit(g, cx - 7, cy - 6 - spacing, locX, locY, 16, 6);
                // lower left
                blit(g, cx - 6 - spacing, cy + 1 + spacing, locX, locY + 9, 6, 6);
                // lower right
                blit(g, cx + 1 + spacing, cy + 1 + spacing, locX + 9, locY + 9, 6, 6);
                break;
            case TRI_INV:
                // center
                blit(g, cx - 1, cy - 1, locX + 6, locY + 6, 3, 3);
                // upper left
                blit(g, cx - 6 - spacing, cy - 6 - spacing, locX, locY, 6, 6);
                // upper right
                blit(g, cx + 1 + spacing, cy - 6 - spacing, locX + 9, locY, 6, 6);
                // lower
                blit(g, cx - 7, cy + 1 + spacing, locX, locY + 9, 16, 6);
                break;
            default:
                // Other styles draw the whole 16x16 cell centered on the point, and spacing has no
                // effect on them.
                blit(g, cx - 7, cy - 7, locX, locY, 16, 16);
                break;
        }

        // Restores the default blend state so GUI drawing after the crosshair is not inverted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    /**
     * Sprite-atlas helper (see {@link #drawStyle}).
     */
    private static void blit(GuiGraphics g, int x, int y, int u, int v, int w, int h) {
        g.m_280218_(TG_CROSSHAIRS, x, y, u, v, w, h);
    }
}
