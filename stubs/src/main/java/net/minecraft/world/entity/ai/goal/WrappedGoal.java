// Stand-in for the host's class of this name: a goal in a selector, with its priority.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
	private final int priority;
	private final Goal goal;

	public WrappedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	public int getPriority() {
		return priority;
	}

	/** getGoal */
	public Goal m_26015_() {
		return goal;
	}
}
