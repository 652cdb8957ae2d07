package ixvono.entities.spawn;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import ixvono.TGEntities;
import ixvono.api.addon.TGNpcLoadouts;
import ixvono.entities.npcs.GenericNPC;

/**
 * Turns a dummy spawn into a group of real NPCs, picked by weight among the groups of the
 * dummy's dimension, and gives every spawned NPC its gear.
 */
public final class TGSpawnManager {

	private record SpawnGroup(String dimension, Supplier<? extends EntityType<? extends Mob>> type, int weight, int min, int max) {
	}

	private static final String OVERWORLD = "minecraft:overworld", NETHER = "minecraft:the_nether";

	private static final List<SpawnGroup> GROUPS = List.of(
			new SpawnGroup(OVERWORLD, TGEntities.SKELETON_SOLDIER, 100, 1, 3),
			new SpawnGroup(OVERWORLD, TGEntities.BANDIT, 80, 2, 4),
			new SpawnGroup(OVERWORLD, TGEntities.SUPER_MUTANT_BASIC, 20, 1, 1),
			new SpawnGroup(NETHER, TGEntities.GHASTLING, 100, 1, 2));

	private TGSpawnManager() {
	}

	/** Spawns the NPC group in place of the dummy; a dimension without groups gets none. */
	public static void handleSpawn(ServerLevel level, Entity dummy) {
		String dimension = level.m_46472_().m_135782_().toString();
		List<SpawnGroup> groups = GROUPS.stream().filter(g -> g.dimension().equals(dimension)).toList();
		int total = groups.stream().mapToInt(SpawnGroup::weight).sum();
		if (total <= 0) {
			return;
		}
		int roll = level.f_46441_.m_188503_(total);
		for (SpawnGroup group : groups) {
			roll -= group.weight();
			if (roll < 0) {
				int count = group.min() + level.f_46441_.m_188503_(group.max() - group.min() + 1);
				for (int i = 0; i < count; i++) {
					Mob mob = group.type().get().create(level);
					mob.setPos(dummy.m_20185_(), dummy.m_20186_(), dummy.m_20189_());
					equip(mob, level);
					level.m_7967_(mob);
				}
				return;
			}
		}
	}

	/** The NPC's own spawn gear, then the addon loadouts for the level's difficulty. */
	public static void equip(Mob mob, Level level) {
		if (mob instanceof GenericNPC npc) {
			npc.equipDefaultGear(mob.m_217043_());
		}
		TGNpcLoadouts.applyTo(mob, level.m_46791_().ordinal());
	}
}
