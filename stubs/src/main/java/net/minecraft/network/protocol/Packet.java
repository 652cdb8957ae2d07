// Stand-in for the host's class of this name: a game packet for a kind of listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
