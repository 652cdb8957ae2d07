/*
 * Controller block of a multiblock ore drill. It creates the drill's master block entity and ticks
 * it only on the server. A right-click either opens the machine screen or tries to form the
 * structure from the clicked face. Placement records the placing player as owner and restores
 * block-entity data carried on the item. Neighbour changes are passed on to the master on the
 * server.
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
import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;
import ixvono.blocks.machines.multiblocks.MultiBlockRegister;

public class OreDrillControllerBlock extends MultiBlockMachineBlock {
    public OreDrillControllerBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new OreDrillMasterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // On the client no ticker is returned. On the server the helper returns a ticker only when
        // the requested type is the registered ORE_DRILL type, so a mismatched type also gets
        // null.
        if (level.f_46443_) return null;
        return m_152132_(type, TGBlockEntities.ORE_DRILL.get(), (lvl, pos, st, be) -> be.tick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_){
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof OreDrillMasterBlockEntity master) {
                if(master.isUseableByPlayer(player)) {
                    Direction side = hit.m_82434_();
                    // The screen opens if the drill is already formed, if the player is sneaking,
                    // or if the clicked face is not one the structure can be formed from. Only an
                    // unformed drill clicked on a valid face without sneaking attempts formation.
                    if (master.isFormed() || player.m_6144_() || !MultiBlockRegister.canFormFromSide(master, side)) {
                        // The controller's position is written into the extra data sent with the
                        // screen-open request.
                        NetworkHooks.openScreen((ServerPlayer)player, master, buf -> buf.m_130064_(pos));
                    } else {
                        // When canForm fails this branch does nothing further, so the player gets
                        // no message.
                        if(MultiBlockRegister.canForm(master, player, side)){
                            // The master is flagged for update only when forming actually
                            // succeeded.
                            if(MultiBlockRegister.form(master, player, side)){
                                master.needUpdate();
                            };
                        }
                    }
                } else {
                    // The true flag sends the denial text to the action bar instead of chat.
                    player.m_5661_(Component.m_237115_("ixvono.container.security.denied"), true);
                }
            }
        }
        // The result depends on side: success on the client and consume on the server, so the hand
        // swings once without a second interaction.
        return InteractionResult.m_19078_(level.f_46443_);
    }
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Super runs first so the block entity exists before it is looked up.
        super.m_6402_(level, pos, state, placer, stack);
        BlockEntity be = level.m_7702_(pos);
        if(be instanceof OreDrillMasterBlockEntity tile){
            // Ownership is set only when the placer is a Player, so a null or non-player placer
            // leaves the owner unset.
            if (placer instanceof Player player){
                tile.setOwner(player);
            }
            // Saved data is read only when the stack has a tag and that tag contains a
            // TileEntityData compound.
            if (stack.m_41782_() && stack.m_41783_().m_128441_("TileEntityData")){
                tile.readNBTfromStackTag(stack.m_41783_().m_128469_("TileEntityData"));
            }
        }
    }
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        if(!level.f_46443_){
            BlockEntity be = level.m_7702_(pos);
            if(be instanceof OreDrillMasterBlockEntity tile){
                tile.onNeighborBlockChange();
            }
        }
    }
}
