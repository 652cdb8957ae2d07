// Stand-in for the host's class of this name: math helpers.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	/** sin */
	public static float m_14031_(float a) {
		return (float) Math.sin(a);
	}

	/** cos */
	public static float m_14089_(float a) {
		return (float) Math.cos(a);
	}

	/** floor of a double */
	public static int m_14107_(double v) {
		return (int) Math.floor(v);
	}

	/** clamp an int */
	public static int m_14045_(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	/** clamp a float */
	public static float m_14036_(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	/** clamp a double */
	public static double m_14008_(double v, double min, double max) {
		return Math.max(min, Math.min(max, v));
	}

	/** atan2 */
	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}

	/** lerp of floats */
	public static float m_14179_(float t, float a, float b) {
		return a + t * (b - a);
	}

	/** lerp */
	public static double m_14139_(double t, double a, double b) {
		return a + t * (b - a);
	}
}
