/*
 * Assigns render layers to the mod's blocks during client setup. registerRenderLayers passes each
 * group of registry objects to one of two helpers, and each helper resolves every block and sets
 * the same render type on all of them. The two helpers differ only in which RenderType they pass.
 */
package ixvono.client;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import ixvono.TGBlocks;

/**
 * Render-layer wiring for Ixvono's see-through blocks (ladders, ore clusters), which need
 * a cutout layer to render correctly.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TGBlockRenderLayers {

    private TGBlockRenderLayers() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the setRenderLayer calls to the client main thread instead of running
        // them on the parallel setup thread that delivers the event.
        event.enqueueWork(TGBlockRenderLayers::registerRenderLayers);
    }

    private static void registerRenderLayers() {
        // Ladders, bunker door and charging station: plain cutout.
        cutout(TGBlocks.LADDER_METAL, TGBlocks.LADDER_SHINY, TGBlocks.LADDER_RUSTY,
               TGBlocks.LADDER_CARBON, TGBlocks.SLIMY_LADDER, TGBlocks.BUNKER_DOOR, TGBlocks.CHARGING_STATION);

        // Nethermetal border lava and ore clusters: mipped cutout.
        cutoutMipped(TGBlocks.NETHERMETAL_BORDER_LAVA,
                TGBlocks.ORE_CLUSTER_COAL, TGBlocks.ORE_CLUSTER_COMMON_METAL,
                TGBlocks.ORE_CLUSTER_RARE_METAL, TGBlocks.ORE_CLUSTER_SHINY_METAL,
                TGBlocks.ORE_CLUSTER_URANIUM, TGBlocks.ORE_CLUSTER_COMMON_GEM,
                TGBlocks.ORE_CLUSTER_SHINY_GEM, TGBlocks.ORE_CLUSTER_NETHER_CRYSTAL,
                TGBlocks.ORE_CLUSTER_OIL);
    }

    @SafeVarargs
    private static void cutout(RegistryObject<? extends Block>... blocks) {
        for (RegistryObject<? extends Block> b : blocks) {
            // b.get() requires the block to be registered by this point. A block listed in both
            // helpers keeps whichever layer registerRenderLayers sets last.
            ItemBlockRenderTypes.setRenderLayer(b.get(), RenderType.m_110463_());
        }
    }

    @SafeVarargs
    private static void cutoutMipped(RegistryObject<? extends Block>... blocks) {
        for (RegistryObject<? extends Block> b : blocks) {
            ItemBlockRenderTypes.setRenderLayer(b.get(), RenderType.m_110457_());
        }
    }
}
