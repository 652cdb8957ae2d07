// Stand-in for the host's class of this name: marks the hostile creatures.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
