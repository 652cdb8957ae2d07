// Stand-in for the host's class of this name: what eating an item gives: nutrition, saturation and effects with chances.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
	private final int nutrition;
	private final float saturationModifier;
	private final List<Pair<MobEffectInstance, Float>> effects = new ArrayList<>();

	public FoodProperties(int nutrition, float saturationModifier) {
		this.nutrition = nutrition;
		this.saturationModifier = saturationModifier;
	}

	/** Adds an effect given with the chance (0 to 1). */
	public FoodProperties effect(MobEffectInstance effect, float chance) {
		effects.add(Pair.of(effect, chance));
		return this;
	}

	/** getNutrition */
	public int m_38744_() {
		return nutrition;
	}

	/** getSaturationModifier */
	public float m_38745_() {
		return saturationModifier;
	}

	/** getEffects */
	public List<Pair<MobEffectInstance, Float>> m_38749_() {
		return effects;
	}
}
