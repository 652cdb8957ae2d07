/*
 * Sets the XP of a block break to zero when the player's main-hand stack is a mining drill that
 * MiningDrill reports as silk touching.
 */
package ixvono.events;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.items.guns.MiningDrill;

/**
 * Block-break tweaks for the mining drill (e.g. silk touch suppresses XP).
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGMiningEvents {

    private TGMiningEvents() {
    }

    /**
     * HIGH priority sets the XP to zero before normal-priority listeners read the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player ply = event.getPlayer();
        // Breaks without a player are skipped, since there is no held stack to check.
        if (ply == null) {
            return;
        }

        ItemStack stack = ply.m_21205_();
        if (!stack.m_41619_() && MiningDrill.isSilkTouching(stack, ply)) {
            event.setExpToDrop(0);
        }
    }
}
