// Stand-in for the host's class of this name: the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
	BLOCKS,
	PLAYERS
}
