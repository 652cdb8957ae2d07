// Stand-in for the host's class of this name: the server's world.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel(RegistryAccess registryAccess) {
		super(registryAccess, false);
	}

	/** sendParticles: clients would draw them; the number of players sent to */
	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return 0;
	}
}
