/*
 * Three callbacks a spawner receives about one of its NPCs: killed, despawned or relinked.
 */
package ixvono.api.npc;

import ixvono.entities.npcs.ITGSpawnerNPC;

public interface ITGNpcSpawner {

	public void killedEntity(ITGSpawnerNPC npc);
	public void despawnedEntity(ITGSpawnerNPC npc);
	public void relinkNPC(ITGSpawnerNPC npc);
}
