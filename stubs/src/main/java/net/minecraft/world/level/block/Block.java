// Stand-in for the host's class of this name: a block kind with its states.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	/** stateDefinition */
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;
	private Item item;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		f_49792_ = builder.build();
		defaultState = f_49792_.m_61090_();
	}

	/** createBlockStateDefinition: adds the block's properties */
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	/** registerDefaultState */
	protected final void m_49959_(BlockState state) {
		defaultState = state;
	}

	/** defaultBlockState */
	public final BlockState m_49966_() {
		return defaultState;
	}

	public float getDestroyTime() {
		return properties.destroyTime;
	}

	public SoundType getSoundType() {
		return properties.soundType;
	}

	/** use: a player right-clicks the block */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** setPlacedBy: after an entity placed the block */
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
	}

	/** onRemove: the block at the position is replaced; a block entity of another block goes */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.m_60734_() != newState.m_60734_()) level.removeBlockEntity(pos);
	}

	/** neighborChanged */
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
	}

	/** playerWillDestroy: a player is about to break the block */
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
	}

	/** The experience a player frees by breaking the block; a plain block holds none. */
	public int getExpDrop(BlockState state, Level level, BlockPos pos) {
		return 0;
	}

	/** entityInside: an entity's box is inside the block */
	public void m_7892_(BlockState state, Level level, BlockPos pos, net.minecraft.world.entity.Entity entity) {
	}

	/** canSurvive */
	public boolean m_7898_(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) {
		return true;
	}

	/** rotate */
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	/** mirror */
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	/** Whether entities climb it. */
	public boolean isLadder(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos, LivingEntity entity) {
		return false;
	}

	/** dropResources: drops the block as its item (the stand-in has no loot tables) */
	public static void m_49950_(BlockState state, Level level, BlockPos pos) {
		m_49840_(level, pos, new ItemStack(state.m_60734_().asItem()));
	}

	/** popResource: drops the stack as an item at the block */
	public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
		if (level.f_46443_ || stack.m_41619_()) return;
		level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
	}

	/** getStateForPlacement */
	public BlockState m_5573_(BlockPlaceContext ctx) {
		return m_49966_();
	}

	/** updateShape: the state after a neighbour changed */
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos,
			BlockPos neighborPos) {
		return state;
	}

	/** getShape */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return this == Blocks.AIR ? Shapes.m_83040_() : Shapes.block();
	}

	/** getCollisionShape */
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return m_5940_(state, level, pos, ctx);
	}

	/** box, in sixteenths of a block */
	protected static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return new VoxelShape(new net.minecraft.world.phys.AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
	}

	/** The item of this block: the one registered for it, or a plain block item. */
	@Override
	public Item asItem() {
		if (item == null) item = new BlockItem(this, new Item.Properties());
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}
}
