/*
 * Declares every block of the mod on one deferred block register. These range from powered
 * machines and benches to doors, lights, ladders, the acid fluid block, plain cluster blocks, and
 * the multiblock controllers with their structure parts. Shared property helpers set each family's
 * hardness: machine() gives 3, door() 5, ladder() 1 with no occlusion, and block() the defaults.
 * Each helper call returns a new Properties object, so a noOcclusion() added for one block never
 * reaches another. The suppliers run once register() has joined BLOCKS to the mod bus and the
 * block registry fills; TGBlockEntities reads the results with get() after that.
 */
package ixvono;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.blockentities.UpgradeBenchBlockEntity;
import ixvono.blocks.Door3x3Block;
import ixvono.blocks.LampBlock;
import ixvono.blocks.LanternBlock;
import ixvono.blocks.MilitaryCrateBlock;
import ixvono.blocks.TGLadderBlock;
import ixvono.blocks.machines.BenchBlock;
import ixvono.blockentities.AmmoPressBlockEntity;
import ixvono.blockentities.BlastFurnaceBlockEntity;
import ixvono.blockentities.ChargingStationBlockEntity;
import ixvono.blockentities.GrinderBlockEntity;
import ixvono.blockentities.MetalPressBlockEntity;
import ixvono.blocks.machines.ChemLabBlock;
import ixvono.blocks.machines.ExplosiveChargeBlock;
import ixvono.blocks.machines.ProcessingMachineBlock;
import ixvono.fluids.AcidFluidBlock;
import ixvono.blocks.machines.CombustionGeneratorBlock;
import ixvono.blocks.machines.PlasmaReactorBlock;
import ixvono.blocks.machines.PowerConduitBlock;
import ixvono.blocks.machines.TurretBlock;
import ixvono.blocks.machines.FabricatorBlock;
import ixvono.blocks.machines.MultiBlockStructureBlock;
import ixvono.blocks.machines.OreDrillControllerBlock;
import ixvono.blocks.machines.OreDrillScaffoldBlock;
import ixvono.blocks.machines.ReactionChamberBlock;
import ixvono.blocks.MonsterSpawnerBlock;

/**
 * The mod's blocks, registered under ixvono:&lt;name&gt;.
 */
public class TGBlocks {

	/**
	 * Declared before every field that calls BLOCKS.register, because static fields initialise top
	 * to bottom and the register would otherwise still be null there.
	 */
	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "ixvono");

	/**
	 * machine() gives strength 3; the generator's behaviour lives in CombustionGeneratorBlock.
	 */
	public static final RegistryObject<CombustionGeneratorBlock> COMBUSTION_GENERATOR = BLOCKS.register("combustion_generator",
			() -> new CombustionGeneratorBlock(machine()));
	public static final RegistryObject<PlasmaReactorBlock> PLASMA_REACTOR = BLOCKS.register("plasma_reactor",
			() -> new PlasmaReactorBlock(machine()));
	/**
	 * noOcclusion() stops the conduit from culling the faces of neighbouring blocks.
	 */
	public static final RegistryObject<PowerConduitBlock> POWER_CONDUIT = BLOCKS.register("power_conduit",
			() -> new PowerConduitBlock(machine().noOcclusion()));

	/**
	 * BenchBlock takes the block entity class and its constructor, so one block class serves all
	 * three benches. The type parameter keeps each RegistryObject typed to its own bench entity.
	 */
	public static final RegistryObject<BenchBlock<CamoBenchBlockEntity>> CAMO_BENCH = BLOCKS.register("camo_bench",
			() -> new BenchBlock<>(machine(), CamoBenchBlockEntity.class, CamoBenchBlockEntity::new));
	public static final RegistryObject<BenchBlock<RepairBenchBlockEntity>> REPAIR_BENCH = BLOCKS.register("repair_bench",
			() -> new BenchBlock<>(machine(), RepairBenchBlockEntity.class, RepairBenchBlockEntity::new));
	public static final RegistryObject<BenchBlock<UpgradeBenchBlockEntity>> UPGRADE_BENCH = BLOCKS.register("upgrade_bench",
			() -> new BenchBlock<>(machine(), UpgradeBenchBlockEntity.class, UpgradeBenchBlockEntity::new));

	// 3x3 doors; each door type is its own block
	public static final RegistryObject<Door3x3Block> DOOR3x3 = BLOCKS.register("door3x3",
			() -> new Door3x3Block(door(), Door3x3Block.DoorType.METAL));
	/**
	 * The door variants differ only in their DoorType. TGBlockEntities binds these four
	 * Door3x3Block entries to one block-entity type.
	 */
	public static final RegistryObject<Door3x3Block> DOOR3x3_NETHER = BLOCKS.register("door3x3_nether",
			() -> new Door3x3Block(door(), Door3x3Block.DoorType.NETHER));
	public static final RegistryObject<Door3x3Block> HANGAR_DOOR_UP = BLOCKS.register("hangar_door_up",
			() -> new Door3x3Block(door(), Door3x3Block.DoorType.HANGAR_UP));
	public static final RegistryObject<Door3x3Block> HANGAR_DOOR_DOWN = BLOCKS.register("hangar_door_down",
			() -> new Door3x3Block(door(), Door3x3Block.DoorType.HANGAR_DOWN));
	/**
	 * A vanilla DoorBlock with the iron set type, which in vanilla cannot be opened by hand.
	 */
	public static final RegistryObject<DoorBlock> BUNKER_DOOR = BLOCKS.register("bunker_door",
			() -> new DoorBlock(door(), BlockSetType.IRON));

	/**
	 * The lamp and lantern share strength 0.5 and no occlusion; the crate is a solid block with
	 * strength 2.
	 */
	public static final RegistryObject<LampBlock> LAMP = BLOCKS.register("lamp", () -> new LampBlock(BlockBehaviour.Properties.of().strength(0.5F).noOcclusion()));
	public static final RegistryObject<LanternBlock> LANTERN = BLOCKS.register("lantern", () -> new LanternBlock(BlockBehaviour.Properties.of().strength(0.5F).noOcclusion()));
	public static final RegistryObject<MilitaryCrateBlock> MILITARY_CRATE = BLOCKS.register("military_crate", () -> new MilitaryCrateBlock(BlockBehaviour.Properties.of().strength(2.0F)));
	/**
	 * All five ladders come from ladder(), so they differ only in registry name.
	 */
	public static final RegistryObject<TGLadderBlock> LADDER_METAL = ladder("ladder_metal");
	public static final RegistryObject<TGLadderBlock> LADDER_SHINY = ladder("ladder_shiny");
	public static final RegistryObject<TGLadderBlock> LADDER_RUSTY = ladder("ladder_rusty");
	public static final RegistryObject<TGLadderBlock> LADDER_CARBON = ladder("ladder_carbon");
	public static final RegistryObject<TGLadderBlock> SLIMY_LADDER = ladder("slimy_ladder");

	/**
	 * The fluid is handed over as a supplier, so TGFluids.ACID is read when the block needs it,
	 * not while this class initialises. Strength 100 is the figure that vanilla fluid blocks use
	 * too.
	 */
	public static final RegistryObject<AcidFluidBlock> ACID = BLOCKS.register("acid",
			() -> new AcidFluidBlock(() -> TGFluids.ACID, BlockBehaviour.Properties.of().strength(100.0F).noOcclusion()));

	// nethermetal border lava and ore clusters: plain blocks
	public static final RegistryObject<Block> NETHERMETAL_BORDER_LAVA = block("nethermetal_border_lava");
	/**
	 * The cluster blocks get Properties.of() with nothing added, so no strength is set on them.
	 */
	public static final RegistryObject<Block> ORE_CLUSTER_COAL = block("ore_cluster_coal");
	public static final RegistryObject<Block> ORE_CLUSTER_COMMON_METAL = block("ore_cluster_common_metal");
	public static final RegistryObject<Block> ORE_CLUSTER_RARE_METAL = block("ore_cluster_rare_metal");
	public static final RegistryObject<Block> ORE_CLUSTER_SHINY_METAL = block("ore_cluster_shiny_metal");
	public static final RegistryObject<Block> ORE_CLUSTER_URANIUM = block("ore_cluster_uranium");
	public static final RegistryObject<Block> ORE_CLUSTER_COMMON_GEM = block("ore_cluster_common_gem");
	public static final RegistryObject<Block> ORE_CLUSTER_SHINY_GEM = block("ore_cluster_shiny_gem");
	public static final RegistryObject<Block> ORE_CLUSTER_NETHER_CRYSTAL = block("ore_cluster_nether_crystal");
	public static final RegistryObject<Block> ORE_CLUSTER_OIL = block("ore_cluster_oil");

	/**
	 * Used by the border lava and the nine ore clusters; every block it makes is a plain Block.
	 */
	private static RegistryObject<Block> block(String name) {
		return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.of()));
	}

	/**
	 * Shared by all five doors: strength 5 and no face culling.
	 */
	private static BlockBehaviour.Properties door() {
		return BlockBehaviour.Properties.of().strength(5.0F).noOcclusion();
	}

	/**
	 * Each ladder gets strength 1 and no occlusion.
	 */
	private static RegistryObject<TGLadderBlock> ladder(String name) {
		return BLOCKS.register(name, () -> new TGLadderBlock(BlockBehaviour.Properties.of().strength(1.0F).noOcclusion()));
	}

	/**
	 * These fields sit below the helper methods, which is fine because static methods can be
	 * called from any field initialiser; only BLOCKS has to come first.
	 */
	public static final RegistryObject<TurretBlock> TURRET = BLOCKS.register("turret", () -> new TurretBlock(machine().noOcclusion()));
	/**
	 * A strength of -1 makes the block unbreakable in survival, as with bedrock.
	 */
	public static final RegistryObject<MonsterSpawnerBlock> MONSTER_SPAWNER = BLOCKS.register("monster_spawner",
			() -> new MonsterSpawnerBlock(BlockBehaviour.Properties.of().strength(-1.0F)));

	/**
	 * Like BenchBlock, ProcessingMachineBlock takes the block entity class and constructor. The
	 * five machines differ only in those and in occlusion.
	 */
	public static final RegistryObject<ProcessingMachineBlock<AmmoPressBlockEntity>> AMMO_PRESS = BLOCKS.register("ammo_press",
			() -> new ProcessingMachineBlock<>(machine(), AmmoPressBlockEntity.class, AmmoPressBlockEntity::new));
	public static final RegistryObject<ProcessingMachineBlock<MetalPressBlockEntity>> METAL_PRESS = BLOCKS.register("metal_press",
			() -> new ProcessingMachineBlock<>(machine(), MetalPressBlockEntity.class, MetalPressBlockEntity::new));
	/**
	 * The blast furnace and the charging station add noOcclusion(); the presses and the grinder
	 * keep full culling.
	 */
	public static final RegistryObject<ProcessingMachineBlock<BlastFurnaceBlockEntity>> BLAST_FURNACE = BLOCKS.register("blast_furnace",
			() -> new ProcessingMachineBlock<>(machine().noOcclusion(), BlastFurnaceBlockEntity.class, BlastFurnaceBlockEntity::new));
	public static final RegistryObject<ProcessingMachineBlock<GrinderBlockEntity>> GRINDER = BLOCKS.register("grinder",
			() -> new ProcessingMachineBlock<>(machine(), GrinderBlockEntity.class, GrinderBlockEntity::new));
	public static final RegistryObject<ProcessingMachineBlock<ChargingStationBlockEntity>> CHARGING_STATION = BLOCKS.register("charging_station",
			() -> new ProcessingMachineBlock<>(machine().noOcclusion(), ChargingStationBlockEntity.class, ChargingStationBlockEntity::new));
	/**
	 * The chem lab uses its own block class rather than ProcessingMachineBlock.
	 */
	public static final RegistryObject<ChemLabBlock> CHEM_LAB = BLOCKS.register("chem_lab", () -> new ChemLabBlock(machine().noOcclusion()));
	public static final RegistryObject<ExplosiveChargeBlock> EXPLOSIVE_CHARGE = BLOCKS.register("explosive_charge",
			() -> new ExplosiveChargeBlock(BlockBehaviour.Properties.of().strength(1.0F).noOcclusion()));
	/**
	 * The same class as the plain charge, built through a constructor with an extra true argument.
	 * TGBlockEntities gives both charges one block-entity type.
	 */
	public static final RegistryObject<ExplosiveChargeBlock> EXPLOSIVE_CHARGE_ADVANCED = BLOCKS.register("explosive_charge_advanced",
			() -> new ExplosiveChargeBlock(BlockBehaviour.Properties.of().strength(1.0F).noOcclusion(), true));

	// multiblock machines: their masters and the parts (slaves) of their structures
	public static final RegistryObject<ReactionChamberBlock> REACTIONCHAMBER = BLOCKS.register("reactionchamber", () -> new ReactionChamberBlock(machine()));
	/**
	 * Each multiblock machine has a controller (REACTIONCHAMBER, FABRICATOR, ORE_DRILL) and
	 * structure blocks. The glass parts and the scaffold add noOcclusion(); the casing blocks do
	 * not.
	 */
	public static final RegistryObject<MultiBlockStructureBlock> REACTIONCHAMBER_BLOCK = BLOCKS.register("reactionchamber_block", () -> new MultiBlockStructureBlock(machine()));
	public static final RegistryObject<MultiBlockStructureBlock> REACTIONCHAMBER_GLASS = BLOCKS.register("reactionchamber_glass", () -> new MultiBlockStructureBlock(machine().noOcclusion()));
	public static final RegistryObject<FabricatorBlock> FABRICATOR = BLOCKS.register("fabricator", () -> new FabricatorBlock(machine()));
	public static final RegistryObject<MultiBlockStructureBlock> FABRICATOR_BLOCK = BLOCKS.register("fabricator_block", () -> new MultiBlockStructureBlock(machine()));
	public static final RegistryObject<MultiBlockStructureBlock> FABRICATOR_GLASS = BLOCKS.register("fabricator_glass", () -> new MultiBlockStructureBlock(machine().noOcclusion()));
	public static final RegistryObject<OreDrillControllerBlock> ORE_DRILL = BLOCKS.register("ore_drill", () -> new OreDrillControllerBlock(machine()));
	public static final RegistryObject<OreDrillScaffoldBlock> ORE_DRILL_SCAFFOLD = BLOCKS.register("ore_drill_scaffold", () -> new OreDrillScaffoldBlock(machine().noOcclusion()));

	/**
	 * Returns a new Properties on each call. Sharing one object would let a noOcclusion() meant
	 * for one machine change every other machine.
	 */
	private static BlockBehaviour.Properties machine() {
		return BlockBehaviour.Properties.of().strength(3.0F);
	}

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		// Must run before the registry events fire, because the TGBlockEntities builders read
		// these blocks and need them registered.
		BLOCKS.register(modBus);
	}
}
