package ixvono.integration.dynamiclights;

import net.minecraftforge.common.MinecraftForge;

import org.thinkingstudio.ryoamiclights.api.DynamicLightHandlers;
import org.thinkingstudio.ryoamiclights.forge.api.DynamicLightsInitializerEvent;

import ixvono.TGEntities;

/**
 * Optional compatibility with Ryoamic Lights — registers dynamic-light levels for the
 * energy / blaster projectiles.
 */
public final class RyoamicLightsCompat {

    private RyoamicLightsCompat() {
    }

    /**
     * Call this only when Ryoamic Lights is present, because this class references its API types
     * directly.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(RyoamicLightsCompat::initialize);
    }

    private static void initialize(DynamicLightsInitializerEvent event) {
        // Each handler returns a constant level whatever the entity's state, within the 0–15 light
        // range; NDR at 15 is the brightest and the sonic shotgun at 10 the dimmest.
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.ALIEN_BLASTER_PROJECTILE.get(), entity -> 11);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.BLASTER_PROJECTILE.get(), entity -> 11);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.CYBERDEMON_BLASTER_PROJECTILE.get(), entity -> 12);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.LASER_PROJECTILE.get(), entity -> 12);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.TESLA_PROJECTILE.get(), entity -> 13);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.NDR_PROJECTILE.get(), entity -> 15);
        DynamicLightHandlers.registerDynamicLightHandler(TGEntities.SONIC_SHOTGUN_PROJECTILE.get(), entity -> 10);
    }
}
