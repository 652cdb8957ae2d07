// Stand-in for the host's class of this name: a capability type, registered by its name.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
	private final String name;
	boolean registered;

	Capability(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isRegistered() {
		return registered;
	}

	/** The given value when asked for this capability, otherwise empty. */
	public <R> LazyOptional<R> orEmpty(Capability<R> asked, LazyOptional<T> value) {
		return asked == this ? value.cast() : LazyOptional.empty();
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
