// Stand-in for the host's class of this name: input events posted on the Forge bus.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
	/** Posted before the attack, use or pick key acts; cancelling stops the action. */
	@Cancelable
	public static class InteractionKeyMappingTriggered extends InputEvent {
		private final KeyMapping keyMapping;
		private boolean swingHand = true;

		public InteractionKeyMappingTriggered(KeyMapping keyMapping) {
			this.keyMapping = keyMapping;
		}

		public boolean isAttack() {
			return keyMapping == Minecraft.m_91087_().f_91066_.f_92096_;
		}

		public boolean isUseItem() {
			return keyMapping == Minecraft.m_91087_().f_91066_.f_92095_;
		}

		public void setSwingHand(boolean swingHand) {
			this.swingHand = swingHand;
		}

		public boolean shouldSwingHand() {
			return swingHand;
		}
	}

	/** Posted when the mouse wheel turns; cancelling stops the hotbar scroll. */
	@Cancelable
	public static class MouseScrollingEvent extends InputEvent {
		private final double scrollDelta;

		public MouseScrollingEvent(double scrollDelta) {
			this.scrollDelta = scrollDelta;
		}

		public double getScrollDelta() {
			return scrollDelta;
		}
	}
}
