/*
 * Lets the crowbar act on BasicInventoryBlockEntity blocks, other than turrets, when clicked with
 * the main hand by a player the tile accepts. When m_6144_ is true and the tile allows it, the
 * block is turned into a dropped item that carries the tile's NBT. Otherwise the block is rotated
 * toward the clicked face if the tile allows that. Any click that is handled is canceled with
 * SUCCESS, and all other clicks fall through to normal block use.
 */
package ixvono.events;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGItems;
import ixvono.blockentities.BasicInventoryBlockEntity;
import ixvono.blockentities.TurretBlockEntity;

/**
 * Crowbar use on inventory blocks: shift + crowbar dismantles the block into an
 * item with its tile data preserved, a plain click rotates it.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGCrowbarEvents {

    /**
     * Tag key on the dropped item where the dismantled tile's data is stored. Any code that reads
     * that data back depends on this exact string.
     */
    private static final String TILE_ENTITY_DATA = "TileEntityData";

    private TGCrowbarEvents() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only the main-hand pass is handled, so the off-hand pass of the same click never
        // dismantles or rotates a second time.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (held.m_41619_() || !held.m_150930_(TGItems.CROWBAR.get())) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof BasicInventoryBlockEntity tile) || be instanceof TurretBlockEntity) {
            return;
        }

        if (!tile.isUseableByPlayer(player)) {
            return;
        }

        // Dismantling takes priority. If m_6144_ is true but dismantling is not allowed, the code
        // falls through to rotation.
        if (player.m_6144_() && tile.canBeWrenchDismantled()) {
            if (!level.f_46443_) {
                dismantle(level, pos, tile);
            }
        } else if (tile.canBeWrenchRotated()) {
            if (!level.f_46443_) {
                tile.rotateTile(event.getFace());
            }
        } else {
            // When neither action applies, the event is left uncanceled so the block's normal use
            // still happens.
            return;
        }

        // The cancel runs for both values of f_46443_, so the click is consumed on both sides even
        // though only the branches above change the world.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static void dismantle(Level level, BlockPos pos, BasicInventoryBlockEntity tile) {
        BlockState state = level.m_8055_(pos);
        ItemStack drop = new ItemStack(state.m_60734_());
        if (drop.m_41619_()) {
            return;
        }

        CompoundTag tileData = new CompoundTag();
        // The data is written before emptyContent, so the item tag holds the contents and the tile
        // is cleared before the block is removed.
        tile.writeNBTforDismantling(tileData);
        drop.m_41784_().m_128365_(TILE_ENTITY_DATA, tileData);
        tile.emptyContent();
        level.m_7471_(pos, false);

        // The +0.5 offsets put the drop at the center of the removed block.
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
        item.m_32060_();
        level.m_7967_(item);
    }
}
