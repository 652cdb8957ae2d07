package ixvono.client;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.client.gui.TGInventoryTabButton;

/**
 * Adds the tab buttons to the vanilla inventory screen: one toggle back to
 * vanilla and one toggle to Ixvono.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGClientScreenEvents {

	private TGClientScreenEvents() {}

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		// Only the player inventory screen gets the two tabs, and all other screens are left
		// alone. Both tabs are added after the screen's own init.
		if (!(event.getScreen() instanceof InventoryScreen inv)) return;
		event.addListener(TGInventoryTabButton.vanilla(inv, true));
		event.addListener(TGInventoryTabButton.ixvono(inv, false));
	}
}
