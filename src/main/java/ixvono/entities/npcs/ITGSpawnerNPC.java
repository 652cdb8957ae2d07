package ixvono.entities.npcs;

/**
 * An NPC that a spawner may own: the spawner counts it through the IxvonoSpawnerPos and
 * IxvonoSpawnerDimension tags in its persistent data, and through {@link ixvono.api.npc.ITGNpcSpawner}.
 */
public interface ITGSpawnerNPC {
}
