/*
 * Turret block that can sit on a floor or hang from a ceiling, recorded in the CEILING state at
 * placement. Its block entity is ticked on both client and server. A right-click opens the turret
 * screen for permitted players. Placement sets owner and facing, restores item data and then
 * spawns the turret on the server. When the block is replaced by a different block, the block
 * entity is told before removal.
 */
package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import ixvono.TGBlockEntities;
import ixvono.blockentities.TurretBlockEntity;

public class TurretBlock extends BaseEntityBlock {

	public static final BooleanProperty CEILING = BooleanProperty.m_61465_("ceiling");

	public TurretBlock(Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(CEILING, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {

		pBuilder.m_61104_(CEILING);
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {

		// CEILING is true when the clicked face is DOWN, which means the turret was placed against
		// the underside of a block.
		return this.m_49966_().m_61124_(CEILING, context.m_43719_() == Direction.DOWN);
	}

	@Override
	public RenderShape m_7514_(BlockState blockState) {
		return RenderShape.MODEL;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new TurretBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
		// There is no client check here, so tick() runs on both sides for the TURRET type.
		return m_152132_(type, TGBlockEntities.TURRET.get(), (lvl, pos, st, be) -> be.tick());
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!level.f_46443_) {
			BlockEntity be = level.m_7702_(pos);
			if (be instanceof TurretBlockEntity tile) {
				if (tile.isUseableByPlayer(player)) {
					NetworkHooks.openScreen((ServerPlayer) player, tile, buf -> buf.m_130064_(pos));
				} else {
					player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
				}
			}
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		BlockEntity be = level.m_7702_(pos);
		if (be instanceof TurretBlockEntity tile) {
			if (placer instanceof Player player) {
				tile.setOwner(player);
			}
			// Facing follows CEILING: DOWN for ceiling mounts and UP otherwise.
			tile.setFacing(state.m_61143_(CEILING) ? Direction.DOWN : Direction.UP);
			if (stack.m_41782_() && stack.m_41783_().m_128441_("TileEntityData")) {
				tile.readNBTfromStackTag(stack.m_41783_().m_128469_("TileEntityData"));
			}
			// This check runs after the stack data is read, so a turretDeath value restored from
			// the item can stop spawning. Spawning happens only on the server.
			if (!level.f_46443_ && !tile.turretDeath) {
				tile.spawnTurret(level, pos);
			}
		}
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only a change to a different block triggers onBlockBreak and removal. A state change
		// within this same block skips both, including the super call.
		if(!state.m_60713_(newState.m_60734_())) {
			BlockEntity be = level.m_7702_(pos);
			if (be instanceof TurretBlockEntity tile) {
				// onBlockBreak runs before super removes the block entity, while the block entity
				// can still be reached.
				tile.onBlockBreak();
			}
			super.m_6810_(state, level, pos, newState, isMoving);
		}
	}

	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
		super.m_6861_(state, level, pos, block, fromPos, isMoving);
		// Neighbour changes reach the turret's block entity only on the server.
		if (!level.f_46443_) {
			BlockEntity be = level.m_7702_(pos);
			if (be instanceof TurretBlockEntity tile) {
				tile.onNeighborBlockChange();
			}
		}
	}
}
