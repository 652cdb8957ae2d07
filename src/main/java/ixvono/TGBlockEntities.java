package ixvono;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.blockentities.CombustionGeneratorBlockEntity;
import ixvono.blockentities.PlasmaReactorBlockEntity;
import ixvono.blockentities.PowerConduitBlockEntity;
import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.blockentities.UpgradeBenchBlockEntity;

/**
 * Block-entity types, typed by their block entity so tickers can call its tick().
 */
public class TGBlockEntities {

	private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ixvono");

	public static final RegistryObject<BlockEntityType<CombustionGeneratorBlockEntity>> COMBUSTION_GENERATOR = BLOCK_ENTITIES.register("combustion_generator",
			() -> BlockEntityType.Builder.of(CombustionGeneratorBlockEntity::new, TGBlocks.COMBUSTION_GENERATOR.get()).build(null));
	public static final RegistryObject<BlockEntityType<PlasmaReactorBlockEntity>> PLASMA_REACTOR = BLOCK_ENTITIES.register("plasma_reactor",
			() -> BlockEntityType.Builder.of(PlasmaReactorBlockEntity::new, TGBlocks.PLASMA_REACTOR.get()).build(null));
	public static final RegistryObject<BlockEntityType<PowerConduitBlockEntity>> POWER_CONDUIT = BLOCK_ENTITIES.register("power_conduit",
			() -> BlockEntityType.Builder.of(PowerConduitBlockEntity::new, TGBlocks.POWER_CONDUIT.get()).build(null));
	public static final RegistryObject<BlockEntityType<CamoBenchBlockEntity>> CAMO_BENCH = BLOCK_ENTITIES.register("camo_bench",
			() -> BlockEntityType.Builder.of(CamoBenchBlockEntity::new, TGBlocks.CAMO_BENCH.get()).build(null));
	public static final RegistryObject<BlockEntityType<RepairBenchBlockEntity>> REPAIR_BENCH = BLOCK_ENTITIES.register("repair_bench",
			() -> BlockEntityType.Builder.of(RepairBenchBlockEntity::new, TGBlocks.REPAIR_BENCH.get()).build(null));
	public static final RegistryObject<BlockEntityType<UpgradeBenchBlockEntity>> UPGRADE_BENCH = BLOCK_ENTITIES.register("upgrade_bench",
			() -> BlockEntityType.Builder.of(UpgradeBenchBlockEntity::new, TGBlocks.UPGRADE_BENCH.get()).build(null));
	/** No block is bound yet: the turret base block joins when its turret logic is written. */
	public static final RegistryObject<BlockEntityType<TurretBlockEntity>> TURRET = BLOCK_ENTITIES.register("turret",
			() -> BlockEntityType.Builder.of(TurretBlockEntity::new).build(null));

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		BLOCK_ENTITIES.register(modBus);
	}
}
