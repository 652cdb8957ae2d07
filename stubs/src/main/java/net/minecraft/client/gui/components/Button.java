// Stand-in for the host's class of this name: a button that calls its OnPress handler.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
	/** DEFAULT_NARRATION */
	protected static final CreateNarration f_252438_ = new CreateNarration() {
	};
	protected final OnPress onPress;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
		// The narration argument is dropped in this stub, while the game's Button keeps it and
		// uses it to build its narration.
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void m_5691_() {
		onPress.onPress(this);
	}

	/** builder */
	public static Builder m_253074_(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	/** How a button is narrated; the stand-in narrates nothing. */
	public interface CreateNarration {
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;
		private Tooltip tooltip;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** bounds */
		public Builder m_252987_(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** tooltip */
		public Builder m_257505_(Tooltip tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		/** build */
		public Button m_253136_() {
			Button button = new Button(x, y, width, height, message, onPress, f_252438_);
			button.m_257544_(tooltip);
			return button;
		}
	}
}
