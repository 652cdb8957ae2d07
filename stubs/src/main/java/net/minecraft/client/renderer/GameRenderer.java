// Stand-in for the host's class of this name: holds the camera and the held-item renderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
	/** itemInHandRenderer */
	public final ItemInHandRenderer f_109055_ = new ItemInHandRenderer();
	private final Camera mainCamera = new Camera();

	/** getMainCamera */
	public Camera m_109153_() {
		return mainCamera;
	}
}
