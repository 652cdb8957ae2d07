package ixvono;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.blockentities.UpgradeBenchBlockEntity;
import ixvono.blocks.machines.BenchBlock;
import ixvono.blocks.machines.CombustionGeneratorBlock;
import ixvono.blocks.machines.PlasmaReactorBlock;
import ixvono.blocks.machines.PowerConduitBlock;

/**
 * The mod's blocks, registered under ixvono:&lt;name&gt;.
 */
public class TGBlocks {

	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "ixvono");

	public static final RegistryObject<CombustionGeneratorBlock> COMBUSTION_GENERATOR = BLOCKS.register("combustion_generator",
			() -> new CombustionGeneratorBlock(machine()));
	public static final RegistryObject<PlasmaReactorBlock> PLASMA_REACTOR = BLOCKS.register("plasma_reactor",
			() -> new PlasmaReactorBlock(machine()));
	public static final RegistryObject<PowerConduitBlock> POWER_CONDUIT = BLOCKS.register("power_conduit",
			() -> new PowerConduitBlock(machine().noOcclusion()));

	public static final RegistryObject<BenchBlock<CamoBenchBlockEntity>> CAMO_BENCH = BLOCKS.register("camo_bench",
			() -> new BenchBlock<>(machine(), CamoBenchBlockEntity.class, CamoBenchBlockEntity::new));
	public static final RegistryObject<BenchBlock<RepairBenchBlockEntity>> REPAIR_BENCH = BLOCKS.register("repair_bench",
			() -> new BenchBlock<>(machine(), RepairBenchBlockEntity.class, RepairBenchBlockEntity::new));
	public static final RegistryObject<BenchBlock<UpgradeBenchBlockEntity>> UPGRADE_BENCH = BLOCKS.register("upgrade_bench",
			() -> new BenchBlock<>(machine(), UpgradeBenchBlockEntity.class, UpgradeBenchBlockEntity::new));

	private static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().strength(3.0F);
	}

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
	}
}
