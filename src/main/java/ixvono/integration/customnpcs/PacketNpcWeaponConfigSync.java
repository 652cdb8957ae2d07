package ixvono.integration.customnpcs;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server tells the requesting client the current TG weapon config of an NPC entity.
 *
 * <p>The handler is confined to {@link TGNpcCompatClientHandler} behind {@link DistExecutor} so that
 * its client-only visibility onto {@code TGNpcWeaponConfigScreen} (and the {@code net.minecraft.client.*}
 * imports it pulls in) is never loaded on a dedicated server.</p>
 */
public class PacketNpcWeaponConfigSync {

    public final int entityId;
    public final int ammoCount;
    public final int fireRateTicks;
    public final boolean infiniteAmmo;
    public final float range;

    public PacketNpcWeaponConfigSync(int entityId, TGNpcWeaponConfig cfg) {
        this(entityId, cfg.ammoCount, cfg.fireRateTicks, cfg.infiniteAmmo, cfg.range);
    }

    public PacketNpcWeaponConfigSync(int entityId, int ammoCount, int fireRateTicks, boolean infiniteAmmo,
                                     float range) {
        this.entityId = entityId;
        this.ammoCount = ammoCount;
        this.fireRateTicks = fireRateTicks;
        this.infiniteAmmo = infiniteAmmo;
        this.range = range;
    }

    /**
     * The wire layout is the same as PacketNpcWeaponConfigSet: id, ammo, rate, infinite flag,
     * range.
     */
    public static void encode(PacketNpcWeaponConfigSync msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.ammoCount);
        buf.writeInt(msg.fireRateTicks);
        buf.writeBoolean(msg.infiniteAmmo);
        buf.writeFloat(msg.range);
    }

    public static PacketNpcWeaponConfigSync decode(FriendlyByteBuf buf) {
        return new PacketNpcWeaponConfigSync(buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean(),
                buf.readFloat());
    }

    /**
     * On a dedicated server DistExecutor runs nothing, so the message is ignored there. The nested
     * supplier keeps TGNpcCompatClientHandler from loading until the CLIENT check passes.
     */
    public static void handle(PacketNpcWeaponConfigSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> TGNpcCompatClientHandler.handleSync(msg)));
        ctx.get().setPacketHandled(true);
    }
}
