// Stand-in for the host's class of this name: one NBT value, with the type ids the game uses.
package net.minecraft.nbt;

public interface Tag {
	int TAG_COMPOUND = 10;

	/** copy */
	Tag m_6426_();
}
