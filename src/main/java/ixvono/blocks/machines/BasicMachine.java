package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.blockentities.BasicOwnedBlockEntity;
import ixvono.blockentities.BasicRedstoneBlockEntity;

/**
 * Block of a machine whose block entity is a T. Right-click opens the machine's screen for
 * players allowed to use it; placing sets the owner, the rotation (facing the side a
 * MachineItemBlock clicked, else the placer) and any data the crowbar stored on the item; breaking
 * drops the contents; neighbour changes update the redstone signal.
 */
public abstract class BasicMachine<T extends BasicOwnedBlockEntity> extends BaseEntityBlock {

	/** The face a MachineItemBlock is placing against, null outside such a placement. */
	@Nullable
	private static Direction placingSide;

	protected final Class<T> tileClass;

	protected BasicMachine(Properties properties, Class<T> tileClass) {
		super(properties);
		this.tileClass = tileClass;
	}

	public static void setPlacingSide(@Nullable Direction side) {
		placingSide = side;
	}

	public ResourceLocation getTGRegistryName() {
		return ForgeRegistries.BLOCKS.getKey(this);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Nullable
	protected T getTile(BlockGetter level, BlockPos pos) {
		BlockEntity be = level.m_7702_(pos);
		return this.tileClass.isInstance(be) ? this.tileClass.cast(be) : null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		T tile = level.f_46443_ ? null : this.getTile(level, pos);
		if (tile instanceof MenuProvider provider) {
			if (tile.isUseableByPlayer(player)) {
				NetworkHooks.openScreen((ServerPlayer) player, provider, buf -> buf.m_130064_(pos));
			} else {
				player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
			}
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		T tile = this.getTile(level, pos);
		if (tile == null) {
			return;
		}
		if (placer instanceof Player player) {
			tile.setOwner(player);
		}
		if (tile.hasRotation()) {
			tile.rotation = rotationFacing(placingSide, placer);
		}
		// Read after owner and rotation, so a dismantled machine comes back as it was.
		if (stack.m_41782_() && stack.m_41783_().m_128441_("TileEntityData")) {
			tile.readNBTfromStackTag(stack.m_41783_().m_128469_("TileEntityData"));
		}
		if (tile instanceof BasicRedstoneBlockEntity redstone) {
			redstone.setSignal(level.m_276867_(pos));
		}
	}

	/**
	 * Rotation (quarter turns, 0 = front to the north) for a machine facing the clicked side, or,
	 * for a top or bottom face or no item side, facing the placer.
	 */
	private static byte rotationFacing(@Nullable Direction side, @Nullable LivingEntity placer) {
		Direction front = side;
		if (front == null || front.m_122434_() == Direction.Axis.Y) {
			front = placer == null ? Direction.NORTH : Direction.m_122364_(placer.m_146908_()).m_122424_();
		}
		switch (front) {
		case EAST:
			return 1;
		case SOUTH:
			return 2;
		case WEST:
			return 3;
		default:
			return 0;
		}
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// A state change of the same block (such as LIT) keeps the block entity and its contents.
		if (!state.m_60713_(newState.m_60734_())) {
			T tile = this.getTile(level, pos);
			if (tile != null) {
				tile.onBlockBreak();
			}
			super.m_6810_(state, level, pos, newState, isMoving);
		}
	}

	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
		super.m_6861_(state, level, pos, block, fromPos, isMoving);
		if (!level.f_46443_ && this.getTile(level, pos) instanceof BasicRedstoneBlockEntity redstone) {
			redstone.onNeighborBlockChange();
		}
	}
}
