package ixvono.client;

import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ixvono.TGBlockEntities;
import ixvono.TGItems;
import ixvono.TGMenuTypes;
import ixvono.blocks.GenericItemBlockMeta;
import ixvono.client.gui.Door3x3Screen;
import ixvono.client.render.entity.npcs.RenderAttackHelicopter;
import ixvono.client.render.tileentities.RenderDoor3x3;

public class TGBlocksClient {

	public final static ResourceLocation VARIANT_PROPERTY = new ResourceLocation("ixvono", "variant");
	
    public static void registerModBusListeners(IEventBus modBus) {
        modBus.addListener(TGBlocksClient::onClientSetup);
		// Block entity renderer for the 3x3 door; its extra models are registered alongside.
		modBus.addListener((EntityRenderersEvent.RegisterRenderers e) -> e.registerBlockEntityRenderer(TGBlockEntities.DOOR3X3.get(), RenderDoor3x3::new));
		modBus.addListener((ModelEvent.RegisterAdditional e) -> RenderDoor3x3.registerModels(e));
		// The helicopter's three OBJ models, which no item names either.
		modBus.addListener((ModelEvent.RegisterAdditional e) -> Stream.of(RenderAttackHelicopter.MODEL_MAIN,
				RenderAttackHelicopter.MODEL_ROTOR, RenderAttackHelicopter.MODEL_GUN).forEach(e::register));
    }
    
    private static void onClientSetup(final FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(TGMenuTypes.DOOR3X3.get(), Door3x3Screen::new);
			// Only items already in ITEMLIST at client setup get the variant property.
			for (Item item : TGItems.ITEMLIST) {
				if (item instanceof GenericItemBlockMeta<?>) {
					ItemProperties.register(item, VARIANT_PROPERTY, (stack, level, entity, seed) -> {
						GenericItemBlockMeta<?> meta = (GenericItemBlockMeta<?>) item;
						Enum<?> type = meta.getMetaBlock().getTypeFromStack(stack);
						// The value is clamped to 0-1, so the model variant is the enum ordinal of the
						// stack's type over the number of types: four types read 0, 0.25, 0.5 and 0.75.
						// Reordering the enum changes which model each stack shows.
						return type.ordinal() / (float) type.getDeclaringClass().getEnumConstants().length;
					});
				}
			}
		});
    }
}
