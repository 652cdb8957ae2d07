/*
 * Registers the turret base layer definition on the client mod event bus, so the layer can later
 * be looked up by the TURRET_BASE key. Its shape comes from ModelTurretBase.createBodyLayer,
 * passed as a method reference rather than called here.
 */
package ixvono.client.models.machines;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "ixvono")
public final class TGMachineModelLayers {
    public static final ModelLayerLocation TURRET_BASE = new ModelLayerLocation(new ResourceLocation("ixvono", "turret_base"), "main");

    private TGMachineModelLayers() {
        // Static holder class
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(TURRET_BASE, ModelTurretBase::createBodyLayer);
    }
}
