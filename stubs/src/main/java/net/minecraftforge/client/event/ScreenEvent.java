// Stand-in for the host's class of this name: events about a screen, posted on the Forge bus.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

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
			add.accept(widget);
		}

		/** Posted after the screen's own init. */
		public static class Post extends Init {
			public Post(Screen screen, Consumer<AbstractWidget> add) {
				super(screen, add);
			}
		}
	}
}
