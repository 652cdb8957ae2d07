package ixvono.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ixvono.TGMenuTypes;
import ixvono.client.gui.TGPlayerInventoryScreen;
import ixvono.client.render.entity.TGAdditionalSlotLayer;
import ixvono.network.PacketOpenTGInventory;
import ixvono.network.TGPackets;

public class TGAdditionalSlotsClient {

	public static final KeyMapping KEY_OPEN_TG_INVENTORY = new KeyMapping("ixvono.key.openTGInventory",
			KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(),
			"ixvono.key.categories.ixvono");
	
	/**
	 * Call once: each call adds every listener again, and duplicates would send one packet per
	 * listener per press.
	 */
	public static void registerModBusListeners(IEventBus modBus) {
		modBus.addListener(TGAdditionalSlotsClient::onClientSetup);
		modBus.addListener(TGAdditionalSlotsClient::onRegisterKeys);

		modBus.addListener(TGAdditionalSlotsClient::onAddLayers);
		// The inventory tabs come from TGClientScreenEvents, the jetpack toggle key from TGKeybinds.

        MinecraftForge.EVENT_BUS.addListener(TGAdditionalSlotsClient::onClientTick);
	}

	private static void onClientSetup(FMLClientSetupEvent event) {
		// Deferred through enqueueWork so screen and render registration run on the main thread,
		// not the parallel setup thread.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(TGMenuTypes.PLAYER_INVENTORY.get(), TGPlayerInventoryScreen::new);
		});
	}

	private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
		event.register(KEY_OPEN_TG_INVENTORY);
	}
	
    /**
     * Adds the Ixvono layer to every player skin renderer; other renderers returned for a skin
     * are left alone.
     */
    private static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            LivingEntityRenderer renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer) {
                ((PlayerRenderer) renderer).m_115326_(new TGAdditionalSlotLayer((RenderLayerParent) renderer));
            }
        }
    }
    
    private static void onClientTick(TickEvent.ClientTickEvent event) {
    	// Only at the END phase and only while there is a local player, so nothing is sent outside a
    	// loaded game.
    	if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91074_ != null) {
	        // Loops until every buffered press is consumed, so each press within one tick sends its
	        // own packet.
	        while(KEY_OPEN_TG_INVENTORY.m_90859_()) {
				TGPackets.CHANNEL.sendToServer(new PacketOpenTGInventory());
			}
    	}
    }
	
}
