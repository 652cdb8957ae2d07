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
}
