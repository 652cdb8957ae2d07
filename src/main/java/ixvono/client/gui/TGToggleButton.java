/*
 * Small side buttons that switch one of four per-player features on the server and show each
 * feature's current state. A click only sends a packet: a keybind-style toggle for three kinds,
 * and a dedicated safemode packet for SAFEMODE. The icon and tooltip read the client's
 * TGExtendedPlayer flags through TGPlayerInventoryScreen.localProps on every frame, so they change
 * only once those flags change.
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.network.PacketTGKeybindPress;
import ixvono.network.PacketToggleSafemode;
import ixvono.network.TGPackets;

/** 11x11 toggle pill on the side edge of the player inventory. Click sends the matching toggle packet. */
public class TGToggleButton extends AbstractButton {
	
	/**
	 * A new constant needs a case in state, where the switch expression will not compile without
	 * it, and in the click handler, where a missing case sends nothing.
	 */
	public enum Kind {
		NIGHTVISION(7,   "ixvono.tgguitooltip.togglenv",      "ixvono.armorTooltip.nightvision"),
		SAFEMODE   (14,  "ixvono.tgguitooltip.togglesafe",    "ixvono.msg.safemode"),
		STEPASSIST (21,  "ixvono.tgguitooltip.togglestep",    "ixvono.armorTooltip.stepassist"),
		JETPACK    (42,  "ixvono.tgguitooltip.togglejetpack", "ixvono.msg.enablejetpack");
		
		/** V offset in TEXTURE (icon drawn at panel offset U=242 V=iconV, 7x7). */
		final int iconV;
		/** Hover tooltip translation key. */
		final String tooltipKey;
		/** Name translation key. */
		final String nameKey;
		
		Kind(int iconV, String tooltipKey, String nameKey) {
			this.iconV = iconV;
			this.tooltipKey = tooltipKey;
			this.nameKey = nameKey;
		}
	}
	
	private static final ResourceLocation WIDGETS = new ResourceLocation("minecraft", "textures/gui/widgets.png");
	
	private final Kind kind;
	
	public TGToggleButton(int x, int y, Kind kind) {
		// The message is the translated tooltip key, which is also the text the default narration
		// speaks.
		super(x, y, 11, 11, Component.m_237115_(kind.tooltipKey));
		this.kind = kind;
	}
	
	private boolean state() {
		TGExtendedPlayer props = TGPlayerInventoryScreen.localProps();
		// With no local player, every toggle reads as off.
		if (props == null) return false;
		return switch (kind) {
			case NIGHTVISION -> props.enableNightVision;
			case SAFEMODE -> props.enableSafemode;
			case STEPASSIST -> props.enableStepAssist;
			case JETPACK -> props.enableJetpack;
		};
	}
	
	@Override
	public void m_5691_() {
		switch (kind) {
			case NIGHTVISION:
				TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_NIGHTVISION));
				break;
			case SAFEMODE:
				TGPackets.CHANNEL.sendToServer(new PacketToggleSafemode());
				break;
			case STEPASSIST:
				TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST));
				break;
			case JETPACK:
				TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_JETPACK));
				break;
		}
	}
	
	@Override
	protected void m_168797_(NarrationElementOutput output) {
		this.m_168802_(output);
	}
	
	@Override
	public void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
		// Background uses vanilla button edge tiles (V: 46 normal, 66 hover).
		int bgV = 46 + (this.m_198029_() ? 20 : 0);
		// Stretches the 200x20 vanilla button tile into 11x11, keeping 2-pixel side borders and
		// 3-pixel top and bottom borders.
		gg.m_280027_(WIDGETS, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, 2, 3, 200, 20, 0, bgV);
		
		// Icon drawn from panel texture, active/inactive chosen by column (U=242 / 249).
		boolean on = state();
		// The 7x7 icon sits 2 pixels in from the top-left, leaving a 2-pixel margin on every side.
		gg.m_280218_(TGPlayerInventoryScreen.TEXTURE, this.m_252754_() + 2, this.m_252907_() + 2, 242 + (on ? 7 : 0), kind.iconV, 7, 7);
		
		// The button draws its own tooltip at the mouse position while hovered.
		if (this.m_274382_()) {
			gg.m_280666_(Minecraft.m_91087_().f_91062_, tooltip(on), mouseX, mouseY);
		}
	}
	
	/**
	 * Four lines: the feature title, the current state (green for on, red for off), and two
	 * description lines keyed as the tooltip key plus .tooltip1 and .tooltip2.
	 */
	private List<Component> tooltip(boolean state) {
		List<Component> lines = new ArrayList<>();
		lines.add(Component.m_237115_(kind.tooltipKey));
		lines.add(Component.m_237115_("ixvono.tgguitooltip.current")
				.m_130946_(": ")
				.m_7220_(Component.m_237115_("ixvono.tgguitooltip." + (state ? "on" : "off"))
						.m_130940_(state ? ChatFormatting.GREEN : ChatFormatting.RED)));
		lines.add(Component.m_237115_(kind.tooltipKey + ".tooltip1"));
		lines.add(Component.m_237115_(kind.tooltipKey + ".tooltip2"));
		return lines;
	}
	
}
