// Stand-in for the host's class of this name: a particle in the client level; the stand-in draws none.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
	protected final ClientLevel level;
	private boolean alive = true;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
	}

	/** remove */
	public void m_107274_() {
		alive = false;
	}
}
