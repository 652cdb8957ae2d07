// Stand-in for the host's class of this name: a block's shape, as boxes in block coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	public VoxelShape(AABB... boxes) {
		this.boxes = List.of(boxes);
	}

	/** toAabbs */
	public List<AABB> m_83299_() {
		return boxes;
	}
}
