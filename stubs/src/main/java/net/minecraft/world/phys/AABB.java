// Stand-in for the host's class of this name: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
	}

	/** inflate by the same amount on every side */
	public AABB m_82400_(double d) {
		return m_82377_(d, d, d);
	}

	/** inflate per axis */
	public AABB m_82377_(double x, double y, double z) {
		return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	/** move */
	public AABB m_82386_(double x, double y, double z) {
		return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
	}

	public boolean contains(Vec3 p) {
		return p.f_82479_ >= minX && p.f_82479_ < maxX && p.f_82480_ >= minY && p.f_82480_ < maxY && p.f_82481_ >= minZ && p.f_82481_ < maxZ;
	}

	public boolean intersects(AABB o) {
		return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
	}

	/** clip: where the segment from start to end first enters the box */
	public Optional<Vec3> m_82371_(Vec3 start, Vec3 end) {
		double[] s = { start.f_82479_, start.f_82480_, start.f_82481_ }, e = { end.f_82479_, end.f_82480_, end.f_82481_ };
		double[] lo = { minX, minY, minZ }, hi = { maxX, maxY, maxZ };
		double t0 = 0, t1 = 1;
		for (int i = 0; i < 3; i++) {
			double d = e[i] - s[i];
			if (d == 0) {
				if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty();
				continue;
			}
			double a = (lo[i] - s[i]) / d, b = (hi[i] - s[i]) / d;
			t0 = Math.max(t0, Math.min(a, b));
			t1 = Math.min(t1, Math.max(a, b));
		}
		// A segment starting inside the box gives its start point here, where the game's clip
		// gives an empty result.
		if (t0 > t1) return Optional.empty();
		return Optional.of(new Vec3(s[0] + (e[0] - s[0]) * t0, s[1] + (e[1] - s[1]) * t0, s[2] + (e[2] - s[2]) * t0));
	}
}
