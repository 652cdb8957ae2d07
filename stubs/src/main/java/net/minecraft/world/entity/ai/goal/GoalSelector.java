// Stand-in for the host's class of this name: the goals a mob's AI may run.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
	private final Set<WrappedGoal> goals = new LinkedHashSet<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
	}

	/** removeGoal */
	public void m_25363_(Goal goal) {
		goals.removeIf(w -> w.m_26015_() == goal);
	}

	/** getAvailableGoals */
	public Set<WrappedGoal> m_148105_() {
		return goals;
	}
}
