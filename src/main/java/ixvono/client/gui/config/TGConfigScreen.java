/*
 * Builds a root config menu whose scrolling rows live in two parallel lists: one holds the widgets
 * and one holds each widget's unscrolled y, so a single offset can shift them all. m_7856_ lays
 * out the rows and computes contentHeight and maxScroll. Each render calls layoutRows to move
 * every row to its base y minus scroll, then draws the rows inside a scissor running from
 * CONTENT_TOP to contentBottom(). Clicks inside that band go straight to the rows, the wheel
 * changes scroll within [0, maxScroll], and m_7379_ saves the common config before switching back
 * to lastScreen.
 */
package ixvono.client.gui.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import ixvono.TGConfig;

/**
 * Ixvono config root screen. A compact, scrollable list of sub-category rows (manual
 * y-positions + GuiGraphics scissor + scroll-shift) with a fixed "Done" footer.
 */
public final class TGConfigScreen extends Screen {

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Each row is 4 px below the previous one's bottom, so the two rows start at y 50 and 74.
     */
    private static final int ROW_STEP = BUTTON_HEIGHT + 4;
    private static final int CONTENT_TOP = 50;
    /**
     * Height kept free below the scroll region for the Done button, which sits at f_96544_ - 28.
     */
    private static final int FOOTER_BAND = 40;
    private static final int SCROLL_STEP = 12;

    private final Screen lastScreen;

    private final List<AbstractWidget> rows = new ArrayList<>();
    /**
     * Index i holds the unscrolled y of rows.get(i); addRow appends to both lists together so the
     * indices never drift apart.
     */
    private final List<Integer> rowY = new ArrayList<>();

    /**
     * Pixel offset subtracted from every row's base y, always clamped to [0, maxScroll].
     */
    private int scroll;
    private int maxScroll;
    private int contentHeight;

    public TGConfigScreen(Screen lastScreen) {
        super(Component.m_237115_("ixvono.config.title"));
        this.lastScreen = lastScreen;
    }

    private int contentBottom() {
        return this.f_96544_ - FOOTER_BAND;
    }

    @Override
    protected void m_7856_() {
        // Clearing first keeps a repeated call from appending duplicate rows.
        this.rows.clear();
        this.rowY.clear();
        int cx = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int y = CONTENT_TOP;

        // Rows are not registered with m_142416_, so only this class's own loops in render and
        // click handling reach them.
        addRow(Button.m_253074_(Component.m_237115_("ixvono.config.sound"),
                b -> this.f_96541_.m_91152_(new TGSoundOptionsScreen(this)))
                .m_252987_(cx, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_(), y);
        y += ROW_STEP;
        addRow(Button.m_253074_(Component.m_237115_("ixvono.config.crosshair"),
                b -> this.f_96541_.m_91152_(new TGCrosshairScreen(this)))
                .m_252987_(cx, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_(), y);
        y += ROW_STEP;

        // Spans from the first row's top to the last row's bottom: with two rows, (2 - 1) * 24 +
        // 20 = 44.
        this.contentHeight = rows.isEmpty() ? 0 : (rows.size() - 1) * ROW_STEP + BUTTON_HEIGHT;
        // Content taller than the visible band scrolls by the excess; a 30 px band with 44 px of
        // content gives maxScroll 14, and a taller band gives 0.
        this.maxScroll = Math.max(0, contentHeight - (contentBottom() - CONTENT_TOP));
        // The old offset is re-clamped because a new layout may have a smaller maxScroll.
        this.scroll = Mth.m_14045_(this.scroll, 0, this.maxScroll);

        // Fixed footer "Done".
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(cx, this.f_96544_ - 28, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    private void addRow(AbstractWidget widget, int baseY) {
        this.rows.add(widget);
        this.rowY.add(baseY);
    }

    /**
     * Applies the current scroll offset to every row's live y. Called from {@code render()}
     * each frame so input hit-tests use the up-to-date position.
     */
    private void layoutRows() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).m_253211_(rowY.get(i) - scroll);
        }
    }

    private void setScroll(int value) {
        this.scroll = Mth.m_14045_(value, 0, this.maxScroll);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Row hit tests use the y set by the last layoutRows call. A click inside the band is
        // consumed even when no row takes it, so it never reaches super.
        if (my >= CONTENT_TOP && my < contentBottom()) {
            for (AbstractWidget row : rows) {
                if (row.m_6375_(mx, my, button)) {
                    return true;
                }
            }
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (this.maxScroll > 0) {
            // A positive delta lowers the offset: delta 1.0 moves scroll by -12 before clamping.
            setScroll(this.scroll - (int) (delta * SCROLL_STEP));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gg);
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 18, 0xFFFFFF);
        gg.m_280653_(this.f_96547_, Component.m_237115_("ixvono.config.subtitle"),
                this.f_96543_ / 2, 32, 0xA0A0A0);

        int bottom = contentBottom();
        // Re-derive every row's live y from the current scroll (see layoutRows()).
        this.layoutRows();
        // Scissor the scrolling content so rows slide behind the header/footer.
        gg.m_280588_(0, CONTENT_TOP, this.f_96543_, bottom);
        for (AbstractWidget row : rows) {
            int y = row.m_252907_();
            // Rows wholly above or below the band are skipped; a row at y 30 has its bottom at 50,
            // which still counts as touching.
            if (y + BUTTON_HEIGHT >= CONTENT_TOP && y <= bottom) {
                row.m_88315_(gg, mouseX, mouseY, partialTick);
            }
        }
        gg.m_280618_();

        renderScrollbar(gg);
        // Runs after the scissor is released, so the footer button draws unclipped.
        super.m_88315_(gg, mouseX, mouseY, partialTick);
    }

    private void renderScrollbar(GuiGraphics gg) {
        if (this.maxScroll <= 0) {
            return;
        }
        int top = CONTENT_TOP;
        int bottom = contentBottom();
        int trackH = bottom - top;
        int trackX = this.f_96543_ / 2 + BUTTON_WIDTH / 2 + 6;
        gg.m_280509_(trackX, top, trackX + 4, bottom, 0x40000000);
        // The thumb shrinks with the visible fraction and is never shorter than 16 px: trackH 30
        // and contentHeight 44 give 900 / 44 = 20.
        int thumbH = Math.max(16, trackH * trackH / this.contentHeight);
        // The thumb maps scroll linearly over the free track: with trackH 30, thumbH 20 and
        // maxScroll 14, scroll 14 puts the thumb at 60, so it ends at 80, the bottom of the track.
        int thumbY = top + (trackH - thumbH) * scroll / maxScroll;
        gg.m_280509_(trackX, thumbY, trackX + 4, thumbY + thumbH, 0xC0C0C0C0);
    }

    @Override
    public void m_7379_() {
        // Persist any config edits to disk, then return to the parent screen (not the game).
        if (TGConfig.COMMON_SPEC.isLoaded()) {
            TGConfig.COMMON_SPEC.save();
        }
        this.f_96541_.m_91152_(this.lastScreen);
    }
}
