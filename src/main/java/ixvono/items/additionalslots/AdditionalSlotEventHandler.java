package ixvono.items.additionalslots;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ixvono.TGConfig;
import ixvono.TGPackets;
import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.packets.PacketTGExtendedPlayerSync;
import ixvono.packets.PacketTGPlayerFieldSync;
import ixvono.util.InventoryUtil;

@Mod.EventBusSubscriber(modid= "ixvono")
public class AdditionalSlotEventHandler {

	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The tick event fires in both phases, so this limits the handler to one run per tick.
		if (event.phase != TickEvent.Phase.END) return;
		
		Player ply = event.player;
		
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null) return;

		boolean client = ply.m_9236_().f_46443_;

		// Autofeeder
		if(!client && !TGConfig.disableAutofeeder) {
			// Auto-feeding only runs on the server, and only while the m_38702_ value is 19 or
			// lower.
			if(ply.m_36324_().m_38702_() <= 19) {
				autoFeed(ply, props);
			}
		}

		// This is cleared before the slot items tick and read by handlePlayerGliding afterwards,
		// so it only holds what was set during this tick.
		props.isGliding = false;

		// Only slots 0 to 2 get a per-tick callback, and only when they hold an ITGSpecialSlot
		// item.
		tickSlot(props.tg_inventory.inventory.get(0), event);
		tickSlot(props.tg_inventory.inventory.get(1), event);
		tickSlot(props.tg_inventory.inventory.get(2), event);

		props.handlePlayerGliding();

		if (ply instanceof ServerPlayer sply) {
			syncSlots(sply, props);
		}
	}

	protected static void tickSlot(ItemStack slot, TickEvent.PlayerTickEvent event) {
		if (!slot.m_41619_() && slot.m_41720_() instanceof ITGSpecialSlot item) {
			item.onPlayerTick(slot, event);
		}
	}
	
	protected static void autoFeed(Player ply, TGExtendedPlayer props) {
		// Example: a value of 14 gives a need of 6.
		int needed = 20 - ply.m_36324_().m_38702_();
		// Leftover food from an earlier item is used up before a new item is taken.
		if(props.foodleft > 0) {
			if(props.foodleft <= needed) {
				ply.m_36324_().m_38707_(props.foodleft, props.lastSaturation);
				props.foodleft = 0;
				props.lastSaturation = 0f;
			} else {
				// Example: foodleft 8 with a need of 6 grants 6 and leaves 2 for a later tick.
				ply.m_36324_().m_38707_(needed, props.lastSaturation);
				props.foodleft -= needed;
			}
			
			if (ply instanceof ServerPlayer sply) {
				TGPackets.network.sendTo(new PacketTGExtendedPlayerSync(ply,props,true), sply);
			}
		} else {
			// Food is only taken from the slot range given by 3 and 6.
			ItemStack stack = InventoryUtil.consumeFood(props.tg_inventory.inventory, 3, 6);
			if(!stack.m_41619_()) {
				FoodProperties foodProps = stack.getFoodProperties(ply);
				// A stack without food properties has already been taken but grants nothing.
				if (foodProps == null) return;
				for (Pair<MobEffectInstance, Float> pair : foodProps.m_38749_()){
					if(pair.getFirst() != null) {
						// Each effect is applied with its listed probability.
						if(ply.m_217043_().m_188501_() < pair.getSecond()) {
							ply.m_7292_(new MobEffectInstance(pair.getFirst()));
						}
					}
				}
				ply.m_9236_().m_6263_((Player) null, ply.m_20185_(), ply.m_20186_(), ply.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 1.0F);
				
				// Whatever exceeds the current need is stored in foodleft. Example: nutrition 8
				// with a need of 6 stores 2.
				short left = (short) (foodProps.m_38744_() - needed);
				if(left > 0) {
					ply.m_36324_().m_38707_(needed, foodProps.m_38745_());
					props.foodleft = left;
					props.lastSaturation = foodProps.m_38745_();
				} else {
					ply.m_36324_().m_38707_(foodProps.m_38744_(), foodProps.m_38745_());
					props.foodleft = 0;
					props.lastSaturation = 0f;
				}
				
				
				if (ply instanceof ServerPlayer sply) {
					TGPackets.network.sendTo(new PacketTGExtendedPlayerSync(ply,props,true), sply);
				}
			}
		}
	}

	/**
	 * The first 15 slots are compared with copies from the last sync, so the inventory must hold
	 * at least 15 stacks.
	 */
	protected static void syncSlots(ServerPlayer ply, TGExtendedPlayer props) {
		boolean first = props.lastSyncedSlots == null;
		if (first) props.lastSyncedSlots = new ItemStack[15];
		boolean visibleChanged = false;
		boolean otherChanged = false;
		for (int i=0; i<15; i++) {
			var current = props.tg_inventory.inventory.get(i);
			var last = props.lastSyncedSlots[i];
			if (last == null || !ItemStack.m_41728_(current, last)) {
				// A copy is stored so that later changes to the live stack still show up as
				// differences.
				props.lastSyncedSlots[i] = current.m_41777_();

				// slots 0-2 are visible to other players
				if (i <= 2) {
					visibleChanged = true;
				} else {
					otherChanged = true;
				}
			}
		}
		// The first call only records a baseline, so the owner's full packet is sent only from the
		// second call on.
		if (first) {
			if (visibleChanged) TGPackets.network.channel.send(
					PacketDistributor.TRACKING_ENTITY.with(() -> ply),
					new PacketTGExtendedPlayerSync(ply, props, false));
		} else {
			// sync to clients
			if (visibleChanged) TGPackets.network.channel.send(
					PacketDistributor.TRACKING_ENTITY.with(() -> ply),
					new PacketTGExtendedPlayerSync(ply, props, false));
			// The owner gets the full packet (true) whenever any slot changed.
			if (visibleChanged || otherChanged) TGPackets.network.sendTo(
					new PacketTGExtendedPlayerSync(ply, props, true), ply);
		}
	}

	/**
	 * Syncs extended player data to players that start tracking this player
	 */
	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event) {
		if (event.getTarget() instanceof Player tracked && event.getEntity() instanceof ServerPlayer tracker) {
			TGExtendedPlayer props = TGExtendedPlayer.get(tracked);
			if (props != null) {
				TGPackets.network.sendTo(new PacketTGExtendedPlayerSync(tracked, props, false), tracker);
				// The jump-key state is sent separately because the tracker has no earlier value
				// for it.
				if (props.isJumpkeyPressed())
					TGPackets.network.sendTo(new PacketTGPlayerFieldSync(tracked, (short)0,true), tracker);
			}
		}
	}

//========================= Additional Slots drop handling ======================

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onPlayerDrops(final LivingDropsEvent event) {
		// Drops are only gathered on the server.
		if (event.getEntity() instanceof Player ply && !ply.m_9236_().f_46443_){
			TGExtendedPlayer props = TGExtendedPlayer.get(ply);
			if(props!=null) {
				List<ItemEntity> list = new ArrayList<>();
				props.addDropsToList(ply, list);
				// Stacks from the extra slots are appended to the event's drop list, which means
				// they follow the normal death-drop handling.
				event.getDrops().addAll(list);
			}
		}
	}
	
}
