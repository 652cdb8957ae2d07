/*
 * Filler block of a multiblock machine, backed by a MultiBlockMachineSlaveBlockEntity.
 * Right-clicking a slave that has a master opens the master's screen and sends the master's
 * position, but only if the master is also a MenuProvider and the player passes its use check.
 * Slaves without a master let the click pass. While FORMED is set, the slave supplies its own
 * formed collision shape; otherwise the block is a full cube.
 */
package ixvono.blocks.machines;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import ixvono.blockentities.multiblock.MultiBlockMachineMasterBlockEntity;
import ixvono.blockentities.multiblock.MultiBlockMachineSlaveBlockEntity;

public class MultiBlockStructureBlock extends MultiBlockMachineBlock {

    public MultiBlockStructureBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MultiBlockMachineSlaveBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        // A slave with a master returns the sided result even when nothing opens, for example for
        // a refused player or a missing master block entity, and unlike the master blocks it shows
        // no denial message.
        if (be instanceof MultiBlockMachineSlaveBlockEntity slave && slave.hasMaster()) {
            if (!level.f_46443_) {
                BlockEntity masterBe = level.m_7702_(slave.getMasterPos());
                if (masterBe instanceof MultiBlockMachineMasterBlockEntity master
                        && masterBe instanceof MenuProvider provider
                        && master.isUseableByPlayer(player)) {
                    // The buffer carries the master's position, not the clicked slave's, so the
                    // menu binds to the master's block entity.
                    NetworkHooks.openScreen((ServerPlayer) player, provider, buf -> buf.m_130064_(masterBe.m_58899_()));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Without a block entity or a master, PASS lets other handling take the click.
        return InteractionResult.PASS;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // If FORMED is set but the block entity is missing or of another type, the full cube is
        // used.
        if (state.m_61143_(FORMED)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof MultiBlockMachineSlaveBlockEntity slave) {
                return slave.getFormedCollisionShape();
            }
        }
        return Shapes.m_83144_();
    }
}
