// Stand-in for the host's class of this name: where mods register peripheral providers; computers look peripherals up through them.
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;

public final class ForgeComputerCraftAPI {
	private static final List<IPeripheralProvider> PROVIDERS = new ArrayList<>();

	private ForgeComputerCraftAPI() {
	}

	public static void registerPeripheralProvider(IPeripheralProvider provider) {
		PROVIDERS.add(provider);
	}

	/** The peripheral the first provider that has one gives for the block side, or null. */
	public static IPeripheral getPeripheral(Level level, BlockPos pos, Direction side) {
		for (IPeripheralProvider provider : PROVIDERS) {
			IPeripheral peripheral = provider.getPeripheral(level, pos, side).orElse(null);
			if (peripheral != null) return peripheral;
		}
		return null;
	}
}
