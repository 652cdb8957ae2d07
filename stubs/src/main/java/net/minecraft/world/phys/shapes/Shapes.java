// Stand-in for the host's class of this name: shape helpers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
	private Shapes() {
	}

	/** the full block */
	public static VoxelShape block() {
		return new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
	}

	/** block: the full block */
	public static VoxelShape m_83144_() {
		return block();
	}

	/** empty */
	public static VoxelShape m_83040_() {
		return new VoxelShape();
	}

	/** box, in block coordinates */
	public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2));
	}

	/** or: both shapes */
	public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
		List<AABB> boxes = new ArrayList<>(a.m_83299_());
		boxes.addAll(b.m_83299_());
		return new VoxelShape(boxes.toArray(AABB[]::new));
	}
}
