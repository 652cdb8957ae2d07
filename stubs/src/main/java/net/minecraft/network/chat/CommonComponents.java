// Stand-in for the host's class of this name: often used texts.
package net.minecraft.network.chat;

public final class CommonComponents {
	/** "on" */
	public static final Component f_130653_ = Component.m_237115_("options.on");
	/** "off" */
	public static final Component f_130654_ = Component.m_237115_("options.off");
	/** "done" */
	public static final Component f_130655_ = Component.m_237115_("gui.done");
	/** "cancel" */
	public static final Component f_130656_ = Component.m_237115_("gui.cancel");

	private CommonComponents() {
	}
}
