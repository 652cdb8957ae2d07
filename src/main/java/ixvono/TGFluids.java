package ixvono;

import java.util.function.Consumer;

import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.client.TGFluidsClient;

/**
 * The mod's fluids: acid, as a source and a flowing fluid of one type, in the block TGBlocks.ACID.
 * The fluids are used directly as Fluid values, so they are made once here and registered as they are.
 */
public class TGFluids {

	private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "ixvono");
	private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "ixvono");

	/** Its client side takes the acid textures and fog from TGFluidsClient. */
	public static final RegistryObject<FluidType> ACID_TYPE = FLUID_TYPES.register("acid", () -> new FluidType(FluidType.Properties.create()) {
		@Override
		public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
			TGFluidsClient.initializeAcidClient(consumer);
		}
	});

	private static final ForgeFlowingFluid.Properties ACID_PROPERTIES =
			new ForgeFlowingFluid.Properties(ACID_TYPE, () -> TGFluids.ACID, () -> TGFluids.ACID_FLOWING).block(TGBlocks.ACID);
	public static final FlowingFluid ACID = new ForgeFlowingFluid.Source(ACID_PROPERTIES);
	public static final FlowingFluid ACID_FLOWING = new ForgeFlowingFluid.Flowing(ACID_PROPERTIES);

	static {
		FLUIDS.register("acid", () -> ACID);
		FLUIDS.register("acid_flowing", () -> ACID_FLOWING);
	}

	/** Joins the registers to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		FLUID_TYPES.register(modBus);
		FLUIDS.register(modBus);
	}
}
