// Stand-in for the host's class of this name: tooltip detail level.
package net.minecraft.world.item;

public interface TooltipFlag {
	boolean isAdvanced();
}
