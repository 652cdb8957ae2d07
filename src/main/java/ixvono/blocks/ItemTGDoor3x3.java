/*
 * Places a three by three door when used on the top face of a block, then plays the door's
 * placement sound and takes one item unless the player builds instantly. The door starts at the
 * clicked block if placement could replace it, otherwise one block above, and faces the player's
 * horizontal direction. placeDoor writes nine blocks around that column and gives the middle
 * master block's entity its owner.
 */
package ixvono.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.items.GenericItem;
import ixvono.tileentities.Door3x3TileEntity;

public class ItemTGDoor3x3 extends GenericItem {

    protected final BlockTGDoor3x3 block;
    protected final EnumDoorType doorType;

    public ItemTGDoor3x3(String name, BlockTGDoor3x3 block, EnumDoorType type) {
        super(name);
        this.block = block;
        this.doorType = type;
    }

    public EnumDoorType getDoorType() {
        return this.doorType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Any face but the top fails at once.
        Direction facing = context.m_43719_();
        if (facing != Direction.UP) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        BlockState clickedState = level.m_8055_(pos);

        // A clicked block that cannot be replaced becomes the floor, and the door starts one block
        // above it.
        if (!clickedState.m_60629_(new BlockPlaceContext(context))) {
            pos = pos.m_121945_(facing);
        }
        ItemStack stack = context.m_43722_();
        // Without a player the door faces north.
        Direction playerFacing = player != null ? Direction.m_122364_(player.m_146908_()) : Direction.NORTH;
        // Permission is checked only when there is a player; canPlaceDoor gets the same spot and
        // direction that placeDoor will use.
        if ((player == null || player.m_36204_(pos, facing, stack)) && this.block.canPlaceDoor(level, pos, playerFacing)) {
            // Blocks are set only on the server; the client still plays the sound and shrinks the
            // stack so both sides agree.
            if (!level.f_46443_) {
                this.placeDoor(level, pos, playerFacing, player);
            }

            SoundType soundType = this.block.m_49966_().getSoundType(level, pos, player);
            // Volume is averaged with 1 and pitch scaled by 0.8, so a sound type with volume 1.0
            // and pitch 1.0 plays at 1.0 and 0.8.
            level.m_5594_(player, pos, soundType.m_56777_(), SoundSource.BLOCKS, (soundType.m_56773_() + 1.0F) / 2.0F, soundType.m_56774_() * 0.8F);
            if (player == null || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            return InteractionResult.FAIL;
        }
    }

    /**
     * Places all nine blocks of the door, with the master block in the center.
     */
    public void placeDoor(Level level, BlockPos pos, Direction facing, Player player) {
        // Facing east or west puts the door across the z axis, so its side columns go north and
        // south; otherwise they go east and west.
        boolean zplane = (facing == Direction.EAST || facing == Direction.WEST);

        // All nine blocks share the plane and door type; only the middle centre one is master.
        BlockState slavestate = this.block.m_49966_().m_61124_(BlockTGDoor3x3.ZPLANE, zplane).m_61124_(BlockTGDoor3x3.MASTER, false).m_61124_(BlockTGDoor3x3.TYPE, this.doorType);
        BlockState masterstate = slavestate.m_61124_(BlockTGDoor3x3.MASTER, true);

        //center column
        //bottom
        level.m_7731_(pos, slavestate, 3);
        //middle (master)
        level.m_7731_(pos.m_7494_(), masterstate, 3);
        //top
        level.m_7731_(pos.m_6630_(2), slavestate, 3);

        if (zplane) {
            //side columns
            //north side
            level.m_7731_(pos.m_122012_(), slavestate, 3);
            level.m_7731_(pos.m_122012_().m_7494_(), slavestate, 3);
            level.m_7731_(pos.m_122012_().m_6630_(2), slavestate, 3);
            //south side
            level.m_7731_(pos.m_122019_(), slavestate, 3);
            level.m_7731_(pos.m_122019_().m_7494_(), slavestate, 3);
            level.m_7731_(pos.m_122019_().m_6630_(2), slavestate, 3);
        } else {
            //side columns
            //east side
            level.m_7731_(pos.m_122029_(), slavestate, 3);
            level.m_7731_(pos.m_122029_().m_7494_(), slavestate, 3);
            level.m_7731_(pos.m_122029_().m_6630_(2), slavestate, 3);
            //west side
            level.m_7731_(pos.m_122024_(), slavestate, 3);
            level.m_7731_(pos.m_122024_().m_7494_(), slavestate, 3);
            level.m_7731_(pos.m_122024_().m_6630_(2), slavestate, 3);
        }
        
        // The owner goes on the block entity at the master position, one above pos, and only when
        // a player placed the door.
        BlockEntity tile = level.m_7702_(pos.m_7494_());
        if (tile instanceof Door3x3TileEntity && player != null) {
            ((Door3x3TileEntity) tile).setOwner(player);
        }
    }
}
