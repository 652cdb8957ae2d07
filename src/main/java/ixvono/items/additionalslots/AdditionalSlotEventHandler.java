package ixvono.items.additionalslots;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.network.PacketTGSpecialSlots;
import ixvono.network.TGPackets;

/**
 * Sends the owner all of its extra slots whenever one changed, in place too. The slot ticks,
 * autofeeder, tracking sync and death drops are TGCapabilityEvents'.
 */
@Mod.EventBusSubscriber(modid= "ixvono")
public class AdditionalSlotEventHandler {

	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The tick event fires in both phases, so this limits the handler to one run per tick.
		if (event.phase != TickEvent.Phase.END) return;
		
		Player ply = event.player;
		
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null) return;

		if (ply instanceof ServerPlayer sply) {
			syncSlots(sply, props);
		}
	}

	/**
	 * The first 15 slots are compared with copies from the last sync, so the inventory must hold
	 * at least 15 stacks.
	 */
	protected static void syncSlots(ServerPlayer ply, TGExtendedPlayer props) {
		if (props.lastSyncedSlots == null) props.lastSyncedSlots = new ItemStack[15];
		boolean changed = false;
		for (int i=0; i<15; i++) {
			var current = props.tg_inventory.inventory.get(i);
			var last = props.lastSyncedSlots[i];
			if (last == null || !ItemStack.m_41728_(current, last)) {
				// A copy is stored so that later changes to the live stack still show up as
				// differences.
				props.lastSyncedSlots[i] = current.m_41777_();
				changed = true;
			}
		}
		// The first call finds every slot changed, so the owner gets all 15 slots once after login
		// and then whenever any of them changed. Trackers get slots 0-2 from the dirty-slot sync of
		// TGCapabilityEvents.
		if (changed) TGPackets.CHANNEL.send(
				PacketDistributor.PLAYER.with(() -> ply), PacketTGSpecialSlots.of(ply, props, true));
	}
	
}