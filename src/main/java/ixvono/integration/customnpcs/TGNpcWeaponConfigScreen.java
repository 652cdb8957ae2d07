/*
 * Client dialog for editing one NPC's weapon settings. Constructing it sends a request packet, and
 * the resulting sync calls applyServerValues, which may arrive before or after the widgets exist.
 * init builds the ammo, fire rate and range boxes and the infinite toggle from the current fields.
 * Render draws matching labels from the same start row and row step, so the two must change
 * together. Done parses the boxes, falling back to the last known values, clamps, sends a set
 * packet and returns to the parent screen; Cancel only returns.
 */
package ixvono.integration.customnpcs;

import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import ixvono.network.TGPackets;

/**
 * Simple dialog where a permitted player (op lvl >= 2 or creative mode) picks:
 * <ul>
 *   <li>ammo count</li>
 *   <li>fire rate in seconds (converted to ticks)</li>
 *   <li>infinite ammo toggle</li>
 *   <li>range in blocks</li>
 * </ul>
 * On save: send {@link PacketNpcWeaponConfigSet} to server and return to the stats screen.
 */
public final class TGNpcWeaponConfigScreen extends Screen {

    private static final int FIELD_W = 90;
    private static final int FIELD_H = 18;
    private static final int ROW_STEP = 26;
    private static final int LABEL_COLOR = 0xE0E0E0;

    private final int npcEntityId;
    private final Screen parent;

    /**
     * These defaults are shown until the server's answer arrives.
     */
    private int ammoCount = TGNpcWeaponConfig.DEFAULT_AMMO;
    private int fireRateTicks = TGNpcWeaponConfig.DEFAULT_RATE_TICKS;
    private boolean infiniteAmmo = TGNpcWeaponConfig.DEFAULT_INFINITE;
    private float range = TGNpcWeaponConfig.DEFAULT_RANGE;
	
    private EditBox ammoBox;
    private EditBox rateBox;

	private EditBox rangeBox;

    private Button infiniteButton;

    public TGNpcWeaponConfigScreen(int npcEntityId, Screen parent) {
        super(Component.m_237115_("ixvono.gui.npcweapon.title"));
        this.npcEntityId = npcEntityId;
        this.parent = parent;
        // Ask the server for the NPC's current values.
        TGPackets.CHANNEL.sendToServer(new PacketNpcWeaponConfigRequest(npcEntityId));
    }

    public int getNpcEntityId() {
        return npcEntityId;
    }

    /** Apply server-side current values - only call when the screen is still the active screen. */
    public void applyServerValues(int ammo, int rateTicks, boolean infinite, float rangeBlocks) {
        this.ammoCount = ammo;
        this.fireRateTicks = rateTicks;
        this.infiniteAmmo = infinite;
        this.range = rangeBlocks;
        // Before init the boxes do not exist yet; the stored fields are used when init builds
        // them.
        if (this.ammoBox != null) {
            this.ammoBox.m_94144_(Integer.toString(ammo));
            this.rateBox.m_94144_(secondsString(rateTicks));
            this.rangeBox.m_94144_(trimFloat(rangeBlocks));
            updateInfiniteLabel();
        }
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Example: a 240-high window starts the rows at y 72, so the four rows sit at 72, 98, 124
        // and 150.
        int y = this.f_96544_ / 4 + 12;

        this.ammoBox = numberBox(cx + 12, y, Component.m_237115_("ixvono.gui.npcweapon.ammo"),
                Integer.toString(this.ammoCount), 6, INT_FILTER);
        m_142416_(ammoBox);
        y += ROW_STEP;

        // Fire rate is edited in seconds, so 20 ticks show as "1".
        this.rateBox = numberBox(cx + 12, y, Component.m_237115_("ixvono.gui.npcweapon.firerate"),
                secondsString(this.fireRateTicks), 7, DECIMAL_FILTER);
        m_142416_(rateBox);
        y += ROW_STEP;


        // The toggle only flips the local field; nothing is sent until Done.
        this.infiniteButton = Button.m_253074_(infiniteLabel(this.infiniteAmmo), b -> {
            this.infiniteAmmo = !this.infiniteAmmo;
            updateInfiniteLabel();
        }).m_252987_(cx + 12, y, FIELD_W, FIELD_H).m_253136_();
        m_142416_(infiniteButton);
        y += ROW_STEP;

		this.rangeBox = numberBox(cx + 12, y, Component.m_237115_("ixvono.gui.npcweapon.range"),
                trimFloat(this.range), 6, DECIMAL_FILTER);
        m_142416_(rangeBox);
        y += ROW_STEP;
		

        // Continuing the example, y reaches 176 after four rows, so the buttons go at 184, below
        // the cap of 212.
        int by = Math.min(this.f_96544_ - 28, y + 8);
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> saveAndClose())
                .m_252987_(cx - 104, by, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(CommonComponents.f_130656_, b -> m_7379_())
                .m_252987_(cx + 4, by, 100, 20).m_253136_());
    }

    private EditBox numberBox(int x, int y, Component label, String value, int maxLen, Predicate<String> filter) {
        EditBox box = new EditBox(this.f_96547_, x, y, FIELD_W, FIELD_H, label);
        box.m_94199_(maxLen);
        box.m_94144_(value);
        box.m_94153_(filter);
        return box;
    }

    /**
     * Does nothing before init, while the button is still null.
     */
    private void updateInfiniteLabel() {
        if (infiniteButton != null) {
            infiniteButton.m_93666_(infiniteLabel(this.infiniteAmmo));
        }
    }

    private static Component infiniteLabel(boolean on) {
        return Component.m_237115_("ixvono.gui.npcweapon.infinite").m_6881_().m_130946_(": ")
                .m_7220_(on ? CommonComponents.f_130653_ : CommonComponents.f_130654_);
    }

    /**
     * Ticks the edit boxes so their cursors blink; the boxes exist only after init.
     */
    @Override
    public void m_86600_() {
        if (ammoBox != null) {
            ammoBox.m_94120_();
            rateBox.m_94120_();
			rangeBox.m_94120_();
        }
    }

    /**
     * An empty or unparseable box keeps the last known value instead of failing. Clamping then
     * bounds the result, and the server clamps again when storing.
     */
    private void saveAndClose() {
        TGNpcWeaponConfig cfg = new TGNpcWeaponConfig(
                parseInt(ammoBox.m_94155_(), this.ammoCount),
                secondsToTicks(rateBox.m_94155_(), this.fireRateTicks),
                this.infiniteAmmo,
				parseFloat(rangeBox.m_94155_(), this.range)).clamp();
        TGPackets.CHANNEL.sendToServer(new PacketNpcWeaponConfigSet(this.npcEntityId, cfg));
        m_7379_();
    }

    /**
     * Closing returns to the stats screen rather than leaving all screens.
     */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gg);
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 4 - 16, 0xFFFFFF);
        int cx = this.f_96543_ / 2;
        // Labels start 108 pixels left of centre, while fields start 12 pixels right of it.
        int labelX = cx - 108;
        int y = this.f_96544_ / 4 + 12;
        drawLabel(gg, "ixvono.gui.npcweapon.ammo", labelX, y);
        y += ROW_STEP;
        drawLabel(gg, "ixvono.gui.npcweapon.firerate", labelX, y);
        y += ROW_STEP;
        drawLabel(gg, "ixvono.gui.npcweapon.infinite", labelX, y);
        y += ROW_STEP;
		drawLabel(gg, "ixvono.gui.npcweapon.range", labelX, y);
        super.m_88315_(gg, mouseX, mouseY, partialTick);
    }

    private void drawLabel(GuiGraphics gg, String key, int x, int y) {
        gg.m_280614_(this.f_96547_, Component.m_237115_(key), x, y + 5, LABEL_COLOR, false);
    }

    /**
     * Allows digits only, so negative values cannot be typed. The empty string is allowed so a box
     * can be cleared, and parsing then falls back.
     */
    private static final Predicate<String> INT_FILTER = s -> s.isEmpty() || s.matches("\\d{0,6}");
    /**
     * Allows up to six digits with an optional point and up to three decimals: "12.5" passes,
     * "1.2345" is rejected.
     */
    private static final Predicate<String> DECIMAL_FILTER = s -> s.isEmpty() || s.matches("\\d{0,6}(\\.\\d{0,3})?");

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
	
	private static float parseFloat(String s, float fallback) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Converts seconds to ticks at 20 per second with rounding: "0.5" gives 10, and "0.01" rounds
     * to 0 and is raised to 1.
     */
    private static int secondsToTicks(String s, int fallbackTicks) {
        try {
            float sec = Float.parseFloat(s.trim());
            return Math.max(1, Math.round(sec * 20f));
        } catch (NumberFormatException e) {
            return fallbackTicks;
        }
    }

    private static String secondsString(int ticks) {
        return trimFloat(ticks / 20f);
    }

    /** Integer values render as {@code "30"}; others with at most two decimals and no trailing zeros. */
    private static String trimFloat(float v) {
        // Example: 24 gives "24", 1.5 formats as "1.50" and trims to "1.5", and 1/3 gives "0.33".
        if (v == Math.rint(v)) {
            return Integer.toString((int) v);
        }
        return String.format(java.util.Locale.ROOT, "%.2f", v).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
