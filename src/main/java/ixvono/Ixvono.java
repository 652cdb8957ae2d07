package ixvono;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import ixvono.api.addon.IxvonoAddons;
import ixvono.api.addon.client.TGAddonClientSetup;
import ixvono.api.addon.example.ExampleAddon;
import ixvono.client.ClientProxy;
import ixvono.client.TGAdditionalSlotsClient;
import ixvono.client.TGBlocksClient;
import ixvono.client.TGFluidsClient;
import ixvono.client.TGMachineScreens;
import ixvono.client.gui.config.TGConfigScreen;
import ixvono.client.render.TGItemRenderers;
import ixvono.integration.computercraft.TGComputerCraftIntegration;
import ixvono.integration.dynamiclights.RyoamicLightsCompat;
import ixvono.network.TGPackets;
import ixvono.recipes.TGRecipeSerializers;
import ixvono.recipes.machines.TGMachineRecipes;

/**
 * The mod's start. The game constructs it once, with the mod bus, and every part of the mod is
 * joined to the game here: the config specs, the registries, the network channel and the setup
 * listeners. The {@code @Mod.EventBusSubscriber} classes are registered by the game itself.
 */
@Mod(Ixvono.MODID)
public class Ixvono {
	public static final String MODID = "ixvono";
	public static final Logger LOGGER = LoggerFactory.getLogger("Ixvono");

	/** Side-specific services: a {@link ClientProxy} on the client, a {@link CommonProxy} on a dedicated server. */
	public static CommonProxy proxy;

	public Ixvono() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		proxy = DistExecutor.unsafeRunForDist(() -> ClientProxy::new, () -> CommonProxy::new);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TGConfig.COMMON_SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TGConfig.CLIENT_SPEC);
		modBus.addListener(TGConfig::onConfigEvent);

		TGBlocks.register(modBus);
		TGFluids.register(modBus);
		TGItems.register(modBus);
		TGArmors.register(modBus);
		TGBlockEntities.register(modBus);
		TGMenuTypes.register(modBus);
		TGEntities.ENTITIES.register(modBus);
		modBus.addListener(TGEntities::createAttributes);
		TGSounds.register(modBus);
		TGMobEffects.register(modBus);
		TGRecipeSerializers.register(modBus);
		TGPotions.register(modBus);
		TGCreativeTabs.register(modBus);
		TGRadiationSystem.register(modBus);
		TGMachineRecipes.register(modBus);
		ExampleAddon.register(modBus);

		if (ModList.get().isLoaded("ryoamiclights")) RyoamicLightsCompat.register();
		if (ModList.get().isLoaded("computercraft")) TGComputerCraftIntegration.register();

		// the channel exists before anything is sent
		modBus.addListener((FMLCommonSetupEvent event) -> TGPackets.register());
		// addon recipe hooks run once the mod's own machine recipes are in
		modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(IxvonoAddons::runMachineRecipeHooks));

		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
			// the "Config" button of the mods list
			ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
					() -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new TGConfigScreen(parent)));
			TGAdditionalSlotsClient.registerModBusListeners(modBus);
			TGBlocksClient.registerModBusListeners(modBus);
			modBus.addListener(TGMachineScreens::registerRenderers);
			modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> {
				TGMachineScreens.registerScreens();
				TGFluidsClient.onClientSetup();
				TGItemRenderers.init();
				// after the core gun renderers, which the addon guns' renderers read
				TGAddonClientSetup.registerAddonGunRenderers();
			}));
		});
	}
}
