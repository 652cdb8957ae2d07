// Stand-in for the host's class of this name: the mouse, grabbed while playing with no screen open.
package net.minecraft.client;

public class MouseHandler {
	/** isMouseGrabbed */
	public boolean m_91600_() {
		Minecraft mc = Minecraft.m_91087_();
		return mc.f_91080_ == null && mc.m_91302_();
	}
}
