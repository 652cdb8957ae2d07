/*
 * Registers every item of the mod as a lazy entry in one DeferredRegister, in field order, and
 * TGCreativeTabs lists them in that order. Plain items, ammunition and gear are simple
 * constructions. Guns are configured by setter chains on GenericGun and its subclasses, and block
 * items wrap blocks from TGBlocks. Every supplier runs only during item registration, after
 * register has attached ITEMS to the mod bus, so nothing here may call get on a registry object
 * while the class initialises.
 */
package ixvono;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.blocks.ItemTGDoor2x1;
import ixvono.blocks.machines.MachineItemBlock;
import ixvono.items.Door3x3Item;
import ixvono.entities.projectiles.BlasterProjectile;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.entities.projectiles.Grenade40mmProjectile;
import ixvono.entities.projectiles.LaserProjectile;
import ixvono.items.TGSlotType;
import ixvono.items.additionalslots.ItemGasMask;
import ixvono.items.additionalslots.ItemGlider;
import ixvono.items.additionalslots.ItemJetpack;
import ixvono.items.additionalslots.ItemTGSpecialSlot;
import ixvono.items.additionalslots.ItemTGSpecialSlotAmmo;
import ixvono.items.ammo.AmmoItem;
import ixvono.items.armor.TGArmorBonus;
import ixvono.items.guns.Chainsaw;
import ixvono.items.guns.GenericGrenade;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GenericGunCharge;
import ixvono.items.guns.GenericGunMelee;
import ixvono.items.guns.GenericGunMeleeCharge;
import ixvono.items.guns.GuidedMissileLauncher;
import ixvono.items.guns.GunHandType;
import ixvono.items.guns.MiningDrill;

/**
 * The mod's items, registered under ixvono:&lt;name&gt;.
 */
public final class TGItems {

	/**
	 * Holds static registrations only and is never instantiated.
	 */
	private TGItems() {
	}

	/** An item that knows the name it is registered under. */
	public interface ITGRegistryNamed {
		ResourceLocation getTGRegistryName();
	}

	/** Every item whose class lists itself here when it is made, once per instance. */
	public static final List<Item> ITEMLIST = new ArrayList<>();

	/**
	 * Package-private so that TGCreativeTabs can walk its entries. Static fields initialise top to
	 * bottom, so this must stay above the first register call, or the calls below would hit a null
	 * register.
	 */
	static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Ixvono.MODID);

	// Materials and fuels
	public static final RegistryObject<Item> CROWBAR = plain("crowbar", new Item.Properties().m_41487_(1));
	/**
	 * Each plain item gets its own Properties object, created when the class initialises and
	 * captured by the supplier; the Item itself is built only when the register runs the supplier.
	 */
	public static final RegistryObject<Item> BIOMASS = plain("biomass", new Item.Properties());
	public static final RegistryObject<Item> CREATIVE_ENERGY_CELL = plain("creative_energy_cell", new Item.Properties());
	public static final RegistryObject<Item> NUCLEAR_POWERCELL = plain("nuclear_powercell", new Item.Properties());
	public static final RegistryObject<Item> NUCLEAR_POWERCELL_EMPTY = plain("nuclear_powercell_empty", new Item.Properties());
	public static final RegistryObject<Item> ENRICHED_URANIUM = plain("enriched_uranium", new Item.Properties());
	public static final RegistryObject<Item> YELLOWCAKE = plain("yellowcake", new Item.Properties());

	// Ammunition
	public static final RegistryObject<Item> AMMO_PISTOL = ITEMS.register("ammo_pistol", AmmoItem::new);
	/**
	 * All ammunition items come from the no-argument AmmoItem constructor, so within this file
	 * they differ only by registry name; anything that tells them apart has to go through the name
	 * or the RegistryObject.
	 */
	public static final RegistryObject<Item> AMMO_RIFLE = ITEMS.register("ammo_rifle", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_SMG = ITEMS.register("ammo_smg", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_MG = ITEMS.register("ammo_mg", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_SHOTGUN = ITEMS.register("ammo_shotgun", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_SNIPER = ITEMS.register("ammo_sniper", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_ENERGY_CELL = ITEMS.register("ammo_energy_cell", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_ROCKET = ITEMS.register("ammo_rocket", AmmoItem::new);
	public static final RegistryObject<Item> AMMO_GRENADE_40MM = ITEMS.register("ammo_grenade_40mm", AmmoItem::new);
	public static final RegistryObject<Item> PISTOL_ROUNDS = ITEMS.register("pistol_rounds", AmmoItem::new);
	public static final RegistryObject<Item> RIFLE_ROUNDS = ITEMS.register("rifle_rounds", AmmoItem::new);
	public static final RegistryObject<Item> SHOTGUN_ROUNDS = ITEMS.register("shotgun_rounds", AmmoItem::new);
	public static final RegistryObject<Item> SNIPER_ROUNDS = ITEMS.register("sniper_rounds", AmmoItem::new);
	/**
	 * The jetpack and jump pack below both take this RegistryObject as an argument, so renaming or
	 * removing it affects both.
	 */
	public static final RegistryObject<Item> FUEL_TANK = ITEMS.register("fuel_tank", AmmoItem::new);

	// Guns, grenades and mining tools
	public static final RegistryObject<Item> PISTOL = ITEMS.register("pistol", () -> new GenericGun("pistol").setGunStats(true, 4, 12, 30, 6f).setSounds(TGSounds.PISTOL_FIRE, TGSounds.PISTOL_RELOAD).setAmmo(AMMO_PISTOL, 1).setHandType(GunHandType.ONE_HANDED).setTTL(30).setAccuracy(0.02f).setDamageDrop(15f, 30f, 3f).setAIStats(16f, 20, 0, 0));
	/**
	 * The revolver and golden revolver share the first four setGunStats arguments (true, 8, 6,
	 * 50). They differ in the fifth, 10f against 14f, in accuracy, 0.015f against 0.01f, and in
	 * damage drop.
	 */
	public static final RegistryObject<Item> REVOLVER = ITEMS.register("revolver", () -> new GenericGun("revolver").setGunStats(true, 8, 6, 50, 10f).setSounds(TGSounds.PISTOL_FIRE, TGSounds.PISTOL_RELOAD).setAmmo(AMMO_PISTOL, 1).setHandType(GunHandType.ONE_HANDED).setTTL(30).setAccuracy(0.015f).setDamageDrop(20f, 35f, 5f).setAIStats(16f, 30, 0, 0));
	public static final RegistryObject<Item> GOLDENREVOLVER = ITEMS.register("goldenrevolver", () -> new GenericGun("goldenrevolver").setGunStats(true, 8, 6, 50, 14f).setSounds(TGSounds.PISTOL_FIRE, TGSounds.PISTOL_RELOAD).setAmmo(AMMO_PISTOL, 1).setHandType(GunHandType.ONE_HANDED).setTTL(30).setAccuracy(0.01f).setDamageDrop(25f, 40f, 7f).setAIStats(16f, 30, 0, 0));
	/**
	 * Uses the M4 sounds, but with SMG ammo and the one-point-five-handed grip.
	 */
	public static final RegistryObject<Item> THOMPSON = ITEMS.register("thompson", () -> new GenericGun("thompson").setGunStats(false, 2, 30, 45, 5f).setSounds(TGSounds.M4_FIRE, TGSounds.M4_RELOAD).setAmmo(AMMO_SMG, 1).setHandType(GunHandType.ONE_POINT_FIVE_HANDED).setTTL(25).setAccuracy(0.035f).setDamageDrop(12f, 25f, 2.5f).setAIStats(14f, 30, 5, 2));
	public static final RegistryObject<Item> M4 = ITEMS.register("m4", () -> new GenericGun("m4").setGunStats(false, 3, 30, 45, 7f).setSounds(TGSounds.M4_FIRE, TGSounds.M4_RELOAD).setAmmo(AMMO_RIFLE, 1).setTTL(40).setBulletSpeed(2.5f).setAccuracy(0.015f).setDamageDrop(25f, 50f, 4f).setZoom(0.75f, true, 0.5f, false).setAIStats(24f, 30, 3, 3));
	public static final RegistryObject<Item> LMG = ITEMS.register("lmg", () -> new GenericGun("lmg").setGunStats(false, 2, 100, 80, 7f).setSounds(TGSounds.M4_FIRE, TGSounds.M4_RELOAD).setAmmo(AMMO_MG, 1).setTTL(40).setBulletSpeed(2.5f).setAccuracy(0.04f).setDamageDrop(25f, 50f, 4f).setAIStats(24f, 40, 10, 2));
	/**
	 * The only gun with a rechamber sound and a shotgun spread; its setAmmo count of 8 equals the
	 * first setShotgunSpread argument.
	 */
	public static final RegistryObject<Item> COMBATSHOTGUN = ITEMS.register("combatshotgun", () -> new GenericGun("combatshotgun").setGunStats(true, 12, 8, 60, 4f).setSounds(TGSounds.COMBATSHOTGUN_FIRE, TGSounds.COMBATSHOTGUN_RELOAD).setRechamberSound(TGSounds.COMBATSHOTGUN_RECHAMBER).setAmmo(AMMO_SHOTGUN, 8).setShotgunSpread(8, 0.12f, false).setTTL(12).setBulletSpeed(1.5f).setAccuracy(0.01f).setDamageDrop(3f, 8f, 1f).setAIStats(10f, 30, 0, 0));
	public static final RegistryObject<Item> BOLTACTION = ITEMS.register("boltaction", () -> new GenericGun("boltaction").setGunStats(true, 20, 5, 60, 18f).setSounds(TGSounds.SNIPER_FIRE, TGSounds.SNIPER_RELOAD).setAmmo(AMMO_SNIPER, 1).setTTL(60).setBulletSpeed(4f).setAccuracy(0.005f).setPenetration(0.5f).setZoom(0.35f, true, 0.1f, true).setAIStats(40f, 60, 0, 0));
	/**
	 * The blaster rifle and laser pistol swap in their own projectile. GenericProjectile.factory
	 * pairs an entity type from TGEntities with the constructor that builds it, and both must name
	 * the same class, since BLASTER_PROJECTILE is typed for BlasterProjectile.
	 */
	public static final RegistryObject<Item> BLASTERRIFLE = ITEMS.register("blasterrifle", () -> new GenericGun("blasterrifle").setGunStats(false, 4, 40, 50, 9f).setSounds(TGSounds.BLASTER_RIFLE_FIRE, TGSounds.LASERGUN_RELOAD).setAmmo(AMMO_ENERGY_CELL, 1).setProjectile(GenericProjectile.factory(TGEntities.BLASTER_PROJECTILE, BlasterProjectile::new)).setTTL(40).setBulletSpeed(2f).setAccuracy(0.02f).setAIStats(24f, 30, 4, 3));
	public static final RegistryObject<Item> LASERPISTOL = ITEMS.register("laserpistol", () -> new GenericGun("laserpistol").setGunStats(true, 6, 20, 40, 8f).setSounds(TGSounds.LASER_FIRE, TGSounds.LASERGUN_RELOAD).setAmmo(AMMO_ENERGY_CELL, 1).setProjectile(GenericProjectile.factory(TGEntities.LASER_PROJECTILE, LaserProjectile::new)).setHandType(GunHandType.ONE_HANDED).setTTL(30).setBulletSpeed(1f).setAccuracy(0.005f).setAIStats(20f, 30, 0, 0));
	/**
	 * setCharge is called first, while the chain still has the GenericGunCharge type, and passes
	 * null as its fourth argument. Unlike every gun above it, this one gets no setAIStats call.
	 */
	public static final RegistryObject<Item> GAUSSRIFLE = ITEMS.register("gaussrifle", () -> new GenericGunCharge("gaussrifle").setCharge(30f, 5, TGSounds.GAUSS_CHARGE, null).setGunStats(true, 10, 20, 60, 30f).setSounds(TGSounds.SNIPER_FIRE, TGSounds.LASERGUN_RELOAD).setAmmo(AMMO_ENERGY_CELL, 1).setProjectile(GenericProjectile.factory(TGEntities.GAUSS_PROJECTILE, GenericProjectile::new)).setTTL(40).setBulletSpeed(5f).setAccuracy(0.005f).setPenetration(1f));
	/**
	 * Both launchers are GuidedMissileLauncher instances. The grim reaper passes 0 and 0 where
	 * this one passes 20 and 10, and it sets ROCKET_PROJECTILE explicitly, while this one makes no
	 * setProjectile call.
	 */
	public static final RegistryObject<Item> GUIDEDMISSILELAUNCHER = ITEMS.register("guidedmissilelauncher", () -> new GuidedMissileLauncher("guidedmissilelauncher", 20, 10, 3f).setGunStats(true, 20, 1, 50, 20f).setSounds(TGSounds.ROCKET_FIRE, TGSounds.ROCKET_RELOAD).setAmmo(AMMO_ROCKET, 1).setTTL(100).setBulletSpeed(1f).setAccuracy(0.005f).setAIStats(32f, 60, 0, 0));
	public static final RegistryObject<Item> GRIMREAPER = ITEMS.register("grimreaper", () -> new GuidedMissileLauncher("grimreaper", 0, 0, 3f).setProjectile(GenericProjectile.factory(TGEntities.ROCKET_PROJECTILE, GenericProjectile::new)).setGunStats(true, 8, 4, 80, 20f).setSounds(TGSounds.ROCKET_FIRE, TGSounds.ROCKET_RELOAD).setAmmo(AMMO_ROCKET, 4).setTTL(100).setBulletSpeed(1.2f).setAccuracy(0.01f).setAIStats(32f, 40, 4, 8));
	/**
	 * The only gun with setGravity, at 0.04d; its setAmmo count of 6 equals the third setGunStats
	 * argument.
	 */
	public static final RegistryObject<Item> GRENADELAUNCHER = ITEMS.register("grenadelauncher", () -> new GenericGun("grenadelauncher").setProjectile(GenericProjectile.factory(TGEntities.GRENADE_40MM_PROJECTILE, Grenade40mmProjectile::new)).setGunStats(true, 10, 6, 60, 10f).setSounds(TGSounds.ROCKET_FIRE, TGSounds.ROCKET_RELOAD).setAmmo(AMMO_GRENADE_40MM, 6).setTTL(100).setBulletSpeed(1.2f).setGravity(0.04d).setAccuracy(0.01f).setAIStats(20f, 40, 0, 0));
	/**
	 * Grenades take their projectile's RegistryObject and two numbers, and TGCreativeTabs files
	 * GenericGrenade items in the GUNS tab alongside the guns.
	 */
	public static final RegistryObject<Item> GRENADE = ITEMS.register("grenade", () -> new GenericGrenade(TGEntities.GRENADE_PROJECTILE, 60, 2.5f));
	public static final RegistryObject<Item> FRAG_GRENADE = ITEMS.register("frag_grenade", () -> new GenericGrenade(TGEntities.FRAG_GRENADE_PROJECTILE, 50, 3f));
	/**
	 * The cast to GenericGunMelee is what lets setMining and setMeleeDmg follow setAmmo in the
	 * chain. It only holds while MiningDrill, GenericGunMeleeCharge and Chainsaw are
	 * GenericGunMelee subclasses; otherwise the supplier throws ClassCastException when the
	 * register runs it. Each tool gets its own mineable tag.
	 */
	public static final RegistryObject<Item> MININGDRILL = ITEMS.register("miningdrill", () -> ((GenericGunMelee) new MiningDrill("miningdrill").setGunStats(false, 0, 200, 40, 0f).setAmmo(AMMO_ENERGY_CELL, 1)).setMining(mineable("miningdrill"), null, 12f, 2, 1).setMeleeDmg(6f, 2f));
	public static final RegistryObject<Item> POWERHAMMER = ITEMS.register("powerhammer", () -> ((GenericGunMelee) new GenericGunMeleeCharge("powerhammer").setGunStats(false, 0, 150, 40, 0f).setAmmo(AMMO_ENERGY_CELL, 1)).setMining(mineable("powerhammer"), null, 8f, 1, 1).setMeleeDmg(10f, 3f));
	public static final RegistryObject<Item> CHAINSAW = ITEMS.register("chainsaw", () -> ((GenericGunMelee) new Chainsaw("chainsaw").setGunStats(false, 0, 200, 40, 0f).setAmmo(AMMO_ENERGY_CELL, 1)).setMining(mineable("chainsaw"), null, 12f, 2, 1).setMeleeDmg(8f, 2f));
	/**
	 * These heads, blades and the receiver are bare items with no behaviour of their own in this
	 * file.
	 */
	public static final RegistryObject<Item> MININGDRILLHEAD_CARBON = plain("miningdrillhead_carbon", new Item.Properties());
	public static final RegistryObject<Item> POWERHAMMERHEAD_OBSIDIAN = plain("powerhammerhead_obsidian", new Item.Properties());
	public static final RegistryObject<Item> POWERHAMMERHEAD_CARBON = plain("powerhammerhead_carbon", new Item.Properties());
	public static final RegistryObject<Item> CHAINSAWBLADES_OBSIDIAN = plain("chainsawblades_obsidian", new Item.Properties());
	public static final RegistryObject<Item> CHAINSAWBLADES_CARBON = plain("chainsawblades_carbon", new Item.Properties());
	public static final RegistryObject<Item> RECEIVER_CARBON = plain("receiver_carbon", new Item.Properties());

	// Gear for the face, back and hand slots
	public static final RegistryObject<Item> GAS_MASK = ITEMS.register("gasmask", () -> new ItemGasMask(1, 1f));
	public static final RegistryObject<Item> GLIDER = ITEMS.register("glider", () -> new ItemGlider(1));
	/**
	 * The jetpack and the jump pack both take FUEL_TANK as their last argument, while the
	 * anti-grav pack takes AMMO_ENERGY_CELL.
	 */
	public static final RegistryObject<Item> JETPACK = ITEMS.register("jetpack", () -> new ItemJetpack(4, 1200, FUEL_TANK));
	/**
	 * setBonus attaches a TGArmorBonus and a value to the slot item: the jump pack adds JUMP at
	 * 0.3f, and the anti-grav pack adds CREATIVE_FLIGHT at 1f.
	 */
	public static final RegistryObject<Item> JUMPPACK = ITEMS.register("jumppack",
			() -> new ItemTGSpecialSlotAmmo(TGSlotType.BACKSLOT, 4, 600, FUEL_TANK).setBonus(TGArmorBonus.JUMP, 0.3f));
	public static final RegistryObject<Item> ANTI_GRAV_PACK = ITEMS.register("antigravpack",
			() -> new ItemTGSpecialSlotAmmo(TGSlotType.BACKSLOT, 5, 2400, AMMO_ENERGY_CELL).setBonus(TGArmorBonus.CREATIVE_FLIGHT, 1f));
	/**
	 * The scuba tanks and the oxygen mask give the same OXYGEN_GEAR bonus from different slots,
	 * back and face.
	 */
	public static final RegistryObject<Item> SCUBA_TANKS = ITEMS.register("scubatanks",
			() -> new ItemTGSpecialSlot(TGSlotType.BACKSLOT, 1).setBonus(TGArmorBonus.OXYGEN_GEAR, 1f));
	public static final RegistryObject<Item> NIGHTVISION_GOGGLES = ITEMS.register("nightvisiongoggles",
			() -> new ItemTGSpecialSlot(TGSlotType.FACESLOT, 1).setBonus(TGArmorBonus.NIGHTVISION, 1f));
	/**
	 * The tactical mask is the only slot item here with no setBonus call.
	 */
	public static final RegistryObject<Item> TACTICAL_MASK = ITEMS.register("tacticalmask", () -> new ItemTGSpecialSlot(TGSlotType.FACESLOT, 4));
	public static final RegistryObject<Item> OXYGEN_MASK = ITEMS.register("oxygenmask",
			() -> new ItemTGSpecialSlot(TGSlotType.FACESLOT, 1).setBonus(TGArmorBonus.OXYGEN_GEAR, 1f));
	public static final RegistryObject<Item> WORKING_GLOVES = ITEMS.register("workinggloves",
			() -> new ItemTGSpecialSlot(TGSlotType.HANDSLOT, 1).setBonus(TGArmorBonus.BREAKSPEED, 0.25f));

	// Machines; each machine item also lists itself in ITEMLIST
	public static final RegistryObject<Item> COMBUSTION_GENERATOR = ITEMS.register("combustion_generator",
			() -> new MachineItemBlock(TGBlocks.COMBUSTION_GENERATOR.get()));
	/**
	 * Machine items call TGBlocks get inside the supplier, which runs during item registration
	 * after the blocks exist. Moving that call into field initialisation would fail, because the
	 * block's RegistryObject is not yet filled then.
	 */
	public static final RegistryObject<Item> PLASMA_REACTOR = ITEMS.register("plasma_reactor",
			() -> new MachineItemBlock(TGBlocks.PLASMA_REACTOR.get()));
	public static final RegistryObject<Item> CAMO_BENCH = ITEMS.register("camo_bench", () -> new MachineItemBlock(TGBlocks.CAMO_BENCH.get()));
	public static final RegistryObject<Item> REPAIR_BENCH = ITEMS.register("repair_bench", () -> new MachineItemBlock(TGBlocks.REPAIR_BENCH.get()));
	public static final RegistryObject<Item> UPGRADE_BENCH = ITEMS.register("upgrade_bench", () -> new MachineItemBlock(TGBlocks.UPGRADE_BENCH.get()));
	/**
	 * An anonymous BlockItem subclass, needed only to override initializeClient; apart from that,
	 * the turret's item is a plain BlockItem.
	 */
	public static final RegistryObject<Item> TURRET = ITEMS.register("turret", () -> new BlockItem(TGBlocks.TURRET.get(), new Item.Properties()) {
		// Drawn like the machine items, by its item renderer.
		@Override
		public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
			// Forge calls initializeClient on the client side, so this client-only class is
			// reached only there.
			consumer.accept(ixvono.client.render.tileentities.TGMachineItemClientExtensions.INSTANCE);
		}
	});
	/**
	 * The power conduit, the chem lab and both explosive charges use a plain BlockItem, not
	 * MachineItemBlock.
	 */
	public static final RegistryObject<Item> POWER_CONDUIT = ITEMS.register("power_conduit",
			() -> new BlockItem(TGBlocks.POWER_CONDUIT.get(), new Item.Properties()));

	// Doors and simple blocks
	public static final RegistryObject<Item> DOOR3x3_ITEM = ITEMS.register("door3x3", () -> new Door3x3Item(TGBlocks.DOOR3x3.get(), new Item.Properties()));
	/**
	 * Four door blocks share Door3x3Item, each bound to its own TGBlocks entry.
	 */
	public static final RegistryObject<Item> DOOR3x3_NETHER_ITEM = ITEMS.register("door3x3_nether", () -> new Door3x3Item(TGBlocks.DOOR3x3_NETHER.get(), new Item.Properties()));
	public static final RegistryObject<Item> HANGAR_DOOR_UP_ITEM = ITEMS.register("hangar_door_up", () -> new Door3x3Item(TGBlocks.HANGAR_DOOR_UP.get(), new Item.Properties()));
	public static final RegistryObject<Item> HANGAR_DOOR_DOWN_ITEM = ITEMS.register("hangar_door_down", () -> new Door3x3Item(TGBlocks.HANGAR_DOOR_DOWN.get(), new Item.Properties()));
	/**
	 * The bunker door item receives its registry name a second time as a constructor argument, so
	 * the two strings are kept equal.
	 */
	public static final RegistryObject<Item> BUNKER_DOOR = ITEMS.register("bunker_door", () -> new ItemTGDoor2x1("bunker_door", TGBlocks.BUNKER_DOOR.get()));
	/**
	 * blockItem is a method, so it can be used here before its declaration, which fields could not
	 * be.
	 */
	public static final RegistryObject<Item> LAMP = blockItem("lamp", TGBlocks.LAMP);
	public static final RegistryObject<Item> LANTERN = blockItem("lantern", TGBlocks.LANTERN);
	public static final RegistryObject<Item> MILITARY_CRATE = blockItem("military_crate", TGBlocks.MILITARY_CRATE);
	public static final RegistryObject<Item> LADDER_METAL = blockItem("ladder_metal", TGBlocks.LADDER_METAL);
	public static final RegistryObject<Item> LADDER_SHINY = blockItem("ladder_shiny", TGBlocks.LADDER_SHINY);
	public static final RegistryObject<Item> LADDER_RUSTY = blockItem("ladder_rusty", TGBlocks.LADDER_RUSTY);
	public static final RegistryObject<Item> LADDER_CARBON = blockItem("ladder_carbon", TGBlocks.LADDER_CARBON);
	public static final RegistryObject<Item> SLIMY_LADDER = blockItem("slimy_ladder", TGBlocks.SLIMY_LADDER);

	/**
	 * The block is read inside the supplier, for the same reason as with the machine items: the
	 * block's RegistryObject is not yet filled when this field initialises.
	 */
	private static RegistryObject<Item> blockItem(String name, RegistryObject<? extends Block> block) {
		return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
	}

	/**
	 * Registration follows field order, so these machine items come after the ladders in the
	 * register's entries, and therefore in the BLOCKS creative tab.
	 */
	public static final RegistryObject<Item> AMMO_PRESS = ITEMS.register("ammo_press", () -> new MachineItemBlock(TGBlocks.AMMO_PRESS.get()));
	public static final RegistryObject<Item> METAL_PRESS = ITEMS.register("metal_press", () -> new MachineItemBlock(TGBlocks.METAL_PRESS.get()));
	public static final RegistryObject<Item> BLAST_FURNACE = ITEMS.register("blast_furnace", () -> new MachineItemBlock(TGBlocks.BLAST_FURNACE.get()));
	public static final RegistryObject<Item> GRINDER = ITEMS.register("grinder", () -> new MachineItemBlock(TGBlocks.GRINDER.get()));
	public static final RegistryObject<Item> CHARGING_STATION = ITEMS.register("charging_station", () -> new MachineItemBlock(TGBlocks.CHARGING_STATION.get()));
	/**
	 * Unlike the presses and benches, the chem lab gets a plain BlockItem rather than a
	 * MachineItemBlock.
	 */
	public static final RegistryObject<Item> CHEM_LAB = ITEMS.register("chem_lab", () -> new BlockItem(TGBlocks.CHEM_LAB.get(), new Item.Properties()));
	public static final RegistryObject<Item> EXPLOSIVE_CHARGE = ITEMS.register("explosive_charge",
			() -> new BlockItem(TGBlocks.EXPLOSIVE_CHARGE.get(), new Item.Properties()));
	public static final RegistryObject<Item> EXPLOSIVE_CHARGE_ADVANCED = ITEMS.register("explosive_charge_advanced",
			() -> new BlockItem(TGBlocks.EXPLOSIVE_CHARGE_ADVANCED.get(), new Item.Properties()));
	/**
	 * The reaction chamber and the fabricator each register three block items: the base block, a
	 * _block variant and a _glass variant.
	 */
	public static final RegistryObject<Item> REACTIONCHAMBER = blockItem("reactionchamber", TGBlocks.REACTIONCHAMBER);
	public static final RegistryObject<Item> REACTIONCHAMBER_BLOCK = blockItem("reactionchamber_block", TGBlocks.REACTIONCHAMBER_BLOCK);
	public static final RegistryObject<Item> REACTIONCHAMBER_GLASS = blockItem("reactionchamber_glass", TGBlocks.REACTIONCHAMBER_GLASS);
	public static final RegistryObject<Item> FABRICATOR = blockItem("fabricator", TGBlocks.FABRICATOR);
	public static final RegistryObject<Item> FABRICATOR_BLOCK = blockItem("fabricator_block", TGBlocks.FABRICATOR_BLOCK);
	public static final RegistryObject<Item> FABRICATOR_GLASS = blockItem("fabricator_glass", TGBlocks.FABRICATOR_GLASS);
	/**
	 * The ore drill and its scaffold are the last entries, so they end the core items of the
	 * BLOCKS tab, ahead of the addon entries.
	 */
	public static final RegistryObject<Item> ORE_DRILL = blockItem("ore_drill", TGBlocks.ORE_DRILL);
	public static final RegistryObject<Item> ORE_DRILL_SCAFFOLD = blockItem("ore_drill_scaffold", TGBlocks.ORE_DRILL_SCAFFOLD);

	/** The blocks a mining tool digs fast: data/ixvono/tags/blocks/mineable/&lt;tool&gt;.json */
	private static TagKey<Block> mineable(String tool) {
		// For example, mineable("chainsaw") gives the key ixvono:mineable/chainsaw. Only the key
		// is made here, so a missing json just leaves the tag empty.
		return BlockTags.create(new ResourceLocation(Ixvono.MODID, "mineable/" + tool));
	}

	/**
	 * Each caller passes a new Properties, so plain items never share one, and the supplier builds
	 * the Item only when the register runs it.
	 */
	private static RegistryObject<Item> plain(String name, Item.Properties properties) {
		return ITEMS.register(name, () -> new Item(properties));
	}

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		// Until this runs, none of the entries above exists, and any get on them fails.
		ITEMS.register(modBus);
	}
}
