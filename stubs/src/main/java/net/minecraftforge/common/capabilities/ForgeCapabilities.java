// Stand-in for the host's class of this name: Forge's built-in capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public final class ForgeCapabilities {
	public static final Capability<IEnergyStorage> ENERGY = CapabilityManager.get(new CapabilityToken<>() {
	});

	public static final Capability<net.minecraftforge.items.IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
	});

	public static final Capability<net.minecraftforge.fluids.capability.IFluidHandler> FLUID_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
	});

	public static final Capability<net.minecraftforge.fluids.capability.IFluidHandlerItem> FLUID_HANDLER_ITEM = CapabilityManager.get(new CapabilityToken<>() {
	});

	static {
		// Forge registers these four itself during capability registration, while in this stub
		// they count as registered as soon as this class loads.
		FLUID_HANDLER.registered = true;
		FLUID_HANDLER_ITEM.registered = true;
		ENERGY.registered = true;
		ITEM_HANDLER.registered = true;
	}

	private ForgeCapabilities() {
	}
}
