/*
 * Registers one block-entity type for each machine, bench, door, turret, spawner, charge and
 * multiblock part. Each type is built from a constructor reference and the blocks that may carry
 * it. Every builder reads TGBlocks entries with get(), so a type can be built only once the block
 * registry is filled; Forge fills blocks before block-entity types when both registers are on the
 * mod bus. The RegistryObjects are typed by their block entity class, so code that holds them gets
 * the concrete class without casts. register() must run once from the mod's constructor for any of
 * these types to exist.
 */
package ixvono;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.blockentities.AmmoPressBlockEntity;
import ixvono.blockentities.BlastFurnaceBlockEntity;
import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.blockentities.ChargingStationBlockEntity;
import ixvono.blockentities.ChemLabBlockEntity;
import ixvono.blockentities.ExplosiveChargeBlockEntity;
import ixvono.blockentities.GrinderBlockEntity;
import ixvono.blockentities.MetalPressBlockEntity;
import ixvono.blockentities.CombustionGeneratorBlockEntity;
import ixvono.blockentities.Door3x3BlockEntity;
import ixvono.blockentities.PlasmaReactorBlockEntity;
import ixvono.blockentities.PowerConduitBlockEntity;
import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.blockentities.TGSpawnerBlockEntity;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.blockentities.UpgradeBenchBlockEntity;
import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;
import ixvono.blockentities.multiblock.MultiBlockMachineSlaveBlockEntity;
import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;

/**
 * Block-entity types, typed by their block entity so tickers can call its tick().
 */
public class TGBlockEntities {

	/**
	 * Uses the literal "ixvono", the same string as Ixvono.MODID, so the types get ids such as
	 * ixvono:grinder.
	 */
	private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ixvono");

	/**
	 * Builder.of lists the blocks the type is valid for, and build(null) passes no data-fixer
	 * type. A block that creates this block entity must appear in that list.
	 */
	public static final RegistryObject<BlockEntityType<CombustionGeneratorBlockEntity>> COMBUSTION_GENERATOR = BLOCK_ENTITIES.register("combustion_generator",
			() -> BlockEntityType.Builder.of(CombustionGeneratorBlockEntity::new, TGBlocks.COMBUSTION_GENERATOR.get()).build(null));
	public static final RegistryObject<BlockEntityType<PlasmaReactorBlockEntity>> PLASMA_REACTOR = BLOCK_ENTITIES.register("plasma_reactor",
			() -> BlockEntityType.Builder.of(PlasmaReactorBlockEntity::new, TGBlocks.PLASMA_REACTOR.get()).build(null));
	public static final RegistryObject<BlockEntityType<PowerConduitBlockEntity>> POWER_CONDUIT = BLOCK_ENTITIES.register("power_conduit",
			() -> BlockEntityType.Builder.of(PowerConduitBlockEntity::new, TGBlocks.POWER_CONDUIT.get()).build(null));
	/**
	 * Each of the three benches gets its own type, even though TGBlocks builds all three with
	 * BenchBlock.
	 */
	public static final RegistryObject<BlockEntityType<CamoBenchBlockEntity>> CAMO_BENCH = BLOCK_ENTITIES.register("camo_bench",
			() -> BlockEntityType.Builder.of(CamoBenchBlockEntity::new, TGBlocks.CAMO_BENCH.get()).build(null));
	public static final RegistryObject<BlockEntityType<RepairBenchBlockEntity>> REPAIR_BENCH = BLOCK_ENTITIES.register("repair_bench",
			() -> BlockEntityType.Builder.of(RepairBenchBlockEntity::new, TGBlocks.REPAIR_BENCH.get()).build(null));
	public static final RegistryObject<BlockEntityType<UpgradeBenchBlockEntity>> UPGRADE_BENCH = BLOCK_ENTITIES.register("upgrade_bench",
			() -> BlockEntityType.Builder.of(UpgradeBenchBlockEntity::new, TGBlocks.UPGRADE_BENCH.get()).build(null));
	/** Only the centre cell of a 3x3 door has one. */
	public static final RegistryObject<BlockEntityType<Door3x3BlockEntity>> DOOR3X3 = BLOCK_ENTITIES.register("door3x3",
			() -> BlockEntityType.Builder.of(Door3x3BlockEntity::new, TGBlocks.DOOR3x3.get(), TGBlocks.DOOR3x3_NETHER.get(),
					TGBlocks.HANGAR_DOOR_UP.get(), TGBlocks.HANGAR_DOOR_DOWN.get()).build(null));
	/**
	 * Bound to the single turret block.
	 */
	public static final RegistryObject<BlockEntityType<TurretBlockEntity>> TURRET = BLOCK_ENTITIES.register("turret",
			() -> BlockEntityType.Builder.of(TurretBlockEntity::new, TGBlocks.TURRET.get()).build(null));
	/**
	 * Registered as monster_spawner, the same id as its block, while the field is named SPAWNER.
	 */
	public static final RegistryObject<BlockEntityType<TGSpawnerBlockEntity>> SPAWNER = BLOCK_ENTITIES.register("monster_spawner",
			() -> BlockEntityType.Builder.of(TGSpawnerBlockEntity::new, TGBlocks.MONSTER_SPAWNER.get()).build(null));

	/**
	 * Each processing-machine type pairs with the ProcessingMachineBlock of the same name in
	 * TGBlocks, which is built with the same block entity class and constructor.
	 */
	public static final RegistryObject<BlockEntityType<AmmoPressBlockEntity>> AMMO_PRESS = BLOCK_ENTITIES.register("ammo_press",
			() -> BlockEntityType.Builder.of(AmmoPressBlockEntity::new, TGBlocks.AMMO_PRESS.get()).build(null));
	public static final RegistryObject<BlockEntityType<MetalPressBlockEntity>> METAL_PRESS = BLOCK_ENTITIES.register("metal_press",
			() -> BlockEntityType.Builder.of(MetalPressBlockEntity::new, TGBlocks.METAL_PRESS.get()).build(null));
	public static final RegistryObject<BlockEntityType<BlastFurnaceBlockEntity>> BLAST_FURNACE = BLOCK_ENTITIES.register("blast_furnace",
			() -> BlockEntityType.Builder.of(BlastFurnaceBlockEntity::new, TGBlocks.BLAST_FURNACE.get()).build(null));
	public static final RegistryObject<BlockEntityType<GrinderBlockEntity>> GRINDER = BLOCK_ENTITIES.register("grinder",
			() -> BlockEntityType.Builder.of(GrinderBlockEntity::new, TGBlocks.GRINDER.get()).build(null));
	public static final RegistryObject<BlockEntityType<ChargingStationBlockEntity>> CHARGING_STATION = BLOCK_ENTITIES.register("charging_station",
			() -> BlockEntityType.Builder.of(ChargingStationBlockEntity::new, TGBlocks.CHARGING_STATION.get()).build(null));
	public static final RegistryObject<BlockEntityType<ChemLabBlockEntity>> CHEM_LAB = BLOCK_ENTITIES.register("chem_lab",
			() -> BlockEntityType.Builder.of(ChemLabBlockEntity::new, TGBlocks.CHEM_LAB.get()).build(null));
	/**
	 * One type serves both the plain and the advanced charge, since both blocks are
	 * ExplosiveChargeBlock.
	 */
	public static final RegistryObject<BlockEntityType<ExplosiveChargeBlockEntity>> EXPLOSIVE_CHARGE = BLOCK_ENTITIES.register("explosive_charge",
			() -> BlockEntityType.Builder.of(ExplosiveChargeBlockEntity::new, TGBlocks.EXPLOSIVE_CHARGE.get(), TGBlocks.EXPLOSIVE_CHARGE_ADVANCED.get()).build(null));
	/**
	 * Each of the three multiblock masters owns a type bound only to its controller block; the
	 * structure parts share MULTIBLOCK_SLAVE below.
	 */
	public static final RegistryObject<BlockEntityType<ReactionChamberMasterBlockEntity>> REACTIONCHAMBER = BLOCK_ENTITIES.register("reactionchamber",
			() -> BlockEntityType.Builder.of(ReactionChamberMasterBlockEntity::new, TGBlocks.REACTIONCHAMBER.get()).build(null));
	public static final RegistryObject<BlockEntityType<FabricatorMasterBlockEntity>> FABRICATOR = BLOCK_ENTITIES.register("fabricator",
			() -> BlockEntityType.Builder.of(FabricatorMasterBlockEntity::new, TGBlocks.FABRICATOR.get()).build(null));
	public static final RegistryObject<BlockEntityType<OreDrillMasterBlockEntity>> ORE_DRILL = BLOCK_ENTITIES.register("ore_drill",
			() -> BlockEntityType.Builder.of(OreDrillMasterBlockEntity::new, TGBlocks.ORE_DRILL.get()).build(null));
	/**
	 * One slave type covers five structure blocks across the three machines: the reaction chamber
	 * casing and glass, the fabricator casing and glass, and the ore drill scaffold. A new
	 * structure block that uses this entity must be listed here as well.
	 */
	public static final RegistryObject<BlockEntityType<MultiBlockMachineSlaveBlockEntity>> MULTIBLOCK_SLAVE = BLOCK_ENTITIES.register("multiblock_slave",
			() -> BlockEntityType.Builder.of(MultiBlockMachineSlaveBlockEntity::new, TGBlocks.REACTIONCHAMBER_BLOCK.get(), TGBlocks.REACTIONCHAMBER_GLASS.get(),
					TGBlocks.FABRICATOR_BLOCK.get(), TGBlocks.FABRICATOR_GLASS.get(), TGBlocks.ORE_DRILL_SCAFFOLD.get()).build(null));

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		// Must run before the registry events fire, or none of these types is created.
		BLOCK_ENTITIES.register(modBus);
	}
}
