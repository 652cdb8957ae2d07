/*
 * Links each machine and bench menu type to its screen's constructor, so that when a menu of that
 * type opens on the client, the matching screen is built from the menu, the player inventory and
 * the title. It also gives the blast furnace its block-entity renderer.
 */
package ixvono.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.EntityRenderersEvent;

import ixvono.TGBlockEntities;
import ixvono.TGMenuTypes;
import ixvono.client.gui.AmmoPressScreen;
import ixvono.client.gui.BlastFurnaceScreen;
import ixvono.client.gui.ChargingStationScreen;
import ixvono.client.gui.ChemLabScreen;
import ixvono.client.gui.ExplosiveChargeScreen;
import ixvono.client.gui.FabricatorScreen;
import ixvono.client.gui.GrinderScreen;
import ixvono.client.gui.MetalPressScreen;
import ixvono.client.gui.OreDrillScreen;
import ixvono.client.gui.ReactionChamberScreen;
import ixvono.client.render.tileentities.RenderBlastFurnace;
import ixvono.client.gui.CamoBenchScreen;
import ixvono.client.gui.CombustionGeneratorScreen;
import ixvono.client.gui.PlasmaReactorScreen;
import ixvono.client.gui.RepairBenchScreen;
import ixvono.client.gui.TurretScreen;
import ixvono.client.gui.UpgradeBenchScreen;

/**
 * Binds the machine and bench screens to their menu types.
 */
public final class TGMachineScreens {

	/**
	 * The class holds only static registration, so it has no instances.
	 */
	private TGMachineScreens() {
	}

	/** Runs once in client setup, on the main thread (inside enqueueWork). */
	public static void registerScreens() {
		// A menu type with no entry here opens no screen on the client, so a new machine menu
		// needs one line here, with a screen constructor that takes the menu, the inventory and
		// the title.
		MenuScreens.m_96206_(TGMenuTypes.COMBUSTION_GENERATOR.get(), CombustionGeneratorScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.PLASMA_REACTOR.get(), PlasmaReactorScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.CAMO_BENCH.get(), CamoBenchScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.REPAIR_BENCH.get(), RepairBenchScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.AMMO_PRESS.get(), AmmoPressScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.METAL_PRESS.get(), MetalPressScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.BLAST_FURNACE.get(), BlastFurnaceScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.GRINDER.get(), GrinderScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.CHARGING_STATION.get(), ChargingStationScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.EXPLOSIVE_CHARGE.get(), ExplosiveChargeScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.TURRET.get(), TurretScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.FABRICATOR.get(), FabricatorScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.REACTIONCHAMBER.get(), ReactionChamberScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.ORE_DRILL.get(), OreDrillScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.CHEM_LAB.get(), ChemLabScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.UPGRADE_BENCH.get(), UpgradeBenchScreen::new);
	}

	/** The machines' block-entity renderers; a mod-bus listener on the client. */
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The blast furnace is the only block entity here with its own renderer; the constructor
		// serves as the provider and is called with the renderer context.
		event.registerBlockEntityRenderer(TGBlockEntities.BLAST_FURNACE.get(), RenderBlastFurnace::new);
	}
}
