/*
 * Edits a crosshair settings object, working, through toggles, sliders, a hex color field and a
 * share-code field; each edit is pushed at once to TGConfig's crosshair override and redrawn in a
 * preview box. Widgets that scroll are kept in parallel content/contentY lists and moved by the
 * scroll offset each frame. Edits made through toggles, sliders or the color field switch the
 * preset to CUSTOM and re-encode the code box in place. Choosing a preset or applying a code
 * replaces working and rebuilds the widgets on a later frame. On close, commit clamps and writes
 * every value to the client config, rebakes it and saves it.
 */
package ixvono.client.gui.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import ixvono.TGConfig;
import ixvono.client.crosshair.TGCrosshairRenderer;
import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;

/**
 * Crosshair designer. A live preview at top, two columns below — <b>left</b> holds the
 * preset selector + appearance toggles, <b>right</b> holds the color + dimension sliders —
 * and the encoded share-code with Copy / Paste / Apply buttons sits under the columns.
 *
 * <p>Edits go live into the client override (so the HUD crosshair updates instantly); the
 * settings are written to the client config when the screen closes.
 */
public final class TGCrosshairScreen extends Screen {

    private static final int COL_WIDTH = 150;
    private static final int ROW_HEIGHT = 18;
    private static final int ROW_STEP = ROW_HEIGHT + 1;
    private static final int GAP = 8;
    private static final int CONTENT_TOP = 52;
    private static final int FOOTER_BAND = 42;
    private static final int SCROLL_STEP = 12;
    private static final int PREVIEW_SPREAD = 3;
    private static final int PREVIEW_BOX_W = 96;
    private static final int PREVIEW_BOX_H = 32;

    private final Screen lastScreen;
    /**
     * The object all widget setters write into; its reference is replaced when a preset is chosen
     * or a code is applied.
     */
    private TGCrosshairSettings working;
    private TGCrosshairPreset preset;

    private EditBox codeBox;
    private EditBox colorBox;
    private Button presetButton;
    /**
     * Feedback line drawn above the footer; null hides it, and any edit resets it to null.
     */
    private Component status;

    // Scroll machinery (same pattern as TGConfigScreen).
    private final List<AbstractWidget> content = new ArrayList<>();
    private final List<Integer> contentY = new ArrayList<>();
    private int scroll;
    private int maxScroll;
    private int contentHeight;
    /**
     * Slider captured by a left-button press; drag and release events go only to it until release.
     */
    private TGOptionSlider dragged;

    public TGCrosshairScreen(Screen lastScreen) {
        super(Component.m_237115_("ixvono.config.crosshair.title"));
        this.lastScreen = lastScreen;
        // Starts from a copy of the configured crosshair and the stored preset, falling back to
        // CUSTOM when the stored preset is null.
        this.working = TGConfig.crosshair().copy();
        this.preset = TGConfig.CROSSHAIR_PRESET.get();
        if (this.preset == null) {
            this.preset = TGCrosshairPreset.CUSTOM;
        }
    }

    private int contentBottom() {
        return this.f_96544_ - FOOTER_BAND;
    }

    @Override
    protected void m_7856_() {
        this.content.clear();
        this.contentY.clear();
        // The slider captured for dragging belongs to the widgets being replaced, so the capture
        // is dropped.
        this.dragged = null;
        // Two 150 px columns with an 8 px gap, centred: a value of 400 in f_96543_ gives leftX 46
        // and rightX 204.
        int leftX = this.f_96543_ / 2 - COL_WIDTH - GAP / 2;
        int rightX = this.f_96543_ / 2 + GAP / 2;
        int y = CONTENT_TOP;

        // ---- LEFT: appearance column ----
        this.presetButton = Button.m_253074_(presetLabel(), b -> this.cyclePreset())
                .m_252987_(leftX, y, COL_WIDTH, ROW_HEIGHT)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("ixvono.crosshair.preset.tooltip")))
                .m_253136_();
        // Kept in a field so markCustom can relabel it without a rebuild.
        addContent(this.presetButton, y);
        y += ROW_STEP;
        // Each toggle writes its new value into working through its setter lambda.
        addToggle(leftX, y, "ixvono.crosshair.lines", working.lines, v -> working.lines = v);
        y += ROW_STEP;
        addToggle(leftX, y, "ixvono.crosshair.dot", working.dot, v -> working.dot = v);
        y += ROW_STEP;
        addToggle(leftX, y, "ixvono.crosshair.tstyle", working.tStyle, v -> working.tStyle = v);
        y += ROW_STEP;
        addToggle(leftX, y, "ixvono.crosshair.outline", working.outline, v -> working.outline = v);
        y += ROW_STEP;
        addToggle(leftX, y, "ixvono.crosshair.dynamic", working.dynamic, v -> working.dynamic = v);

        // ---- RIGHT: design column ----
        y = CONTENT_TOP;
        this.colorBox = new EditBox(this.f_96547_, rightX, y, COL_WIDTH, ROW_HEIGHT,
                Component.m_237115_("ixvono.crosshair.color"));
        this.colorBox.m_94199_(7);
        this.colorBox.m_94144_(String.format(Locale.ROOT, "%06X", working.rgb));
        // Called on every text change, so valid hex is applied while the user types.
        this.colorBox.m_94151_(this::onColorTyped);
        this.colorBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("ixvono.crosshair.color.tooltip")));
        addContent(this.colorBox, y);
        y += ROW_STEP;
        // Slider ranges match the clamps in commit.
        addSlider(rightX, y, "ixvono.crosshair.length", 0, 20, working.length, v -> working.length = (int) v);
        y += ROW_STEP;
        addSlider(rightX, y, "ixvono.crosshair.thickness", 1, 6, working.thickness, v -> working.thickness = (int) v);
        y += ROW_STEP;
        addSlider(rightX, y, "ixvono.crosshair.gap", 0, 30, working.gap, v -> working.gap = (int) v);
        y += ROW_STEP;
        addSlider(rightX, y, "ixvono.crosshair.dotsize", 1, 6, working.dotSize, v -> working.dotSize = (int) v);
        y += ROW_STEP;
        addSlider(rightX, y, "ixvono.crosshair.opacity", 0, 255, working.alpha, v -> working.alpha = (int) v);
        y += ROW_STEP;
        addSlider(rightX, y, "ixvono.crosshair.outlineopacity", 0, 255, working.outlineAlpha,
                v -> working.outlineAlpha = (int) v);

        // ---- FOOTER: code row below the two columns ----
        int codeY = CONTENT_TOP + 6 * ROW_STEP + ROW_HEIGHT + 6;
        int btnW = 50; // 4 px between box and buttons; 3 buttons end exactly at rightX + COL_WIDTH.
        // 2 * 150 + 8 - 3 * 50 - 3 * 4 = 146 px.
        int codeW = 2 * COL_WIDTH + GAP - 3 * btnW - 3 * 4;
        this.codeBox = new EditBox(this.f_96547_, leftX, codeY, codeW, ROW_HEIGHT,
                Component.m_237115_("ixvono.crosshair.code"));
        this.codeBox.m_94199_(512);
        this.codeBox.m_94144_(working.encode());
        this.codeBox.m_257544_(Tooltip.m_257550_(Component.m_237115_("ixvono.crosshair.code.tooltip")));
        addContent(this.codeBox, codeY);
        int btnX = leftX + codeW + 4;
        addContent(Button.m_253074_(Component.m_237115_("ixvono.crosshair.copy"), b -> this.copyCode())
                .m_252987_(btnX, codeY, btnW, ROW_HEIGHT).m_253136_(), codeY);
        addContent(Button.m_253074_(Component.m_237115_("ixvono.crosshair.paste"), b -> this.pasteCode())
                .m_252987_(btnX + btnW + 4, codeY, btnW, ROW_HEIGHT).m_253136_(), codeY);
        addContent(Button.m_253074_(Component.m_237115_("ixvono.crosshair.apply"), b -> this.applyCode(this.codeBox.m_94155_()))
                .m_252987_(btnX + 2 * (btnW + 4), codeY, btnW, ROW_HEIGHT).m_253136_(), codeY);

        // From CONTENT_TOP to the bottom of the code row: 190 + 18 - 52 = 156.
        this.contentHeight = codeY + ROW_HEIGHT - CONTENT_TOP;
        // With f_96544_ at 240 the band is 198 - 52 = 146 px, so maxScroll is 10.
        this.maxScroll = Math.max(0, contentHeight - (contentBottom() - CONTENT_TOP));
        this.scroll = Mth.m_14045_(this.scroll, 0, this.maxScroll);

        // Fixed footer "Done".
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 24, 200, ROW_HEIGHT).m_253136_());

        // After every layout the HUD override matches working, including after a deferred rebuild.
        pushLive();
    }

    private void addContent(AbstractWidget widget, int baseY) {
        this.content.add(widget);
        this.contentY.add(baseY);
    }

    private void layoutContent() {
        for (int i = 0; i < content.size(); i++) {
            content.get(i).m_253211_(contentY.get(i) - scroll);
        }
    }

    private void setScroll(int value) {
        this.scroll = Mth.m_14045_(value, 0, this.maxScroll);
    }

    @Override
    public void m_86600_() {
        if (codeBox != null) codeBox.m_94120_();
        if (colorBox != null) colorBox.m_94120_();
    }

    // ---- widget factories ----

    private void addToggle(int x, int y, String key, boolean initial, BooleanSetter setter) {
        // A one-element array lets the click lambda flip and keep the state between clicks.
        boolean[] state = {initial};
        addContent(Button.m_253074_(toggleLabel(key, state[0]), b -> {
            state[0] = !state[0];
            setter.set(state[0]);
            // The label is updated on the same button, so no rebuild is needed.
            b.m_93666_(toggleLabel(key, state[0]));
            markCustom();
        }).m_252987_(x, y, COL_WIDTH, ROW_HEIGHT).m_253136_(), y);
    }

    private static Component toggleLabel(String key, boolean on) {
        return Component.m_237115_(key).m_6881_().m_130946_(": ")
                .m_7220_(on ? CommonComponents.f_130653_ : CommonComponents.f_130654_);
    }

    private void addSlider(int x, int y, String key, int min, int max, int initial, DoubleSetter setter) {
        addContent(TGOptionSlider.integer(x, y, COL_WIDTH, ROW_HEIGHT,
                Component.m_237115_(key), min, max, initial, "", v -> {
                    setter.set(v);
                    markCustom();
                }), y);
    }

    private Component presetLabel() {
        return Component.m_237115_("ixvono.crosshair.preset").m_6881_().m_130946_(": ")
                .m_7220_(Component.m_237115_("ixvono.crosshair.preset." + preset.name().toLowerCase(Locale.ROOT)));
    }

    private void cyclePreset() {
        TGCrosshairPreset[] all = TGCrosshairPreset.values();
        // Moves to the next constant, wrapping from the last back to the first.
        this.preset = all[(preset.ordinal() + 1) % all.length];
        // Choosing CUSTOM keeps the current values; any other preset replaces working with its
        // settings.
        if (preset != TGCrosshairPreset.CUSTOM) {
            this.working = preset.settings();
        }
        this.status = null;
        pushLive();
        // The slider, toggle and box widgets still show the old values, so they are rebuilt.
        deferredRebuild();
    }

    /**
     * Rebuilds the widget tree on the next frame via {@link Minecraft#execute} instead of
     * inside the click handler that is currently running.
     */
    private void deferredRebuild() {
        // Running later lets the for-each over content in the click handler finish before the
        // lists are rebuilt.
        Minecraft.m_91087_().execute(() -> this.m_232761_());
    }

    /** Any manual appearance/size edit invalidates the preset (returns it to Custom). */
    private void markCustom() {
        this.preset = TGCrosshairPreset.CUSTOM;
        // Sync the preset label and the code box's value in place rather than replacing the widgets.
        if (presetButton != null) {
            presetButton.m_93666_(presetLabel());
        }
        // Clamped before encoding so the code box shows the values that will be used.
        working.clamp();
        if (codeBox != null) {
            codeBox.m_94144_(working.encode());
        }
        this.status = null;
        pushLive();
    }

    private void onColorTyped(String text) {
        try {
            // Text that parseColor rejects with a NumberFormatException leaves working.rgb and the
            // preset unchanged.
            working.rgb = TGCrosshairSettings.parseColor(text);
            markCustom();
        } catch (NumberFormatException ignored) {
            // Partial hex while typing — leave the last valid color in place.
        }
    }

    private void copyCode() {
        String code = working.encode();
        // The code is re-encoded from working rather than read from the box, so the box is
        // overwritten to match.
        this.f_96541_.f_91068_.m_90911_(code);
        this.codeBox.m_94144_(code);
        this.status = Component.m_237115_("ixvono.crosshair.code.copied").m_130940_(ChatFormatting.GREEN);
    }

    private void pasteCode() {
        String clip = this.f_96541_.f_91068_.m_90876_();
        // An empty clipboard becomes an empty string, and surrounding whitespace is trimmed before
        // decoding.
        this.codeBox.m_94144_(clip == null ? "" : clip.trim());
        applyCode(this.codeBox.m_94155_());
    }

    /** Adopts a share-code into the working settings + preset, then rebuilds so every slider
     *  and the preset label reflect the decoded values. */
    private void applyCode(String code) {
        // A null result marks the code invalid, and working, preset and widgets stay as they are.
        TGCrosshairSettings decoded = TGCrosshairSettings.decode(code);
        if (decoded == null) {
            this.status = Component.m_237115_("ixvono.crosshair.code.invalid").m_130940_(ChatFormatting.RED);
            return;
        }
        this.working = decoded;
        // An applied code always counts as CUSTOM, even if its values equal a preset's.
        this.preset = TGCrosshairPreset.CUSTOM;
        this.status = Component.m_237115_("ixvono.crosshair.code.applied").m_130940_(ChatFormatting.GREEN);
        pushLive();
        deferredRebuild();
    }

    /** Push the working settings into the live client override so the HUD reflects edits now. */
    private void pushLive() {
        TGConfig.setCrosshairOverride(working);
    }

    // ---- input ----

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The first content widget that accepts the click wins; a click anywhere in the band is
        // consumed.
        if (my >= CONTENT_TOP && my < contentBottom()) {
            AbstractWidget hit = null;
            for (AbstractWidget w : content) {
                if (w.m_6375_(mx, my, button)) {
                    hit = w;
                    break;
                }
            }
            // Blur the text fields when focus moves to anything but them, so typing only
            // reaches a field that was clicked.
            if (hit != colorBox) colorBox.m_93692_(false);
            if (hit != codeBox) codeBox.m_93692_(false);
            // Only a left-button press on a slider starts a drag.
            if (hit instanceof TGOptionSlider slider && button == 0) {
                this.dragged = slider;
            }
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (dragged != null && button == 0) {
            // Forwarding to the captured slider keeps a drag working after the pointer leaves it
            // or the scroll band.
            return dragged.m_7979_(mx, my, button, dx, dy);
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        if (dragged != null && button == 0) {
            // The slider receives the release before the capture is cleared.
            dragged.m_6348_(mx, my, button);
            dragged = null;
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (this.maxScroll > 0) {
            setScroll(this.scroll - (int) (delta * SCROLL_STEP));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The color box is checked first, and only a focused box gets the key; otherwise the key
        // goes to super.
        if (colorBox.m_93696_() && colorBox.m_7933_(key, scan, mods)) return true;
        if (codeBox.m_93696_() && codeBox.m_7933_(key, scan, mods)) return true;
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        // While a box is focused, its result is returned even when false, so super never receives
        // the character.
        if (colorBox.m_93696_()) return colorBox.m_5534_(c, mods);
        if (codeBox.m_93696_()) return codeBox.m_5534_(c, mods);
        return super.m_5534_(c, mods);
    }

    // ---- render ----

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gg);
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 6, 0xFFFFFF);

        // Live preview pinned above the scroll region.
        int px = this.f_96543_ / 2 - PREVIEW_BOX_W / 2;
        int py = 18;
        // Drawing a 1 px larger rectangle first leaves a border around the dark preview box.
        gg.m_280509_(px - 1, py - 1, px + PREVIEW_BOX_W + 1, py + PREVIEW_BOX_H + 1, 0xFF6A6A6A);
        gg.m_280509_(px, py, px + PREVIEW_BOX_W, py + PREVIEW_BOX_H, 0xFF101010);
        // The preview uses working directly, so it shows edits the same frame, and it is drawn
        // with the fixed PREVIEW_SPREAD.
        TGCrosshairRenderer.draw(gg, px + PREVIEW_BOX_W / 2, py + PREVIEW_BOX_H / 2, working, PREVIEW_SPREAD);

        int bottom = contentBottom();
        layoutContent();
        gg.m_280588_(0, CONTENT_TOP, this.f_96543_, bottom);
        for (AbstractWidget w : content) {
            int wy = w.m_252907_();
            if (wy + ROW_HEIGHT >= CONTENT_TOP && wy <= bottom) {
                w.m_88315_(gg, mouseX, mouseY, partialTick);
            }
        }
        gg.m_280618_();

        renderScrollbar(gg);

        super.m_88315_(gg, mouseX, mouseY, partialTick);

        if (status != null) {
            // Drawn 40 px above f_96544_, inside the 42 px footer band and above the Done button
            // at f_96544_ - 24.
            gg.m_280653_(this.f_96547_, status, this.f_96543_ / 2, this.f_96544_ - 40, 0xFFFFFF);
        }
    }

    private void renderScrollbar(GuiGraphics gg) {
        if (this.maxScroll <= 0) {
            return;
        }
        int top = CONTENT_TOP;
        int bottom = contentBottom();
        int trackH = bottom - top;
        // The track sits 4 px to the right of the right column's edge.
        int trackX = this.f_96543_ / 2 + COL_WIDTH + GAP / 2 + 4;
        gg.m_280509_(trackX, top, trackX + 4, bottom, 0x40000000);
        // Same thumb sizing as the root screen: proportional to the visible share, minimum 16 px.
        int thumbH = Math.max(16, trackH * trackH / this.contentHeight);
        int thumbY = top + (trackH - thumbH) * scroll / maxScroll;
        gg.m_280509_(trackX, thumbY, trackX + 4, thumbY + thumbH, 0xC0C0C0C0);
    }

    @Override
    public void m_7379_() {
        // Values are committed before returning, so the config on disk matches what the HUD
        // override shows.
        commit(working, preset);
        this.f_96541_.m_91152_(this.lastScreen);
    }

    // ---- persist ----

    /** Writes all crosshair values, rebakes and saves the client config; the commands use it too. */
    public static void commit(TGCrosshairSettings working, TGCrosshairPreset preset) {
        // With the client spec not loaded, nothing is written or saved.
        if (!TGConfig.CLIENT_SPEC.isLoaded()) {
            return;
        }
        // The settings returned by clamp are the ones written; each range below is clamped again
        // to the slider bounds.
        TGCrosshairSettings s = working.clamp();
        TGConfig.CROSSHAIR_PRESET.set(preset);
        TGConfig.CROSSHAIR_CODE.set(s.encode());
        TGConfig.CROSSHAIR_LINES.set(s.lines);
        TGConfig.CROSSHAIR_DOT.set(s.dot);
        TGConfig.CROSSHAIR_T_STYLE.set(s.tStyle);
        TGConfig.CROSSHAIR_OUTLINE.set(s.outline);
        TGConfig.CROSSHAIR_DYNAMIC.set(s.dynamic);
        TGConfig.CROSSHAIR_LENGTH.set(Mth.m_14045_(s.length, 0, 20));
        TGConfig.CROSSHAIR_THICKNESS.set(Mth.m_14045_(s.thickness, 1, 6));
        TGConfig.CROSSHAIR_GAP.set(Mth.m_14045_(s.gap, 0, 30));
        TGConfig.CROSSHAIR_DOT_SIZE.set(Mth.m_14045_(s.dotSize, 1, 6));
        // Masking to 24 bits keeps the text at six hex digits: 0xFF00FF00 is written as 00FF00.
        TGConfig.CROSSHAIR_COLOR.set(String.format(Locale.ROOT, "%06X", s.rgb & 0xFFFFFF));
        TGConfig.CROSSHAIR_OPACITY.set(Mth.m_14045_(s.alpha, 0, 255));
        TGConfig.CROSSHAIR_OUTLINE_OPACITY.set(Mth.m_14045_(s.outlineAlpha, 0, 255));
        // The config is rebaked from the new values before it is saved.
        TGConfig.rebakeClient();
        TGConfig.CLIENT_SPEC.save();
    }

    /**
     * Setter interfaces used by the toggles and sliders to write into working.
     */
    private interface BooleanSetter {
        void set(boolean value);
    }

    private interface DoubleSetter {
        void set(double value);
    }
}
