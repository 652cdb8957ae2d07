// Stand-in for the host's class of this name: where the view is; set up only when the world is drawn, which the stand-in never does.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = new Vec3(0, 0, 0);
	private boolean initialized;

	/** Places the camera, as drawing a frame would. */
	public void setup(Vec3 position) {
		this.position = position;
		this.initialized = true;
	}

	/** getPosition */
	public Vec3 m_90583_() {
		return position;
	}

	/** isInitialized */
	public boolean m_90593_() {
		return initialized;
	}
}
