package ixvono.client.render;

import net.minecraft.resources.ResourceLocation;

import ixvono.TGItems;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.machines.ModelAmmoPress;
import ixvono.client.models.machines.ModelMetalPress;
import ixvono.client.render.item.RenderMachineItem;
import ixvono.client.render.item.RenderTurretBaseItem;

public class TGItemRenderers {

	/**
	 * Registers the first part of the gun renderers, then the second, then the machine items'.
	 */
	public static void init() {
		TGGunRenderersPart1.register();
		TGGunRenderersPart2.register();
		TGRenderRegistry.register(TGItems.AMMO_PRESS.get(), new RenderMachineItem(new ModelAmmoPress(), new ResourceLocation("ixvono", "textures/block/ammo_press.png")));
		TGRenderRegistry.register(TGItems.METAL_PRESS.get(), new RenderMachineItem(new ModelMetalPress(), new ResourceLocation("ixvono", "textures/block/metal_press.png")));
		TGRenderRegistry.register(TGItems.TURRET.get(), new RenderTurretBaseItem());
	}

}
