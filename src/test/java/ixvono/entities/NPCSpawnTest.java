/*
 * Checks NPC spawning on the shared Host's server level, around a spawner at a fixed position.
 * Dummy spawn entities put armed NPCs in their own place when added on the server. Spawners count
 * active and defeated mobs through data stored on each mob. NPCs from a spawner get a weapon from
 * TGNpcLoadouts and pass through its modifiers. After each test, mobs near the spawner are
 * discarded and the block is set back to air.
 */
package ixvono.entities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import standin.Host;

import ixvono.TGBlocks;
import ixvono.TGEntities;
import ixvono.TGItems;
import ixvono.api.addon.TGNpcLoadouts;
import ixvono.blockentities.TGSpawnerBlockEntity;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.entities.npcs.Bandit;
import ixvono.entities.npcs.GenericNPC;
import ixvono.entities.npcs.TGDummySpawn;
import ixvono.items.guns.GenericGun;

/** Dummy spawns become NPCs, spawners count their mobs, spawned NPCs get their loadout. */
class NPCSpawnTest {
	private static final Host HOST = Host.start();
	private static final ServerLevel LEVEL = HOST.serverLevel;
	private static final BlockPos SPAWNER = new BlockPos(2000, 64, 2000);

	/** The mobs within 8 blocks of the position. */
	private static List<Mob> mobsAt(BlockPos pos) {
		List<Mob> found = new ArrayList<>();
		for (Entity e : LEVEL.entities()) {
			// The 64 is a squared distance, 8 blocks squared.
			if (e instanceof Mob m && e.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 64) found.add(m);
		}
		return found;
	}

	@AfterEach
	void clear() {
		mobsAt(SPAWNER).forEach(Entity::discard);
		LEVEL.m_7731_(SPAWNER, Blocks.AIR.m_49966_(), 3);
	}

	private static TGSpawnerBlockEntity spawner(String mob) {
		LEVEL.m_7731_(SPAWNER, TGBlocks.MONSTER_SPAWNER.get().m_49966_(), 3);
		TGSpawnerBlockEntity spawner = (TGSpawnerBlockEntity) LEVEL.m_7702_(SPAWNER);
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("mob", mob);
		tag.m_128405_("mobsLeft", TGSpawnerBlockEntity.TOTAL_MOBS);
		// Loads the mob id and a full TOTAL_MOBS count through the block entity's load path, as
		// saved data would.
		spawner.m_142466_(tag);
		return spawner;
	}

	@Test
	void aDummySpawnIsReplacedByArmedNPCsOnTheServerOnly() {
		TGDummySpawn dummy = TGEntities.DUMMY_SPAWN.get().create(LEVEL);
		dummy.setPos(2000.5, 64, 2000.5);
		// On the server the dummy is refused and not kept; NPCs are spawned in its place.
		assertFalse(LEVEL.m_7967_(dummy));
		assertFalse(LEVEL.entities().contains(dummy));
		List<Mob> npcs = mobsAt(SPAWNER);
		assertFalse(npcs.isEmpty());
		for (Mob npc : npcs) {
			assertInstanceOf(GenericNPC.class, npc);
			assertInstanceOf(GenericGun.class, npc.m_21205_().m_41720_());
			// Each NPC stands at the dummy's x.
			assertEquals(2000.5, npc.m_20185_());
		}

		TGDummySpawn onClient = TGEntities.DUMMY_SPAWN.get().create(HOST.clientLevel);
		// On the client the dummy is added as it is; it is discarded straight away so the client
		// level does not keep it.
		assertTrue(HOST.clientLevel.m_7967_(onClient));
		onClient.discard();
	}

	@Test
	void aSpawnerCountsTheDeathOfItsMobAndSendsADiscardedOneAgain() {
		TGSpawnerBlockEntity spawner = spawner("ixvono:skeleton_soldier");
		// One SPAWN_DELAY of ticks brings out exactly one mob.
		for (int i = 0; i < TGSpawnerBlockEntity.SPAWN_DELAY; i++) HOST.tick();
		List<Mob> mobs = mobsAt(SPAWNER);
		assertEquals(1, mobs.size());
		Mob first = mobs.get(0);
		assertEquals(SPAWNER.m_123342_(), first.m_20186_());
		// The spawner's position is stored on the mob as a packed long under TAG_POS.
		assertEquals(SPAWNER, BlockPos.m_122022_(first.getPersistentData().m_128454_(TGSpawnerBlockEntity.TAG_POS)));
		assertEquals(1, spawner.getActive());

		first.m_6469_(new DamageSource(LEVEL.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_BULLET)), 1000);
		// A kill is reported at once: active drops to 0 and defeated rises to 1.
		assertEquals(0, spawner.getActive());
		assertEquals(1, spawner.getDefeated());
		first.discard(); // already counted
		assertEquals(1, spawner.getDefeated());

		for (int i = 0; i < TGSpawnerBlockEntity.SPAWN_DELAY; i++) HOST.tick();
		Mob second = mobsAt(SPAWNER).get(0);
		// A mob tagged with another dimension reports nothing; a discard is no defeat.
		second.getPersistentData().m_128359_(TGSpawnerBlockEntity.TAG_DIMENSION, "minecraft:the_nether");
		second.discard();
		// The tagged mob's discard goes unreported, so active stays 1 though no such mob is left.
		assertEquals(1, spawner.getActive());
		for (int i = 0; i < TGSpawnerBlockEntity.SPAWN_DELAY; i++) HOST.tick();
		// As the spawner still counts one, the next delay adds a second active mob.
		assertEquals(2, spawner.getActive());
		mobsAt(SPAWNER).get(0).discard();
		// An untagged discard lowers active but leaves defeated at 1.
		assertEquals(1, spawner.getActive());
		assertEquals(1, spawner.getDefeated());
	}

	@Test
	void aSpawnedNPCGetsItsWeaponFromTheWeightedPoolAndTheModifiersRun() {
		// A weight of 0 is refused.
		assertThrows(IllegalArgumentException.class, () -> TGNpcLoadouts.addWeapon(TGEntities.BANDIT.get(), TGItems.LMG, 0));
		List<Integer> seen = new ArrayList<>();
		TGNpcLoadouts.addModifier((mob, difficulty) -> {
			// Both modifiers act only on a mob at the spawn point; the first throws, and the spawn
			// and the second modifier still go ahead.
			if (mob.m_20275_(2000.5, 64, 2000.5) < 1) throw new IllegalStateException("failing addon");
		});
		TGNpcLoadouts.addModifier((mob, difficulty) -> {
			if (mob.m_20275_(2000.5, 64, 2000.5) < 1) seen.add(difficulty);
		});
		TGNpcLoadouts.addWeapon(TGEntities.BANDIT.get(), TGItems.BOLTACTION, 5);
		// With the vanilla weight at 0 and one weapon of weight 5, the bolt action is the only
		// pick; the weight is set back in finally.
		TGNpcLoadouts.setVanillaWeight(TGEntities.BANDIT.get(), 0);
		try {
			spawner("ixvono:bandit");
			for (int i = 0; i < TGSpawnerBlockEntity.SPAWN_DELAY; i++) HOST.tick();
			Bandit bandit = assertInstanceOf(Bandit.class, mobsAt(SPAWNER).get(0));
			assertSame(TGItems.BOLTACTION.get(), bandit.m_21205_().m_41720_());
			// The second modifier ran exactly once, with the ordinal of the level's difficulty.
			assertEquals(List.of(LEVEL.m_46791_().ordinal()), seen);
		} finally {
			TGNpcLoadouts.setVanillaWeight(TGEntities.BANDIT.get(), TGNpcLoadouts.DEFAULT_VANILLA_WEIGHT);
		}
	}
}
