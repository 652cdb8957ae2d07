// Stand-in for the host's class of this name: where a key binding is active.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
	IN_GAME
}
