// Stand-in for the host's class of this name: a block with its property values; equal values give the same object.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
	private final Block block;
	private final StateDefinition<?, ?> definition;
	private final Map<Property<?>, Comparable<?>> values;

	BlockState(Block block, StateDefinition<?, ?> definition, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.definition = definition;
		this.values = values;
	}

	/** getBlock */
	public Block m_60734_() {
		return block;
	}

	/** is: of this block */
	public boolean m_60713_(Block other) {
		return block == other;
	}

	/** getSoundType */
	public net.minecraft.world.level.block.SoundType m_60827_() {
		return block.getSoundType();
	}

	/** getShape */
	public net.minecraft.world.phys.shapes.VoxelShape m_60651_(BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext ctx) {
		return block.m_5940_(this, level, pos, ctx);
	}

	/** canBeReplaced: air and liquids */
	public boolean m_247087_() {
		// Only air and liquids count here; the game also replaces blocks marked replaceable, like
		// tall grass.
		return m_60795_() || block instanceof net.minecraft.world.level.block.LiquidBlock;
	}

	/** isFaceSturdy: one box of the shape covers the whole face */
	public boolean m_60783_(BlockGetter level, BlockPos pos, net.minecraft.core.Direction face) {
		// Sturdy here only when one box covers the whole face; the game also accepts several boxes
		// covering it together.
		for (net.minecraft.world.phys.AABB b : m_60651_(level, pos, null).m_83299_()) {
			boolean x = b.minX <= 0 && b.maxX >= 1, y = b.minY <= 0 && b.maxY >= 1, z = b.minZ <= 0 && b.maxZ >= 1;
			boolean sturdy = switch (face.m_122434_()) {
			case X -> y && z && (face == net.minecraft.core.Direction.WEST ? b.minX <= 0 : b.maxX >= 1);
			case Y -> x && z && (face == net.minecraft.core.Direction.DOWN ? b.minY <= 0 : b.maxY >= 1);
			case Z -> x && y && (face == net.minecraft.core.Direction.NORTH ? b.minZ <= 0 : b.maxZ >= 1);
			};
			if (sturdy) return true;
		}
		return false;
	}

	/** canSurvive */
	public boolean m_60710_(net.minecraft.world.level.LevelReader level, BlockPos pos) {
		return block.m_7898_(this, level, pos);
	}

	/** isAir */
	public boolean m_60795_() {
		// Only plain air counts; the game also counts cave and void air.
		return block == Blocks.AIR;
	}

	/** is, for a tag */
	public boolean m_204336_(TagKey<Block> tag) {
		return tag.contains(block);
	}

	/** getDestroySpeed */
	public float m_60800_(BlockGetter level, BlockPos pos) {
		return block.getDestroyTime();
	}

	/** hasProperty */
	public boolean m_61138_(Property<?> property) {
		return values.containsKey(property);
	}

	/** getValue */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		return (T) values.get(property);
	}

	/** setValue */
	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		}
		// The value is not checked against the allowed values, where the game throws.
		if (values.get(property).equals(value)) return this;
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return definition.state(changed);
	}

	@Override
	public String toString() {
		return block + values.toString();
	}
}
