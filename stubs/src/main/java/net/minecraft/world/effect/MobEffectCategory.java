// Stand-in for the host's class of this name: whether an effect helps or harms.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	BENEFICIAL,
	HARMFUL,
	NEUTRAL
}
