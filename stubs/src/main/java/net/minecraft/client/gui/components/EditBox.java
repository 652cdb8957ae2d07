// Stand-in for the host's class of this name: a one-line text field that takes typed characters while focused.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Predicate<String> filter = s -> true;
	private java.util.function.Consumer<String> responder = s -> {};

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	/** setValue: ignored when the filter rejects it; cut to the maximum length. */
	public void m_94144_(String value) {
		if (filter.test(value)) {
			changed(value.length() > maxLength ? value.substring(0, maxLength) : value);
		}
	}

	/** setResponder: told of every change of the text. */
	public void m_94151_(java.util.function.Consumer<String> responder) {
		this.responder = responder;
	}

	private void changed(String value) {
		this.value = value;
		responder.accept(value);
	}

	/** getValue */
	public String m_94155_() {
		return value;
	}

	/** setMaxLength */
	public void m_94199_(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength) {
			value = value.substring(0, maxLength);
		}
	}

	/** setFilter */
	public void m_94153_(Predicate<String> filter) {
		this.filter = filter;
	}

	/** tick: the cursor blink, not drawn here. */
	public void m_94120_() {
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		m_93692_(true);
	}

	/** charTyped: appends the character while focused, if the result passes the filter and the length. */
	@Override
	public boolean m_5534_(char c, int modifiers) {
		if (!m_93696_() || Character.isISOControl(c) || value.length() >= maxLength || !filter.test(value + c)) {
			return false;
		}
		changed(value + c);
		return true;
	}

	/** keyPressed: Backspace deletes the last character while focused. */
	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (!m_93696_() || key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
			return false;
		}
		String shorter = value.substring(0, value.length() - 1);
		if (filter.test(shorter)) {
			changed(shorter);
		}
		return true;
	}

	@Override
	protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
	}
}
