// Stand-in for the host's class of this name: a screen element at a place and size that takes clicks and key presses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x, y;
	/** width */
	public int f_93618_;
	/** height */
	public int f_93619_;
	/** visible */
	public boolean f_93624_ = true;
	private boolean hovered, focused;
	private Component message;
	private Tooltip tooltip;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	/** getX */
	public int m_252754_() {
		return x;
	}

	/** getY */
	public int m_252907_() {
		return y;
	}

	/** setX */
	public void m_252865_(int x) {
		this.x = x;
	}

	/** setY */
	public void m_253211_(int y) {
		this.y = y;
	}

	/** setMessage */
	public void m_93666_(Component message) {
		this.message = message;
	}

	/** setTooltip */
	public void m_257544_(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	/** render: notes whether the mouse is over the widget, then draws it. */
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		if (!f_93624_) return;
		hovered = within(mouseX, mouseY);
		m_87963_(g, mouseX, mouseY, partialTick);
	}

	/** renderWidget */
	protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

	/** isHovered */
	public boolean m_274382_() {
		return hovered;
	}

	/** isHoveredOrFocused */
	public boolean m_198029_() {
		return hovered || focused;
	}

	/** isFocused */
	public boolean m_93696_() {
		return focused;
	}

	/** setFocused */
	public void m_93692_(boolean focused) {
		this.focused = focused;
	}

	private boolean within(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
	}

	/** mouseClicked: a left click inside a visible widget is handled by onClick. */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!f_93624_ || button != 0 || !within(mouseX, mouseY)) {
			return false;
		}
		onClick(mouseX, mouseY);
		return true;
	}

	public void onClick(double mouseX, double mouseY) {
	}

	/** mouseDragged */
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	/** mouseReleased */
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		return false;
	}

	/** keyPressed */
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		return false;
	}

	/** charTyped */
	public boolean m_5534_(char c, int modifiers) {
		return false;
	}

	/** updateWidgetNarration: the stand-in narrates nothing. */
	protected void m_168797_(NarrationElementOutput output) {
	}

	/** defaultButtonNarrationText */
	protected void m_168802_(NarrationElementOutput output) {
	}
}
