// Stand-in for the host's class of this name: the player the client plays as.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level) {
		super(level);
	}

	/** isLocalPlayer */
	@Override
	public boolean m_7578_() {
		return true;
	}

	/** closeContainer: also closes the screen showing it. */
	@Override
	public void m_6915_() {
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
	}
}
