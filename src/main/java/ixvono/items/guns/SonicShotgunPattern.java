package ixvono.items.guns;

/** Pellet layout of the sonic shotgun: one center pellet plus RING_COUNT rings,
 *  where ring n carries PROJECTILES_PER_RING * n pellets. */
public final class SonicShotgunPattern {

	public static final int PROJECTILES_PER_RING = 5;
	public static final int RING_COUNT = 2;
	public static final float CONE_SPREAD = 0.075F;

	private SonicShotgunPattern() {
	}

	/**
	 * Center pellet plus PROJECTILES_PER_RING * ring for each ring, e.g. 1 + 5 + 10 = 16.
	 */
	public static int projectileCount() {
		int n = 1; // center pellet
		for (int ring = 1; ring <= RING_COUNT; ring++) {
			n += PROJECTILES_PER_RING * ring;
		}
		return n;
	}

	/**
	 * Direction offset of pellet {@code index}, in units of the cone spread across and up the
	 * view: pellet 0 in the centre, then ring after ring outward, ring n at n / RING_COUNT with its
	 * pellets evenly around it. For example pellet 1 is at (1/2, 0) and pellet 6 at (1, 0).
	 */
	public static float[] offset(int index) {
		if (index == 0) {
			return new float[] { 0f, 0f };
		}
		int ring = 1;
		int k = index - 1;
		while (k >= PROJECTILES_PER_RING * ring) {
			k -= PROJECTILES_PER_RING * ring;
			ring++;
		}
		double angle = 2d * Math.PI * k / (PROJECTILES_PER_RING * ring);
		float radius = (float) ring / RING_COUNT;
		return new float[] { radius * (float) Math.cos(angle), radius * (float) Math.sin(angle) };
	}
}
