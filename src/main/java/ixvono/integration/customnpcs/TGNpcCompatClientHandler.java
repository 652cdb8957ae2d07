/*
 * Applies a sync packet on the client by copying its values into the open weapon config screen,
 * but only when that screen edits the same NPC id.
 */
package ixvono.integration.customnpcs;

import net.minecraft.client.Minecraft;

/** Client-only handler for {@link PacketNpcWeaponConfigSync}. Loaded lazily via DistExecutor. */
public final class TGNpcCompatClientHandler {

    private TGNpcCompatClientHandler() {
    }

    public static void handleSync(PacketNpcWeaponConfigSync msg) {
        if (Minecraft.m_91087_().f_91080_ instanceof TGNpcWeaponConfigScreen screen
                && screen.getNpcEntityId() == msg.entityId) {
            screen.applyServerValues(msg.ammoCount, msg.fireRateTicks, msg.infiniteAmmo, msg.range);
        }
    }
}
