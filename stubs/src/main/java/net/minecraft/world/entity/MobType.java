// Stand-in for the host's class of this name: a creature group that some enchantments hit harder.
package net.minecraft.world.entity;

public class MobType {
	/** the group of creatures with none in particular */
	public static final MobType f_21640_ = new MobType();
}
