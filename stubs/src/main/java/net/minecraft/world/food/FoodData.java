// Stand-in for the host's class of this name: a player's hunger (0 to 20), saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
	private int foodLevel = 20;
	private float saturation = 5;
	private float exhaustion;

	/** getFoodLevel */
	public int m_38702_() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public float getSaturationLevel() {
		return saturation;
	}

	/** eat: hunger rises by the nutrition, saturation by nutrition × modifier × 2, neither above 20 / the hunger */
	public void m_38707_(int nutrition, float saturationModifier) {
		foodLevel = Math.min(20, foodLevel + nutrition);
		saturation = Math.min(saturation + nutrition * saturationModifier * 2, foodLevel);
	}

	public void addExhaustion(float amount) {
		exhaustion += amount;
	}

	public float getExhaustion() {
		return exhaustion;
	}
}
