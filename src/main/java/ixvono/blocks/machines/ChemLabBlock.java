/*
 * Runs a machine block backed by a ChemLabBlockEntity, which it creates, ticks only when f_46443_
 * is false, and passes events to. A right-click with an item that has a fluid handler moves fluid
 * between the item and the block entity and flags the block entity for an update. Any other
 * right-click opens the block entity's screen for permitted players or shows them a denial
 * message. Placement records the owner, a facing taken from the placer's yaw and any saved stack
 * data. Removal and neighbour changes are passed to the block entity.
 */
package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.network.NetworkHooks;

import ixvono.TGBlockEntities;
import ixvono.blockentities.ChemLabBlockEntity;

public class ChemLabBlock extends BaseEntityBlock {

    public ChemLabBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChemLabBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is built when f_46443_ is true, so tick() runs only on the side that also
        // handles menus and fluid transfer.
        if (level.f_46443_) return null;
        // The helper returns the lambda only when the requested type is the registered CHEM_LAB
        // type, so the entity passed in is always a ChemLabBlockEntity.
        return m_152132_(type, TGBlockEntities.CHEM_LAB.get(),
                (blockLevel, blockPos, blockState, entity) -> entity.tick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Any non-empty item with a fluid handler takes this branch, even for players who fail
        // isUseableByPlayer; those players get no transfer, no denial message and no screen.
        if (!held.m_41619_() && FluidUtil.getFluidHandler(held).isPresent()) {
            if (!level.f_46443_) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof ChemLabBlockEntity tile && tile.isUseableByPlayer(player)) {
                    // FluidUtil picks the direction of the transfer from the item and the block
                    // entity's handler on the clicked face; needUpdate runs only when something
                    // actually moved.
                    boolean did = FluidUtil.interactWithFluidHandler(player, hand, level, pos, hit.m_82434_());
                    if (did) {
                        tile.needUpdate();
                    }
                }
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ChemLabBlockEntity tile) {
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
        if (be instanceof ChemLabBlockEntity tile) {
            if (placer instanceof Player p) tile.setOwner(p);
            if (placer != null && tile.hasRotation()) {
                // The & 3 folds negative yaws into 0..3; for example, yaw 90 gives floor(1 + 0.5)
                // = 1, and yaw -90 gives floor(-1 + 0.5) = -1, which & 3 turns into 3, so the % 4
                // that follows changes nothing.
                int dir = Mth.m_14107_((placer.m_146908_() * 4 / 360.0F) + 0.5d) & 3;
                tile.rotation = (byte) (dir % 4);
            }
            // Only stacks whose tag holds a TileEntityData compound restore state, and that
            // happens after owner and rotation have been set; other stacks keep the new block
            // entity's defaults.
            if (stack.m_41782_() && stack.m_41783_().m_128441_("TileEntityData"))
                tile.readNBTfromStackTag(stack.m_41783_().m_128469_("TileEntityData"));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when the new state is the same block, so state-only changes neither call
        // onBlockBreak nor let the super call remove the block entity; onBlockBreak comes first
        // while the block entity can still be found.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ChemLabBlockEntity tile) {
                tile.onBlockBreak();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        // Neighbour changes reach the block entity only when f_46443_ is false.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ChemLabBlockEntity tile) {
                tile.onNeighborBlockChange();
            }
        }

    }

}
