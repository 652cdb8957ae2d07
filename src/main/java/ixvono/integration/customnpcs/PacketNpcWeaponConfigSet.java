package ixvono.integration.customnpcs;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client sends the chosen TG weapon config for a specific NPC entity (by entity id).
 * Server validates that the player is allowed to edit that NPC (creative or level >= 2) and
 * persists the values to the NPC's persistent NBT.
 */
public class PacketNpcWeaponConfigSet {

    private final int entityId;
    private final int ammoCount;
    private final int fireRateTicks;
    private final boolean infiniteAmmo;
    private final float range;

    public PacketNpcWeaponConfigSet(int entityId, TGNpcWeaponConfig cfg) {
        this(entityId, cfg.ammoCount, cfg.fireRateTicks, cfg.infiniteAmmo, cfg.range);
    }

    public PacketNpcWeaponConfigSet(int entityId, int ammoCount, int fireRateTicks, boolean infiniteAmmo,
                                    float range) {
        this.entityId = entityId;
        this.ammoCount = ammoCount;
        this.fireRateTicks = fireRateTicks;
        this.infiniteAmmo = infiniteAmmo;
        this.range = range;
    }

    /**
     * Write order must match decode exactly: id, ammo and rate as ints, then the boolean flag,
     * then the float range.
     */
    public static void encode(PacketNpcWeaponConfigSet msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.ammoCount);
        buf.writeInt(msg.fireRateTicks);
        buf.writeBoolean(msg.infiniteAmmo);
        buf.writeFloat(msg.range);
    }

    public static PacketNpcWeaponConfigSet decode(FriendlyByteBuf buf) {
        return new PacketNpcWeaponConfigSet(buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean(),
                buf.readFloat());
    }

    /** Maximum squared distance between the editing player and the NPC (96 blocks). */
    private static final double MAX_EDIT_DISTANCE_SQR = 9216.0;

    /**
     * Every rejection returns without a reply, so the client gets no sign that an edit was
     * refused.
     */
    public static void handle(PacketNpcWeaponConfigSet msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer ply = ctx.get().getSender();
            if (ply == null || ply.m_9236_() == null) {
                return;
            }
            // permission check: creative or vanilla op level >= 2
            if (!ply.m_150110_().f_35937_ && !ply.m_20310_(2)) {
                return;
            }
            // The entity is looked up only after the permission check passes.
            Entity target = ply.m_9236_().m_6815_(msg.entityId);
            // proximity check: only NPCs near the player can be edited
            if (target == null || target.m_20280_(ply) > MAX_EDIT_DISTANCE_SQR) {
                return;
            }
            // set clamps before writing, so out-of-range values from the packet are stored
            // clamped. For example, a range of 1000 is stored as 256.
            TGNpcWeaponConfig.set(target,
                    new TGNpcWeaponConfig(msg.ammoCount, msg.fireRateTicks, msg.infiniteAmmo, msg.range));
        });
        ctx.get().setPacketHandled(true);
    }
}
