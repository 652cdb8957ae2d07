/*
 * Controller block of a multiblock fabricator; it creates a FabricatorMasterBlockEntity and ticks
 * it when f_46443_ is false. A permitted player's right-click tries to form the structure through
 * MultiBlockRegister if it is unformed, m_6144_ is false and the clicked side allows forming.
 * Otherwise the click opens the master's screen. Players who fail the use check get a denial
 * message. Placement records the owner and restores saved stack data, and neighbour changes are
 * passed to the master.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import ixvono.TGBlockEntities;
import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;
import ixvono.blocks.machines.multiblocks.MultiBlockRegister;

public class FabricatorBlock extends MultiBlockMachineBlock {

    public FabricatorBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FabricatorMasterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_) return null;
        // The ticker exists only for the FABRICATOR type, so the lambda always receives the master
        // block entity.
        return m_152132_(type, TGBlockEntities.FABRICATOR.get(),
                (blockLevel, blockPos, blockState, entity) -> entity.tick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof FabricatorMasterBlockEntity master) {
                if (master.isUseableByPlayer(player)) {
                    Direction side = hit.m_82434_();

                    // Try to form the multiblock when clicked from a side that allows it
                    if (!master.isFormed() && !player.m_6144_() && MultiBlockRegister.canFormFromSide(master, side)) {
                        // canForm is checked before form, and a failed form falls back to the same
                        // getFormError call, so every failed attempt from an eligible side shows
                        // the player a message.
                        if (MultiBlockRegister.canForm(master, player, side)) {
                            // needUpdate is called only after a successful form.
                            if (MultiBlockRegister.form(master, player, side))
                                master.needUpdate();
                            else
                                player.m_5661_(MultiBlockRegister.getFormError(master, side), true);
                        } else {
                            player.m_5661_(MultiBlockRegister.getFormError(master, side), true);
                        }
                    } else {
                        NetworkHooks.openScreen((ServerPlayer) player, master, buf -> buf.m_130064_(pos));
                    }
                } else {
                    player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
                }
            }
        }
        // Every path returns the same sided result, whether something formed, opened or was
        // denied.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof FabricatorMasterBlockEntity tile) {
            if (placer instanceof Player p) tile.setOwner(p);
            // Unlike the chem lab, no rotation is set; only the owner and any saved TileEntityData
            // are applied.
            if (stack.m_41782_() && stack.m_41783_().m_128441_("TileEntityData"))
                tile.readNBTfromStackTag(stack.m_41783_().m_128469_("TileEntityData"));
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof FabricatorMasterBlockEntity tile) {
                // Neighbour changes reach the master only when f_46443_ is false.
                tile.onNeighborBlockChange();
            }
        }
    }
}
