// Stand-in for the host's class of this name: the loaded sound files.
package net.minecraft.client.sounds;

public class SoundBufferLibrary {
}
