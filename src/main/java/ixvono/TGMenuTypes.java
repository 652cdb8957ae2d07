/*
 * Registers the mod's menu types under the ixvono namespace in a deferred register and exposes
 * each one as a RegistryObject field. Every block-entity menu is built through the private
 * register helper. Its client factory reads a BlockPos from the open-screen buffer, looks up the
 * block entity there, checks it against the expected class and passes it to the menu's
 * constructor. The player inventory menu ignores its buffer. The fields hold no menu type until
 * register(IEventBus) has attached MENUS to the mod bus and the registry event has run, so get()
 * on them has to wait until then.
 */
package ixvono;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.extensions.IForgeMenuType;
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
import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.blockentities.UpgradeBenchBlockEntity;
import ixvono.menu.AmmoPressMenu;
import ixvono.menu.BlastFurnaceMenu;
import ixvono.menu.CamoBenchMenu;
import ixvono.menu.ChargingStationMenu;
import ixvono.menu.ChemLabMenu;
import ixvono.menu.ExplosiveChargeMenu;
import ixvono.menu.GrinderMenu;
import ixvono.menu.MetalPressMenu;
import ixvono.menu.CombustionGeneratorMenu;
import ixvono.menu.Door3x3Menu;
import ixvono.menu.PlasmaReactorMenu;
import ixvono.menu.RepairBenchMenu;
import ixvono.menu.TGPlayerInventoryMenu;
import ixvono.menu.TurretMenu;
import ixvono.menu.UpgradeBenchMenu;
import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;
import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;
import ixvono.menu.FabricatorMenu;
import ixvono.menu.OreDrillMenu;
import ixvono.menu.ReactionChamberMenu;

/**
 * Menu types. On the client each one rebuilds its menu around the block entity at the BlockPos
 * that the block wrote into the open-screen buffer.
 */
public class TGMenuTypes {

	/**
	 * Entries stay suppliers until the registry event fires, and each id becomes ixvono:<name>.
	 */
	private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ixvono");

	/**
	 * Each block-entity menu pairs its id with two things: the block entity class the factory
	 * checks for, and the menu constructor that receives the cast block entity. A menu opened at a
	 * block of any other class throws on the client.
	 */
	public static final RegistryObject<MenuType<CombustionGeneratorMenu>> COMBUSTION_GENERATOR =
			register("combustion_generator", CombustionGeneratorBlockEntity.class, CombustionGeneratorMenu::new);
	public static final RegistryObject<MenuType<PlasmaReactorMenu>> PLASMA_REACTOR =
			register("plasma_reactor", PlasmaReactorBlockEntity.class, PlasmaReactorMenu::new);
	public static final RegistryObject<MenuType<CamoBenchMenu>> CAMO_BENCH =
			register("camo_bench", CamoBenchBlockEntity.class, CamoBenchMenu::new);
	public static final RegistryObject<MenuType<RepairBenchMenu>> REPAIR_BENCH =
			register("repair_bench", RepairBenchBlockEntity.class, RepairBenchMenu::new);
	public static final RegistryObject<MenuType<UpgradeBenchMenu>> UPGRADE_BENCH =
			register("upgrade_bench", UpgradeBenchBlockEntity.class, UpgradeBenchMenu::new);
	public static final RegistryObject<MenuType<Door3x3Menu>> DOOR3X3 =
			register("door3x3", Door3x3BlockEntity.class, Door3x3Menu::new);
	public static final RegistryObject<MenuType<TurretMenu>> TURRET =
			register("turret", TurretBlockEntity.class, TurretMenu::new);
	public static final RegistryObject<MenuType<AmmoPressMenu>> AMMO_PRESS =
			register("ammo_press", AmmoPressBlockEntity.class, AmmoPressMenu::new);
	public static final RegistryObject<MenuType<MetalPressMenu>> METAL_PRESS =
			register("metal_press", MetalPressBlockEntity.class, MetalPressMenu::new);
	public static final RegistryObject<MenuType<BlastFurnaceMenu>> BLAST_FURNACE =
			register("blast_furnace", BlastFurnaceBlockEntity.class, BlastFurnaceMenu::new);
	public static final RegistryObject<MenuType<GrinderMenu>> GRINDER =
			register("grinder", GrinderBlockEntity.class, GrinderMenu::new);
	public static final RegistryObject<MenuType<ChargingStationMenu>> CHARGING_STATION =
			register("charging_station", ChargingStationBlockEntity.class, ChargingStationMenu::new);
	public static final RegistryObject<MenuType<ChemLabMenu>> CHEM_LAB =
			register("chem_lab", ChemLabBlockEntity.class, ChemLabMenu::new);
	public static final RegistryObject<MenuType<ExplosiveChargeMenu>> EXPLOSIVE_CHARGE =
			register("explosive_charge", ExplosiveChargeBlockEntity.class, ExplosiveChargeMenu::new);
	/**
	 * The three multiblock menus check for the master block entity classes, so the position
	 * written into the buffer must hold a block entity of that master class, or opening throws.
	 */
	public static final RegistryObject<MenuType<FabricatorMenu>> FABRICATOR =
			register("fabricator", FabricatorMasterBlockEntity.class, FabricatorMenu::new);
	public static final RegistryObject<MenuType<ReactionChamberMenu>> REACTIONCHAMBER =
			register("reactionchamber", ReactionChamberMasterBlockEntity.class, ReactionChamberMenu::new);
	public static final RegistryObject<MenuType<OreDrillMenu>> ORE_DRILL =
			register("ore_drill", OreDrillMasterBlockEntity.class, OreDrillMenu::new);
	/** The Ixvono player inventory; its buffer carries nothing. */
	public static final RegistryObject<MenuType<TGPlayerInventoryMenu>> PLAYER_INVENTORY = MENUS.register("player_inventory",
			() -> IForgeMenuType.create((windowId, inv, buf) -> new TGPlayerInventoryMenu(windowId, inv)));

	/** The (windowId, player inventory, block entity) constructor every block-entity menu has. */
	private interface TileMenuFactory<T, M> {
		/**
		 * Matches constructors of the shape (int, Inventory, T), so a menu's ::new reference fits
		 * only if its third parameter accepts the block entity class given with it.
		 */
		M create(int windowId, Inventory inv, T tile);
	}

	/**
	 * Overloads the public register(IEventBus). This one returns the RegistryObject at once, while
	 * the MenuType itself is created later, when the registry runs the supplier.
	 */
	private static <T extends BlockEntity, M extends AbstractContainerMenu> RegistryObject<MenuType<M>> register(
			String name, Class<T> tileClass, TileMenuFactory<T, M> factory) {
		return MENUS.register(name, () -> IForgeMenuType.create((windowId, inv, buf) -> {
			// The position must be the first value the opening side wrote into the buffer, since
			// it is read first and nothing else is read.
			BlockPos pos = buf.readBlockPos();
			BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
			// isInstance is also false for null, so an empty position and a block entity of
			// another class both end in this exception. Neither a null nor a wrongly typed block
			// entity reaches the menu.
			if (!tileClass.isInstance(be)) {
				throw new IllegalStateException("No " + name + " block entity at " + pos);
			}
			// The cast cannot fail here, because isInstance has just passed for the same object.
			return factory.create(windowId, inv, tileClass.cast(be));
		}));
	}

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		// This must run before the registry event fires, or none of the menu types above get
		// registered.
		MENUS.register(modBus);
	}
}
