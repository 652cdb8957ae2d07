package ixvono.client.gui.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

import ixvono.TGConfig;
import ixvono.client.audio.TGSoundCategory;

/**
 * The sub-screen of the client-only volume sliders.
 *
 * <p>One slider per {@link TGSoundCategory}, a master slider that scales everything, plus a
 * reset button. Every slider writes the client config value as the user drags it; the config
 * file is saved when the screen is closed.
 */
public final class TGSoundOptionsScreen extends Screen {
	private static final int SLIDER_WIDTH = 200;
	private static final int SLIDER_HEIGHT = 20;
	private static final int ROW_STEP = 22;
	private static final int CONTENT_TOP = 44;

	/** gap from the bottom of the screen reserved for the Buttons group + margin. */
	private static final int FOOTER_BAND = 28 + 20 + 8;

	/** pixels scrolled per mouse wheel notch. */
	private static final int SCROLL_STEP = 12;

	private final Screen lastScreen;
	/** the volume sliders the screen contains, in render / hit-test order. */
	private final List<TGOptionSlider> rows = new ArrayList<>();
	/** current scroll offset of the content viewport, in the range [0..maxScroll]. */
	private int scroll;
	/** the highest valid scroll offset; 0 when all content fits inside the viewport. */
	private int maxScroll;
	/** total height of the slider stack, needed to size the scrollbar thumb. */
	private int contentHeight;
	/** the slider being dragged with the left button, kept so a drag keeps working when it leaves the viewport. */
	private TGOptionSlider dragged;

	public TGSoundOptionsScreen(Screen lastScreen) {
		super(Component.m_237115_("ixvono.config.sound.title"));
		this.lastScreen = lastScreen;
	}

	/** bottom edge, exclusive, of the scrolling content viewport. */
	private int contentBottom() {
		// The reset button's top is at f_96544_ - 52, so with the 56-pixel band the viewport ends
		// 4 pixels above it.
		return this.f_96544_ - FOOTER_BAND;
	}

	@Override
	protected void m_7856_() {
		// Cleared first so that calling this again does not stack duplicate sliders or keep a drag
		// on a discarded slider. The scroll offset survives and is only re-clamped below.
		this.rows.clear();
		this.dragged = null;
		int x = this.f_96543_ / 2 - SLIDER_WIDTH / 2;
		// master is the overall volume
		this.addSlider(x, Component.m_237115_("ixvono.sound.category.master"),
				TGConfig.SOUND_VOL_MASTER, TGConfig.soundVolumeMaster(),
				Component.m_237115_("ixvono.sound.category.master.tooltip"));
		// one slider per category; the tooltip names the vanilla category it belongs to
		for (TGSoundCategory category : TGSoundCategory.values()) {
			this.addSlider(x, Component.m_237115_(category.langKey()), category.configValue(),
					category.volume(),
					Component.m_237110_("ixvono.sound.category.tooltip",
							Component.m_237115_("soundCategory." + category.vanillaCategory().m_12676_())));
		}
		// Six rows give 5 * 22 + 20 = 130 pixels. On a screen 240 high the viewport is 44..184,
		// 140 tall, so maxScroll is 0.
		this.contentHeight = this.rows.isEmpty() ? 0 : (this.rows.size() - 1) * ROW_STEP + SLIDER_HEIGHT;
		// a scroll is possible once the slider 'stack' gets taller than the viewport space
		this.maxScroll = Math.max(0, this.contentHeight - (this.contentBottom() - CONTENT_TOP));
		// The range may have shrunk since the last layout, so the kept scroll is pulled back into
		// [0..maxScroll].
		this.scroll = Mth.m_14045_(this.scroll, 0, this.maxScroll);
		// Buttons group stays anchored at the bottom and never moves with the content
		this.m_142416_(Button.m_253074_(Component.m_237115_("ixvono.config.reset"),
				b -> this.resetAll())
				.m_252987_(x, this.f_96544_ - 28 - 24, SLIDER_WIDTH, 20)
				.m_253136_());
		this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
				.m_252987_(x, this.f_96544_ - 28, SLIDER_WIDTH, 20).m_253136_());
	}

	private void addSlider(int x, Component label, ForgeConfigSpec.DoubleValue value, double current,
	                       Component tooltip) {
		// Every slider starts at CONTENT_TOP; layoutRows moves it to its real y each frame. The
		// range is 0..2, so 1.0 sits at the middle and shows as 100%.
		TGOptionSlider slider = TGOptionSlider.percent(x, CONTENT_TOP, SLIDER_WIDTH, SLIDER_HEIGHT,
				label, 0D, 2D, current, v -> write(value, v));
		slider.m_257544_(Tooltip.m_257550_(tooltip));
		this.rows.add(slider);
	}

	private void layoutRows() {
		// slides the screen's volume sliders to match the scroll value
		for (int i = 0; i < this.rows.size(); i++) {
			// Row 3 with scroll 10 lands at 44 + 66 - 10 = 100.
			this.rows.get(i).m_253211_(CONTENT_TOP + i * ROW_STEP - this.scroll);
		}
	}

	private void setScroll(int value) {
		this.scroll = Mth.m_14045_(value, 0, this.maxScroll);
	}

	private static void write(ForgeConfigSpec.DoubleValue value, double v) {
		// the client config may not be loaded yet; writes are skipped until it is
		if (TGConfig.CLIENT_SPEC.isLoaded()) {
			value.set(v);
			// Runs after set so the rebake sees the new value.
			TGConfig.rebakeClient();
		}
	}

	/**
	 * 1.0 is the 100% midpoint of each slider's 0..2 range.
	 */
	private void resetAll() {
		write(TGConfig.SOUND_VOL_MASTER, 1D);
		for (TGSoundCategory category : TGSoundCategory.values()) {
			write(category.configValue(), 1D);
		}
		// the sliders don't follow the config, so the widgets are rebuilt to show the reset values
		Minecraft.m_91087_().execute(() -> this.m_232761_());
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// clicks inside the viewport only go to the sliders; a left click on one starts a drag
		if (mouseY >= CONTENT_TOP && mouseY < this.contentBottom()) {
			// The sliders live only in rows and are never passed to m_142416_, so clicks, drags
			// and releases are forwarded to them by hand.
			for (TGOptionSlider row : this.rows) {
				if (row.m_6375_(mouseX, mouseY, button)) {
					if (button == 0) {
						// Only left-button presses are remembered, matching the button == 0 checks
						// on drag and release.
						this.dragged = row;
					}
					return true;
				}
			}
			// A click inside the viewport that misses every slider is still consumed.
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// keep the thumb following the cursor even after it leaves the viewport
		if (this.dragged != null && button == 0) {
			return this.dragged.m_7979_(mouseX, mouseY, button, dragX, dragY);
		}
		return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		if (this.dragged != null && button == 0) {
			this.dragged.m_6348_(mouseX, mouseY, button);
			// Cleared on release so a later drag cannot reach a slider from an earlier press.
			this.dragged = null;
			return true;
		}
		return super.m_6348_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		if (this.maxScroll > 0) {
			// One notch (delta 1) moves the content up 12 pixels. A delta below 1/12 truncates to
			// no movement.
			this.setScroll(this.scroll - (int) (delta * SCROLL_STEP));
			return true;
		}
		return super.m_6050_(mouseX, mouseY, delta);
	}

	@Override
	public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(gg);
		gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 14, 0xFFFFFF);
		gg.m_280653_(this.f_96547_, Component.m_237115_("ixvono.config.sound.subtitle"),
				this.f_96543_ / 2, 28, 0xA0A0A0);
		// clip the sliders to the content viewport
		int bottom = this.contentBottom();
		// Positions are updated before the visibility test below, which reads the new y.
		this.layoutRows();
		gg.m_280588_(0, CONTENT_TOP, this.f_96543_, bottom);
		for (TGOptionSlider row : this.rows) {
			int y = row.m_252907_();
			// Rows entirely outside the viewport are skipped. Rows partly inside are drawn and cut
			// by the clip.
			if (y + SLIDER_HEIGHT < CONTENT_TOP || y > bottom) {
				continue;
			}
			row.m_88315_(gg, mouseX, mouseY, partialTick);
		}
		// Ends the clip before the scrollbar and the bottom buttons, which lie outside the
		// viewport.
		gg.m_280618_();
		this.renderScrollbar(gg);
		// the fixed bottom buttons
		super.m_88315_(gg, mouseX, mouseY, partialTick);
	}

	private void renderScrollbar(GuiGraphics gg) {
		if (this.maxScroll <= 0) {
			return;
		}
		int top = CONTENT_TOP;
		int bottom = this.contentBottom();
		// contentHeight is above 0 whenever maxScroll is. Track 140 and content 200 give a thumb
		// of 140 * 140 / 200 = 98.
		int trackH = bottom - top;
		int barX = this.f_96543_ / 2 + SLIDER_WIDTH / 2 + 6;
		gg.m_280509_(barX, top, barX + 4, bottom, 0x40000000);
		// thumb sized to the visible share of the content, at least 16 pixels
		int thumbH = Math.max(16, trackH * trackH / this.contentHeight);
		// maxScroll is positive here because of the early return. With maxScroll 60 and scroll 30,
		// the thumb top is 44 + 42 * 30 / 60 = 65.
		int thumbY = top + (trackH - thumbH) * this.scroll / this.maxScroll;
		gg.m_280509_(barX, thumbY, barX + 4, thumbY + thumbH, 0xC0C0C0C0);
	}

	@Override
	public void m_7379_() {
		// Same rule as write: nothing is saved while the client config is not loaded.
		if (TGConfig.CLIENT_SPEC.isLoaded()) {
			TGConfig.CLIENT_SPEC.save();
		}
		this.f_96541_.m_91152_(this.lastScreen);
	}
}
