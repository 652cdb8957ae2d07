// Stand-in for the host's class of this name: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	/** nextFloat, 0 to 1 */
	float m_188501_();

	/** nextDouble, 0 to 1 */
	double m_188500_();

	/** nextInt below the bound */
	int m_188503_(int bound);

	/** create */
	static RandomSource m_216327_() {
		Random r = new Random();
		return new RandomSource() {
			public float m_188501_() {
				return r.nextFloat();
			}

			public double m_188500_() {
				return r.nextDouble();
			}

			public int m_188503_(int bound) {
				return r.nextInt(bound);
			}
		};
	}
}
