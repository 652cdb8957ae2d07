/*
 * Declares the capability handle for TGExtendedPlayer and registers that type with Forge when the
 * mod-bus RegisterCapabilitiesEvent fires, so providers can look it up through this handle.
 */
package ixvono.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Holds the capability token for {@link TGExtendedPlayer} and registers the capability type.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TGCapabilities {

    /**
     * The anonymous token subclass carries the generic type, which CapabilityManager uses to
     * resolve this handle.
     */
    public static final Capability<TGExtendedPlayer> EXTENDED_PLAYER =
            CapabilityManager.get(new CapabilityToken<TGExtendedPlayer>() {});

    private TGCapabilities() {}

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(TGExtendedPlayer.class);
    }
}
