// Stand-in for the host's class of this name: a screen that runs init, holds its widgets and routes clicks and keys to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
	/** title */
	protected final Component f_96539_;
	/** minecraft */
	protected Minecraft f_96541_;
	/** font */
	protected Font f_96547_;
	/** width */
	public int f_96543_;
	/** height */
	public int f_96544_;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	/** Called when the screen opens or the window resizes: sets the size and builds the widgets. */
	public void init(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_232761_();
	}

	/** rebuildWidgets: drops the widgets and runs init again, with the screen init event after it. */
	protected void m_232761_() {
		children.clear();
		focused = null;
		m_7856_();
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::m_142416_));
	}

	/** init */
	protected void m_7856_() {
	}

	/** addRenderableWidget */
	protected <T extends AbstractWidget> T m_142416_(T widget) {
		children.add(widget);
		return widget;
	}

	/** The screen's widgets, in the order they were added. */
	public List<AbstractWidget> children() {
		return List.copyOf(children);
	}

	/** render: draws the widgets. */
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget w : children()) {
			w.m_88315_(g, mouseX, mouseY, partialTick);
		}
	}

	/** renderBackground */
	public void m_280273_(GuiGraphics g) {
	}

	/** mouseClicked: the first widget that takes the click gets the focus. */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (AbstractWidget w : children()) {
			if (w.m_6375_(mouseX, mouseY, button)) {
				if (focused != null && focused != w) focused.m_93692_(false);
				focused = w;
				w.m_93692_(true);
				return true;
			}
		}
		return false;
	}

	/** mouseDragged: goes to the focused widget. */
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	/** mouseReleased: goes to the focused widget. */
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		return focused != null && focused.m_6348_(mouseX, mouseY, button);
	}

	/** mouseScrolled: no stand-in widget scrolls. */
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		return false;
	}

	/** keyPressed: Escape closes the screen; other keys go to the focused widget. */
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(key, scanCode, modifiers);
	}

	/** charTyped: goes to the focused widget. */
	public boolean m_5534_(char c, int modifiers) {
		return focused != null && focused.m_5534_(c, modifiers);
	}

	/** tick */
	public void m_86600_() {
	}

	/** onClose */
	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	/** removed */
	public void removed() {
	}
}
