// Stand-in for the host's class of this name: one statistic a player's count is kept for.
package net.minecraft.stats;

public class Stat<T> {
	private final String name;

	Stat(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
