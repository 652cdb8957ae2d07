package ixvono.client;

import net.minecraft.client.gui.screens.MenuScreens;

import ixvono.TGMenuTypes;
import ixvono.client.gui.CamoBenchScreen;
import ixvono.client.gui.CombustionGeneratorScreen;
import ixvono.client.gui.PlasmaReactorScreen;
import ixvono.client.gui.RepairBenchScreen;

/**
 * Binds the machine and bench screens to their menu types.
 */
public final class TGMachineScreens {

	private TGMachineScreens() {
	}

	/** Runs once in client setup, on the main thread (inside enqueueWork). */
	public static void registerScreens() {
		MenuScreens.m_96206_(TGMenuTypes.COMBUSTION_GENERATOR.get(), CombustionGeneratorScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.PLASMA_REACTOR.get(), PlasmaReactorScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.CAMO_BENCH.get(), CamoBenchScreen::new);
		MenuScreens.m_96206_(TGMenuTypes.REPAIR_BENCH.get(), RepairBenchScreen::new);
	}
}
