package ixvono.blockentities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.TGBlockEntities;
import ixvono.api.npc.ITGNpcSpawner;
import ixvono.blocks.MonsterSpawnerBlock;
import ixvono.blocks.MonsterSpawnerType;
import ixvono.entities.npcs.ITGSpawnerNPC;
import ixvono.entities.spawn.TGSpawnManager;

/**
 * Monster spawner: releases its mobs one at a time, every {@link #SPAWN_DELAY} ticks while fewer
 * than {@link #MAX_ACTIVE} are out, until {@link #TOTAL_MOBS} are defeated. Each mob carries the
 * spawner's position and dimension in its persistent data (IxvonoSpawnerPos,
 * IxvonoSpawnerDimension), by which TGSpawnerEvents reports its death or discard; a discarded mob
 * is sent again later.
 */
public class TGSpawnerBlockEntity extends BlockEntity implements ITGNpcSpawner {

	public static final String TAG_POS = "IxvonoSpawnerPos";
	public static final String TAG_DIMENSION = "IxvonoSpawnerDimension";
	public static final int TOTAL_MOBS = 8, MAX_ACTIVE = 3, SPAWN_DELAY = 100;

	private ResourceLocation mob = new ResourceLocation("ixvono", "skeleton_soldier");
	private int mobsLeft = TOTAL_MOBS;
	private int defeated = 0;
	private int delay = 0;
	private final Set<UUID> active = new HashSet<>();

	public TGSpawnerBlockEntity(BlockPos pos, BlockState state) {
		super(TGBlockEntities.SPAWNER.get(), pos, state);
	}

	/** Server tick. A hole lets its mob out inside it, a soldier spawn on top of it. */
	public void tick() {
		if (++this.delay < SPAWN_DELAY || this.mobsLeft <= 0 || this.active.size() >= MAX_ACTIVE) {
			return;
		}
		this.delay = 0;
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(this.mob);
		if (type == null || !(type.create(this.f_58857_) instanceof Mob spawned)) {
			return;
		}
		BlockPos at = this.m_58900_().m_61143_(MonsterSpawnerBlock.TYPE) == MonsterSpawnerType.HOLE ? this.f_58858_ : this.f_58858_.m_7494_();
		spawned.setPos(at.m_123341_() + 0.5D, at.m_123342_(), at.m_123343_() + 0.5D);
		CompoundTag data = spawned.getPersistentData();
		data.putLong(TAG_POS, this.f_58858_.asLong());
		data.m_128359_(TAG_DIMENSION, this.f_58857_.m_46472_().m_135782_().toString());
		TGSpawnManager.equip(spawned, this.f_58857_);
		if (this.f_58857_.m_7967_(spawned)) {
			this.active.add(spawned.m_20148_());
			this.mobsLeft--;
			this.m_6596_();
		}
	}

	/** One of this spawner's mobs is gone: a defeat counts, anything else sends the mob again. */
	public void handleMobRemoval(UUID id, boolean defeated) {
		if (!this.active.remove(id)) {
			return;
		}
		if (defeated) {
			this.defeated++;
		} else {
			this.mobsLeft++;
		}
		this.m_6596_();
	}

	public int getDefeated() {
		return this.defeated;
	}

	public int getActive() {
		return this.active.size();
	}

	@Override
	public void killedEntity(ITGSpawnerNPC npc) {
		handleMobRemoval(((Entity) npc).m_20148_(), true);
	}

	@Override
	public void despawnedEntity(ITGSpawnerNPC npc) {
		handleMobRemoval(((Entity) npc).m_20148_(), false);
	}

	@Override
	public void relinkNPC(ITGSpawnerNPC npc) {
		this.active.add(((Entity) npc).m_20148_());
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128359_("mob", this.mob.toString());
		tag.m_128405_("mobsLeft", this.mobsLeft);
		tag.m_128405_("defeated", this.defeated);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		if (tag.m_128441_("mob")) {
			this.mob = new ResourceLocation(tag.m_128461_("mob"));
			this.mobsLeft = tag.m_128451_("mobsLeft");
			this.defeated = tag.m_128451_("defeated");
		}
	}
}
