// Stand-in for the host's class of this name: anything that lives in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Entity {
	private final Level level;

	protected Entity(Level level) {
		this.level = level;
	}

	/** level */
	public Level m_9236_() {
		return level;
	}
}
