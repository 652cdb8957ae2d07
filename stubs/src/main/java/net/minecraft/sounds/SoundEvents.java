// Stand-in for the host's class of this name: the game's sounds that the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	/** the click of a menu button */
	public static final SoundEvent f_12490_ = sound("f_12490_");
	/** a furnace-like crackle that burning generators make */
	public static final SoundEvent f_11907_ = sound("f_11907_");
	/** the melee attack sounds: knockback, critical, sweep, strong, weak and nodamage hits */
	public static final SoundEvent f_12313_ = sound("f_12313_");
	public static final SoundEvent f_12314_ = sound("f_12314_");
	public static final SoundEvent f_12315_ = sound("f_12315_");
	public static final SoundEvent f_12316_ = sound("f_12316_");
	public static final SoundEvent f_12317_ = sound("f_12317_");
	public static final SoundEvent f_12318_ = sound("f_12318_");
	/** a player's burp after eating */
	public static final SoundEvent f_12321_ = sound("f_12321_");

	private SoundEvents() {
	}

	private static SoundEvent sound(String name) {
		return SoundEvent.createVariableRangeEvent(new ResourceLocation(name));
	}
}
