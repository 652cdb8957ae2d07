// Stand-in for the host's class of this name: a world on the client or the server side: block states, block entities and entities, ticked by the stand-in.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	/** isClientSide */
	public final boolean f_46443_;
	/** random */
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final RegistryAccess registryAccess;
	private final ResourceKey<Level> dimension = ResourceKey.m_135785_(ResourceKey.createRegistryKey(new ResourceLocation("dimension")),
			new ResourceLocation("overworld"));
	private final GameRules gameRules = new GameRules();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private long gameTime;

	protected Level(RegistryAccess registryAccess, boolean clientSide) {
		this.registryAccess = registryAccess;
		this.f_46443_ = clientSide;
	}

	/** registryAccess */
	public RegistryAccess m_9598_() {
		return registryAccess;
	}

	/** dimension */
	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	/** isClientSide */
	public boolean m_5776_() {
		return f_46443_;
	}

	/** The difficulty; set by the stand-in's tests. */
	public net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;

	/** getDifficulty */
	public net.minecraft.world.Difficulty m_46791_() {
		return difficulty;
	}

	/** Sends an entity event to the clients watching the entity; client and server levels are separate here, so nothing is sent. */
	public void broadcastEntityEvent(Entity entity, byte id) {
	}

	/** getGameRules */
	public GameRules m_46469_() {
		return gameRules;
	}

	/** getGameTime */
	public long m_46467_() {
		return gameTime;
	}

	// --- blocks ---

	/** getBlockState: air where nothing was set */
	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
	}

	private final WorldBorder border = new WorldBorder();

	/** isEmptyBlock: air stands there */
	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	/** getWorldBorder */
	public WorldBorder m_6857_() {
		return border;
	}

	/** hasChunkAt: the whole stand-in level is loaded */
	public boolean m_46749_(BlockPos pos) {
		return true;
	}

	/** isLoaded: the whole stand-in level is loaded */
	public boolean m_46805_(BlockPos pos) {
		return true;
	}

	/**
	 * setBlock: stores the state; the old block's onRemove runs (which drops the block entity of
	 * another block), a block with a block entity gets a new one, and with flag 1 the neighbours
	 * are told (neighborChanged), with flag 2 their shapes are updated (updateShape).
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		if (state.m_60795_()) blocks.remove(pos);
		else blocks.put(pos, state);
		old.m_60734_().m_6810_(old, this, pos, state, false);
		if (old.m_60734_() != state.m_60734_()) {
			if (state.m_60734_() instanceof EntityBlock eb) {
				BlockEntity created = eb.m_142194_(pos, state);
				if (created != null) {
					created.setLevel(this);
					blockEntities.put(pos, created);
				}
			}
		} else if (blockEntities.get(pos) != null) {
			blockEntities.get(pos).setBlockState(state);
		}
		for (Direction d : Direction.values()) {
			BlockPos np = pos.m_121945_(d);
			BlockState ns = m_8055_(np);
			if ((flags & 1) != 0) ns.m_60734_().m_6861_(ns, this, np, state.m_60734_(), pos, false);
			if ((flags & 2) != 0) {
				BlockState shaped = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, pos);
				if (shaped != ns) m_7731_(np, shaped, 0);
			}
		}
		return true;
	}

	/** Removes the block entity at the position, as its block goes. */
	public void removeBlockEntity(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) be.setRemoved();
	}

	/** Tells clients a block changed: on the server, the client's copy of the block entity there loads its update packet's tag. */
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
		Level client = net.minecraft.client.Minecraft.m_91087_().f_91073_;
		BlockEntity be = m_7702_(pos), copy = client == null || f_46443_ ? null : client.m_7702_(pos);
		if (be != null && copy != null && be.getUpdatePacket() instanceof net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) {
			copy.m_142466_(packet.tag);
		}
	}

	/** Positions that receive redstone power; set by the stand-in's tests. */
	public final java.util.Set<BlockPos> powered = new java.util.HashSet<>();

	/** hasNeighborSignal: the position or one of its neighbours is powered */
	public boolean m_276867_(BlockPos pos) {
		if (powered.contains(pos)) return true;
		for (Direction d : Direction.values()) {
			if (powered.contains(pos.m_121945_(d))) return true;
		}
		return false;
	}

	/** What an explosion may break. */
	public enum ExplosionInteraction {
		NONE,
		BLOCK,
		MOB,
		TNT
	}

	/** Explosions that happened, in order: where, how strong and by what. */
	public final List<Object[]> explosions = new ArrayList<>();

	/** Records the explosion; the stand-in breaks no blocks and hurts no one by it. */
	public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		explosions.add(new Object[] { source, new Vec3(x, y, z), radius, interaction });
	}

	/** Experience dropped by blocks broken here, in order: each amount. */
	public final List<Integer> experience = new ArrayList<>();

	/** removeBlock */
	public boolean m_7471_(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
	}

	/** getBlockEntity */
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	/** clip: walks the ray in small steps to the first block that is not air */
	public BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 from = ctx.getFrom(), to = ctx.getTo();
		double len = Math.sqrt(from.m_82557_(to));
		int steps = (int) Math.ceil(len / 0.05);
		BlockPos last = null;
		for (int i = 0; i <= steps; i++) {
			double t = steps == 0 ? 0 : (double) i / steps;
			Vec3 at = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, from.f_82480_ + (to.f_82480_ - from.f_82480_) * t,
					from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
			BlockPos pos = new BlockPos((int) Math.floor(at.f_82479_), (int) Math.floor(at.f_82480_), (int) Math.floor(at.f_82481_));
			if (!m_8055_(pos).m_60795_()) {
				Direction face = Direction.UP;
				if (last != null) {
					for (Direction d : Direction.values()) {
						if (pos.m_121945_(d).equals(last)) face = d;
					}
				}
				return new BlockHitResult(at, face, pos, false);
			}
			last = pos;
		}
		return BlockHitResult.miss(to, Direction.UP, new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_),
				(int) Math.floor(to.f_82481_)));
	}

	// --- entities ---

	/** addFreshEntity */
	public boolean m_7967_(Entity entity) {
		if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this))) return false;
		entity.setLevel(this);
		entities.put(entity.m_19879_(), entity);
		return true;
	}

	/** Called when an entity is discarded. */
	public void removeEntity(Entity entity) {
		if (entities.remove(entity.m_19879_()) != null) {
			net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(entity, this));
		}
	}

	/** getEntity by id */
	public Entity m_6815_(int id) {
		return entities.get(id);
	}

	public List<Entity> entities() {
		return new ArrayList<>(entities.values());
	}

	/** getEntities: those but one whose box meets the area and that pass the test */
	public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> test) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (e != except && e.m_20191_().intersects(area) && test.test(e)) found.add(e);
		}
		return found;
	}

	/** getEntitiesOfClass */
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (type.isInstance(e) && e.m_20191_().intersects(area)) found.add(type.cast(e));
		}
		return found;
	}

	// --- sound: nothing is played ---

	/** The sounds played at a point, in order. */
	public final List<SoundEvent> sounds = new ArrayList<>();

	/** playSound at a point */
	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound);
	}

	/** playLocalSound: on the client only */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}

	/** playSound at a block */
	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound);
	}

	// --- ticking ---

	/** One game tick: the ticking block entities (through the ticker their block returns), then the entities. */
	@SuppressWarnings("unchecked")
	public void tick() {
		gameTime++;
		for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
			if (be.m_58901_()) continue;
			BlockState state = be.m_58900_();
			if (state.m_60734_() instanceof EntityBlock eb) {
				BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) eb.m_142354_(this, state, be.getType());
				if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
			}
		}
		for (Entity e : entities()) {
			if (!e.m_213877_()) e.tick();
		}
	}
}
