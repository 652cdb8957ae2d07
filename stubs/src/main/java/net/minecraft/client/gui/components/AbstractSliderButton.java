// Stand-in for the host's class of this name: a slider with a value from 0 to 1, set by clicking or dragging along its width.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	/** value, 0 at the left end and 1 at the right */
	protected double f_93577_;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.f_93577_ = value;
	}

	/** updateMessage */
	protected abstract void m_5695_();

	/** applyValue */
	protected abstract void m_5697_();

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValueFromMouse(mouseX);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (button != 0) return false;
		setValueFromMouse(mouseX);
		return true;
	}

	private void setValueFromMouse(double mouseX) {
		double value = Math.max(0, Math.min(1, (mouseX - m_252754_()) / (f_93618_ - 1)));
		if (value != f_93577_) {
			f_93577_ = value;
			m_5697_();
		}
		m_5695_();
	}

	@Override
	protected void m_87963_(net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {
	}
}
