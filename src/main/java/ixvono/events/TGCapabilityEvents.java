/*
 * Keeps a per-player capability attached to every Player, carries it across player clones and
 * mirrors it to clients. The server sends the three special slots, the flags and the radiation
 * level at login, respawn and dimension change, and a player's slots and flags to each new
 * watcher. At the start of each tick the capability ticks and its gliding flag is cleared. At the
 * end, item ticks for slots 0..2 run before the gliding check, then the autofeeder runs and any
 * changed radiation or slot data is sent again. On death the capability inventory is emptied into
 * the drop list.
 */
package ixvono.events;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ixvono.TGConfig;
import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.capabilities.TGExtendedPlayerProvider;
import ixvono.capabilities.TGPlayerInventory;
import ixvono.network.PacketTGPlayerFlags;
import ixvono.network.PacketTGRadiationSync;
import ixvono.network.PacketTGSpecialSlots;
import ixvono.network.TGPackets;

/**
 * Lifecycle wiring of the Ixvono player capability: attach/clone, sync on
 * login/respawn/dimension change/tracking, per-slot item ticks, the food autofeeder and the
 * death drops of the capability inventory.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGCapabilityEvents {

    /**
     * Identifier under which attach registers the provider, so each Player carries one provider
     * under this id.
     */
    private static final ResourceLocation ID = new ResourceLocation("ixvono", "extended_player");

    private TGCapabilityEvents() {
    }

    /**
     * Attaches the capability to players only.
     */
    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player ply) {
            event.addCapability(ID, new TGExtendedPlayerProvider(ply));
        }
    }

    /**
     * Copies the capability data from the old player to the new one.
     */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // By the time Clone fires the original player's capabilities can already be invalidated,
        // and without reviving them get would find nothing to copy.
        event.getOriginal().reviveCaps();
        TGExtendedPlayer oldCap = TGExtendedPlayer.get(event.getOriginal());
        TGExtendedPlayer newCap = TGExtendedPlayer.get(event.getEntity());
        // Either side can be null, and the new player then keeps its fresh default data.
        if (oldCap != null && newCap != null) {
            newCap.copyFrom(oldCap);
        }
        // Returns the original player's capabilities to the invalidated state once the copy is
        // done.
        event.getOriginal().invalidateCaps();
    }

    // --- sync hooks (server side) --------------------------------------------------

    /**
     * Syncs everything after login/respawn/dimension change.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncAll(event.getEntity());
    }

    /**
     * Sends the tracked player's special slots and flags to the watcher.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The watcher receives only the tracked player's data. Its own data arrives through
        // syncAll.
        if (event.getTarget() instanceof Player target && event.getEntity() instanceof ServerPlayer watcher) {
            TGExtendedPlayer props = TGExtendedPlayer.get(target);
            if (props == null) {
                return;
            }
            TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> watcher), specialSlotsPacket(target, props));
            TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> watcher), PacketTGPlayerFlags.of(target.m_19879_(), props));
        }
    }

    /**
     * Does nothing for client-side players. Recording lastSyncedRadiation and clearing the dirty
     * flag after a full send stops playerTickEnd from sending the same data again on the next
     * tick.
     */
    private static void syncAll(Player ply) {
        if (ply instanceof ServerPlayer sp) {
            TGExtendedPlayer props = TGExtendedPlayer.get(sp);
            if (props == null) {
                return;
            }
            TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp), specialSlotsPacket(sp, props));
            PacketTGPlayerFlags.sync(sp, props);
            TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new PacketTGRadiationSync(props.radlevel));
            props.lastSyncedRadiation = props.radlevel;
            props.tg_inventory.clearDirty();
        }
    }

    /**
     * Only slots 0..2 go into this packet, so the food slots 3..5 read by the autofeeder are not
     * sent with it.
     */
    private static PacketTGSpecialSlots specialSlotsPacket(Player ply, TGExtendedPlayer props) {
        return new PacketTGSpecialSlots(ply.m_19879_(),
                props.tg_inventory.m_8020_(0),
                props.tg_inventory.m_8020_(1),
                props.tg_inventory.m_8020_(2));
    }

    // --- player tick ----------------------------------------------------------------

    /**
     * Ticks the capability and resets the gliding flag.
     */
    @SubscribeEvent
    public static void playerTickStart(TickEvent.PlayerTickEvent event) {
        // The handler is called in both phases, and only START passes here, so cap.tick runs once
        // per player tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        TGExtendedPlayer cap = TGExtendedPlayer.get(event.player);
        if (cap != null) {
            cap.tick();
            // the gliding flag is only valid for one tick
            cap.isGliding = false;
        }
    }

    /**
     * Per-slot item ticks, the food autofeeder and the auto-sync of changed capability data.
     */
    @SubscribeEvent
    public static void playerTickEnd(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player ply = event.player;
        TGExtendedPlayer props = TGExtendedPlayer.get(ply);
        if (props == null) {
            return;
        }

        // Empty stacks and items that do not implement ITGSpecialSlot are skipped inside tickSlot.
        tickSlot(props.tg_inventory.m_8020_(0), event);
        tickSlot(props.tg_inventory.m_8020_(1), event);
        tickSlot(props.tg_inventory.m_8020_(2), event);
        // reads the isGliding a worn glider set in the slot ticks above
        props.handlePlayerGliding();

        tickAutofeeder(ply, props);

        // resync radiation whenever the level changed since the last sync
        if (ply instanceof ServerPlayer sp && props.radlevel != props.lastSyncedRadiation) {
            // The stored level is updated before the send, so each change produces one packet
            // until the level changes again.
            props.lastSyncedRadiation = props.radlevel;
            TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new PacketTGRadiationSync(props.radlevel));
        }

        // auto-sync dirty capability data to the player itself and all trackers
        if (ply instanceof ServerPlayer sp && props.tg_inventory.isDirty()) {
            // The slots packet goes to the owner and to all trackers, unlike the radiation packet,
            // which only the owner receives.
            props.tg_inventory.clearDirty();
            TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp), specialSlotsPacket(sp, props));
        }
    }

    private static void tickSlot(ItemStack slot, TickEvent.PlayerTickEvent event) {
        if (!slot.m_41619_() && slot.m_41720_() instanceof ITGSpecialSlot item) {
            item.onPlayerTick(slot, event);
        }
    }

    /**
     * Feeds the player from the leftover of the last eaten item, or else eats one item from
     * the first food slot of 3..5 and applies its effects.
     */
    private static void tickAutofeeder(Player player, TGExtendedPlayer props) {
        // Runs only on the server, where the food changes are authoritative, and not at all when
        // the config disables it.
        if (player.m_9236_().f_46443_ || TGConfig.disableAutofeeder()) {
            return;
        }
        // A food level of 20 counts as full, and nothing is eaten at or above it.
        if (player.m_36324_().m_38702_() >= 20) {
            return;
        }

        // Worked example: at food level 14, needed is 6.
        int needed = 20 - player.m_36324_().m_38702_();

        // Leftover from an earlier item is used up first. With needed 6 and foodleft 4, eaten is
        // 4, foodleft drops to 0 and lastSaturation is reset, so no item is opened on this tick.
        if (props.foodleft > 0) {
            int eaten = Math.min(needed, props.foodleft);
            player.m_36324_().m_38707_(eaten, props.lastSaturation);
            props.foodleft -= eaten;
            if (props.foodleft == 0) {
                props.lastSaturation = 0;
            }
            return;
        }

        // Slots 3, 4 and 5 are checked in that order, and the first one holding food is used.
        for (int i = 3; i <= 5; i++) {
            ItemStack stored = props.tg_inventory.m_8020_(i);
            FoodProperties food = stored.getFoodProperties(player);
            // Stacks that are empty or have no food properties are skipped.
            if (stored.m_41619_() || food == null) {
                continue;
            }

            // consume one item of the slot
            stored.m_41774_(1);
            // An emptied slot is replaced with the empty stack, and a shrunk stack is kept with
            // m_6596_ called on the inventory.
            if (stored.m_41619_()) {
                props.tg_inventory.m_6836_(i, ItemStack.f_41583_);
            } else {
                props.tg_inventory.m_6596_();
            }

            int total = food.m_38744_();
            int eaten = Math.min(needed, total);
            player.m_36324_().m_38707_(eaten, food.m_38745_());
            // With total 8 and needed 6, eaten is 6 and foodleft becomes 2. The item's saturation
            // is kept in lastSaturation so the leftover is applied with it on a later tick.
            props.foodleft = (short) Math.max(0, total - eaten);
            props.lastSaturation = props.foodleft > 0 ? food.m_38745_() : 0;

            for (Pair<MobEffectInstance, Float> effect : food.m_38749_()) {
                // Each effect is applied with its paired chance. A random float below the second
                // value adds a fresh copy of the effect.
                if (player.m_217043_().m_188501_() < effect.getSecond()) {
                    player.m_7292_(new MobEffectInstance(effect.getFirst()));
                }
            }

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12321_, SoundSource.PLAYERS, 1, 1);
            // At most one item is eaten per tick, even when its nutrition does not fill the
            // player.
            break;
        }
    }

    // --- death drops -----------------------------------------------------------------

    /**
     * Unless inventories are kept on death, the capability inventory slots are dropped as
     * item entities.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Runs only on the server, which owns the drop list.
        if (event.getEntity() instanceof Player ply && !ply.m_9236_().f_46443_) {
            if (ply.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
                return;
            }
            TGExtendedPlayer props = TGExtendedPlayer.get(ply);
            if (props == null) {
                return;
            }
            // Every slot of the capability inventory is dropped, including the food slots, not
            // only the three special slots.
            for (int i = 0; i < TGPlayerInventory.SIZE; i++) {
                ItemStack stack = props.tg_inventory.m_8020_(i);
                if (!stack.m_41619_()) {
                    // The drop gets a copy of the stack and the slot is emptied below, so clone
                    // does not carry the dropped items over to the respawned player.
                    ItemEntity drop = new ItemEntity(ply.m_9236_(), ply.m_20185_(), ply.m_20186_(), ply.m_20189_(), stack.m_41777_());
                    drop.m_32010_(40);
                    event.getDrops().add(drop);
                    props.tg_inventory.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }
}
