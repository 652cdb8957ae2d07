/*
 * Places a Door3x3Block from its item. The player clicks the top face of a block; the base
 * position comes from that click and the orientation from the player's facing. If the block
 * reports that the door fits, the server builds it, plays the block's place sound and consumes one
 * item.
 */
package ixvono.items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;

import ixvono.blocks.Door3x3Block;

public class Door3x3Item extends BlockItem {

    public Door3x3Item(Door3x3Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * The constructor only accepts a Door3x3Block, so the block this item holds can always be cast
     * back to it.
     */
    private Door3x3Block door() {
        return (Door3x3Block) m_40614_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Only clicks on the top face place the door; any other face fails.
        if (context.m_43719_() != Direction.UP) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        if (player == null) {
            return InteractionResult.FAIL;
        }

        BlockPos clicked = context.m_8083_();
        // Place into the clicked block if it is replaceable, otherwise on top of it.
        BlockPos bottom = level.m_8055_(clicked).m_247087_() ? clicked : clicked.m_7494_();
        // zplane is true when the player's horizontal facing lies on the X axis: a yaw of 90 gives
        // west, so true, while north or south give false.
        boolean zplane = Direction.m_122364_(player.m_146908_()).m_122434_() == Direction.Axis.X;
        ItemStack stack = context.m_43722_();

        if (!player.m_36204_(bottom, Direction.UP, stack) || !door().canPlaceDoor(level, bottom, zplane)) {
            return InteractionResult.FAIL;
        }

        // The client only reports success; the server places, plays the sound and shrinks the
        // stack, except for creative-mode players.
        if (!level.f_46443_) {
            door().placeDoor(level, bottom, zplane, player);
            SoundType st = door().m_49966_().m_60827_();
            level.m_5594_(null, bottom, st.m_56777_(), SoundSource.BLOCKS,
                    (st.m_56773_() + 1.0F) / 2.0F, st.m_56774_() * 0.8F);
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
