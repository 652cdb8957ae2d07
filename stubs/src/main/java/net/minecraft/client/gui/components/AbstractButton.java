// Stand-in for the host's class of this name: a widget pressed by a click or by Enter/Space while focused.
package net.minecraft.client.gui.components;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	/** onPress */
	public abstract void m_5691_();

	@Override
	public void onClick(double mouseX, double mouseY) {
		m_5691_();
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (!f_93624_ || key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_SPACE && key != GLFW.GLFW_KEY_KP_ENTER) {
			return false;
		}
		m_5691_();
		return true;
	}

	@Override
	protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
	}
}
