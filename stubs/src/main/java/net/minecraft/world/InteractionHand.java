// Stand-in for the host's class of this name: main or off hand.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}
