// Stand-in for the host's class of this name: the game's effects that the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
	/** an effect under which melee hits are never critical */
	public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);
	/** night vision */
	public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x1F1FA1);

	private MobEffects() {
	}
}
