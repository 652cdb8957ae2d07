/*
 * Server side of the config-screen handshake: the handler finds the entity with the sent id in the
 * sender's level, reads its stored weapon config and replies with a sync packet addressed to that
 * sender alone.
 */
package ixvono.integration.customnpcs;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import ixvono.network.TGPackets;

/**
 * Client opening the NPC weapon config screen asks the server for the NPC's current TG weapon config.
 * The server answers with a {@link PacketNpcWeaponConfigSync} (by sender only, not broadcast).
 */
public class PacketNpcWeaponConfigRequest {

    private final int entityId;

    public PacketNpcWeaponConfigRequest(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Writes the id as a plain four-byte int, which decode reads back in the same order.
     */
    public static void encode(PacketNpcWeaponConfigRequest msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static PacketNpcWeaponConfigRequest decode(FriendlyByteBuf buf) {
        return new PacketNpcWeaponConfigRequest(buf.readInt());
    }

    public static void handle(PacketNpcWeaponConfigRequest msg, Supplier<NetworkEvent.Context> ctx) {
        // The lookup runs as queued work on the main thread, while the packet is marked handled at
        // once.
        ctx.get().enqueueWork(() -> {
            ServerPlayer ply = ctx.get().getSender();
            if (ply == null || ply.m_9236_() == null) {
                return;
            }
            // An unknown id, for instance an entity unloaded since the screen opened, gets no
            // reply.
            Entity target = ply.m_9236_().m_6815_(msg.entityId);
            if (target == null) {
                return;
            }
            TGNpcWeaponConfig cfg = TGNpcWeaponConfig.get(target);
            TGPackets.CHANNEL.send(PacketDistributor.PLAYER.with(() -> ply),
                    new PacketNpcWeaponConfigSync(msg.entityId, cfg));
        });
        ctx.get().setPacketHandled(true);
    }
}
