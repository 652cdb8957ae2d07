// Stand-in for the host's class of this name: events about a screen, posted on the Forge bus.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/**
 * Only Init.Post, Render.Post and MouseButtonPressed.Pre exist in this stub, while Forge also
 * posts the matching Pre and Post events.
 */
public class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class Init extends ScreenEvent {
		private final Consumer<AbstractWidget> add;

		protected Init(Screen screen, Consumer<AbstractWidget> add) {
			super(screen);
			this.add = add;
		}

		/** Adds a widget to the screen. */
		public void addListener(AbstractWidget widget) {
			// In this stub this takes only widgets and hands them to the consumer the poster
			// supplied, while Forge's addListener takes any GuiEventListener.
			add.accept(widget);
		}

		/** Posted after the screen's own init. */
		public static class Post extends Init {
			public Post(Screen screen, Consumer<AbstractWidget> add) {
				super(screen, add);
			}
		}
	}

	public static class Render extends ScreenEvent {
		private final net.minecraft.client.gui.GuiGraphics guiGraphics;
		private final int mouseX, mouseY;
		private final float partialTick;

		protected Render(Screen screen, net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			super(screen);
			this.guiGraphics = guiGraphics;
			this.mouseX = mouseX;
			this.mouseY = mouseY;
			this.partialTick = partialTick;
		}

		public net.minecraft.client.gui.GuiGraphics getGuiGraphics() {
			return guiGraphics;
		}

		public int getMouseX() {
			return mouseX;
		}

		public int getMouseY() {
			return mouseY;
		}

		public float getPartialTick() {
			return partialTick;
		}

		/** Posted after the screen has drawn itself. */
		public static class Post extends Render {
			public Post(Screen screen, net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
				super(screen, guiGraphics, mouseX, mouseY, partialTick);
			}
		}
	}

	public static class MouseButtonPressed extends ScreenEvent {
		private final double mouseX, mouseY;
		private final int button;

		protected MouseButtonPressed(Screen screen, double mouseX, double mouseY, int button) {
			super(screen);
			this.mouseX = mouseX;
			this.mouseY = mouseY;
			this.button = button;
		}

		public double getMouseX() {
			return mouseX;
		}

		public double getMouseY() {
			return mouseY;
		}

		public int getButton() {
			return button;
		}

		/** Posted before the screen takes the click; cancelling keeps the click from the screen. */
		@net.minecraftforge.eventbus.api.Cancelable
		public static class Pre extends MouseButtonPressed {
			public Pre(Screen screen, double mouseX, double mouseY, int button) {
				super(screen, mouseX, mouseY, button);
			}
		}
	}
}
