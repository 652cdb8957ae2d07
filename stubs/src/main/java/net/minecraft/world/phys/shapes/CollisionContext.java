// Stand-in for the host's class of this name: who asks for a block's shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	/** of an entity */
	static CollisionContext m_82750_(Entity entity) {
		return new CollisionContext() {
		};
	}
}
