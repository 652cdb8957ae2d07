package ixvono.entities.npcs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Placeholder the level spawns naturally (as a monster) where Ixvono NPCs may appear. It never joins a server level:
 * TGSpawnEvents hands it to TGSpawnManager, which spawns the real NPCs in its place.
 */
public class TGDummySpawn extends Mob {

	public TGDummySpawn(EntityType<? extends TGDummySpawn> type, Level level) {
		super(type, level);
	}
}
