// Stand-in for the host's class of this name: the base of every event, with cancelling.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;

	public boolean isCancelable() {
		return getClass().isAnnotationPresent(Cancelable.class);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable()) {
			throw new UnsupportedOperationException("Event " + getClass().getName() + " cannot be cancelled");
		}
		canceled = cancel;
	}
}
