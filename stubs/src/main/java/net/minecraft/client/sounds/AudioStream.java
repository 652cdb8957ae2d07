// Stand-in for the host's class of this name: decoded audio read while a sound plays.
package net.minecraft.client.sounds;

public interface AudioStream {
}
