// Stand-in for the host's class of this name: a level as blocks see it.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
