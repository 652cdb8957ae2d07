// Stand-in for the host's class of this name: a world, on the client or the server side.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public abstract class Level {
	/** isClientSide */
	public final boolean f_46443_;
	private final RegistryAccess registryAccess;

	protected Level(RegistryAccess registryAccess, boolean clientSide) {
		this.registryAccess = registryAccess;
		this.f_46443_ = clientSide;
	}

	/** registryAccess */
	public RegistryAccess m_9598_() {
		return registryAccess;
	}
}
