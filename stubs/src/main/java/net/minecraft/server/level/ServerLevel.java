// Stand-in for the host's class of this name: the server's world.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel(RegistryAccess registryAccess) {
		super(registryAccess, false);
	}
}
