// Stand-in for the host's class of this name: the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
	BLOCKS,
	PLAYERS,
	MASTER;

	/** getName: the lower-case name used in language keys. */
	public String m_12676_() {
		return name().toLowerCase(java.util.Locale.ROOT);
	}
}
