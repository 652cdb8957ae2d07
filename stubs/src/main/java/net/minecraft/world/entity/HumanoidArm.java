// Stand-in for the host's class of this name: left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT,
	RIGHT
}
