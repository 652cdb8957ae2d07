// Stand-in for the host's class of this name: the spawn group of an entity kind.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER,
	CREATURE,
	MISC
}
