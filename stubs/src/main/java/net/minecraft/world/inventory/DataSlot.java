// Stand-in for the host's class of this name: an int a menu keeps in sync between server and client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
	/** get */
	public abstract int m_6501_();

	/** set */
	public abstract void m_6422_(int value);
}
