/*
 * Declares the mod's armour and shield items on a deferred item register and names the texture
 * keys that their worn models use. Two factories build the powered sets: steam() makes the
 * iron-based steam pieces and power() makes the T3 and T4 pieces. Each factory picks a model key
 * by slot and adds per-slot bonuses in a switch. The item suppliers run only when the item
 * registry fills, after register() has joined ITEMS to the mod bus, so the shields iterable and
 * every RegistryObject here may be read only after that. ITEMS must stay declared above the item
 * fields, because their initialisers call it during class setup.
 */
package ixvono;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.api.damagesystem.DamageType;
import ixvono.damagesystem.ShieldStats;
import ixvono.items.armor.ArmorPowerType;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.GenericShield;
import ixvono.items.armor.PoweredArmor;
import ixvono.items.armor.TGArmorBonus;

/**
 * The armour and shield items, and the keys of the worn armour models. {@link #register} attaches
 * the register to the mod bus.
 */
public final class TGArmors {

	/**
	 * Package-private, so other classes in the package can add entries to the same item register.
	 * Each entry's supplier runs once, when the item registry is filled.
	 */
	static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Ixvono.MODID);

	// Worn model keys. Legs take the _1 model, the other slots _0.
	public static final ResourceLocation ARMORMODEL_STEAM_ARMOR_0 = key("steam_armor_0");
	public static final ResourceLocation ARMORMODEL_STEAM_ARMOR_1 = key("steam_armor_1");
	public static final ResourceLocation ARMORMODEL_STEAM_ARMOR_2 = key("steam_armor_2");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_0 = key("power_armor_0");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_1 = key("power_armor_1");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_2 = key("power_armor_2");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_MK2_0 = key("power_armor_mk2_0");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_MK2_1 = key("power_armor_mk2_1");
	public static final ResourceLocation ARMORMODEL_POWER_ARMOR_MK2_2 = key("power_armor_mk2_2");
	public static final ResourceLocation ARMORMODEL_EXO_SUIT_0 = key("exo_suit_0");
	public static final ResourceLocation ARMORMODEL_EXO_SUIT_1 = key("exo_suit_1");
	public static final ResourceLocation ARMORMODEL_EXO_SUIT_2 = key("exo_suit_2");
	public static final ResourceLocation ARMORMODEL_BERET_0 = key("beret_0");
	public static final ResourceLocation ARMORMODEL_COAT_0 = key("coat_0");
	public static final ResourceLocation ARMORMODEL_COAT_1 = key("coat_1");
	public static final ResourceLocation ARMORMODEL_COAT_2 = key("coat_2");
	public static final ResourceLocation ARMORMODEL_COAT_3 = key("coat_3");

	// Steam armour: weak against energy, one coal keeps a piece going for ten minutes.
	public static final RegistryObject<PoweredArmor> steam_Helmet = ITEMS.register("steam_helmet", () -> steam(ArmorItem.Type.HELMET, 2.5f));
	/**
	 * steam() gives each piece the iron material, power type STEAM, the figure 12000 and coal as
	 * fuel. At 20 ticks a second, 12000 ticks are the ten minutes named in the comment above.
	 */
	public static final RegistryObject<PoweredArmor> steam_Chestplate = ITEMS.register("steam_chestplate", () -> steam(ArmorItem.Type.CHESTPLATE, 6f));
	public static final RegistryObject<PoweredArmor> steam_Leggings = ITEMS.register("steam_leggings", () -> steam(ArmorItem.Type.LEGGINGS, 5f));
	public static final RegistryObject<PoweredArmor> steam_Boots = ITEMS.register("steam_boots", () -> steam(ArmorItem.Type.BOOTS, 2.5f));

	/**
	 * power(..., false) makes the T3 set: diamond material, RF power, the figure 24000, nuclear
	 * power cells as fuel, and two diamonds to repair.
	 */
	public static final RegistryObject<PoweredArmor> t3_power_Helmet = ITEMS.register("t3_power_helmet", () -> power(ArmorItem.Type.HELMET, 3f, false));
	public static final RegistryObject<PoweredArmor> t3_power_Chestplate = ITEMS.register("t3_power_chestplate", () -> power(ArmorItem.Type.CHESTPLATE, 7f, false));
	public static final RegistryObject<PoweredArmor> t3_power_Leggings = ITEMS.register("t3_power_leggings", () -> power(ArmorItem.Type.LEGGINGS, 6f, false));
	public static final RegistryObject<PoweredArmor> t3_power_Boots = ITEMS.register("t3_power_boots", () -> power(ArmorItem.Type.BOOTS, 3f, false));

	/**
	 * The T4 set passes mk2 true, so power() picks netherite, 36000, the MK2 model keys, four
	 * diamonds to repair and larger bonuses. The boots, for example, get fall damage 0.75, jump
	 * 0.15 and free height 3, where T3 boots get 0.5, 0.1 and 0.
	 */
	public static final RegistryObject<PoweredArmor> t4_power_Helmet = ITEMS.register("t4_power_helmet", () -> power(ArmorItem.Type.HELMET, 3.5f, true));
	public static final RegistryObject<PoweredArmor> t4_power_Chestplate = ITEMS.register("t4_power_chestplate", () -> power(ArmorItem.Type.CHESTPLATE, 8f, true));
	public static final RegistryObject<PoweredArmor> t4_power_Leggings = ITEMS.register("t4_power_leggings", () -> power(ArmorItem.Type.LEGGINGS, 7f, true));
	public static final RegistryObject<PoweredArmor> t4_power_Boots = ITEMS.register("t4_power_boots", () -> power(ArmorItem.Type.BOOTS, 3.5f, true));

	/**
	 * Unpowered: leather material, helmet slot and armour value 1, worn with the beret model and
	 * repaired with two leather.
	 */
	public static final RegistryObject<GenericArmor> t2_beret = ITEMS.register("t2_beret",
			() -> new GenericArmor(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, 1f)
					.setArmorModelKey(ARMORMODEL_BERET_0)
					.addRepairMat(() -> new ItemStack(Items.LEATHER, 2)));

	// Camo names follow the order of the shield renderers' textures.
	public static final RegistryObject<GenericShield> riot_shield = ITEMS.register("riot_shield",
			() -> new GenericShield(400, new ShieldStats(0.5f).setBlock(DamageType.PHYSICAL, 1f).setBlock(DamageType.FIRE, 0.75f),
					"default", "black", "darkgreen", "grey")
					.addRepairMat(() -> new ItemStack(Items.IRON_INGOT, 4)));
	/**
	 * Each shield pairs a first number (400, 600 and 1000 up the tiers) with a ShieldStats base
	 * value and block fractions per damage type. The ballistic shield sets projectile 0.9 and
	 * explosion 0.8, where the riot shield sets physical 1 and fire 0.75.
	 */
	public static final RegistryObject<GenericShield> ballistic_shield = ITEMS.register("ballistic_shield",
			() -> new GenericShield(600, new ShieldStats(0.6f).setBlock(DamageType.PROJECTILE, 0.9f).setBlock(DamageType.EXPLOSION, 0.8f),
					"default", "black", "green", "grey")
					.addRepairMat(() -> new ItemStack(Items.IRON_INGOT, 6)));
	/**
	 * The top tier has base 0.8, projectile and energy both at 0.95, only three camo names, and
	 * two diamonds to repair.
	 */
	public static final RegistryObject<GenericShield> advanced_shield = ITEMS.register("advanced_shield",
			() -> new GenericShield(1000, new ShieldStats(0.8f).setBlock(DamageType.PROJECTILE, 0.95f).setBlock(DamageType.ENERGY, 0.95f),
					"default", "silver", "green")
					.addRepairMat(() -> new ItemStack(Items.DIAMOND, 2)));

	/** The registered shields; read only after registration. */
	public static final Iterable<GenericShield> shields =
			() -> List.of(riot_shield.get(), ballistic_shield.get(), advanced_shield.get()).iterator();

	/**
	 * Private so the holder is never instantiated; all its members are static.
	 */
	private TGArmors() {
	}

	/**
	 * Must run once, before the registry events fire; the mod's constructor does this.
	 */
	public static void register(IEventBus modBus) {
		ITEMS.register(modBus);
	}

	/**
	 * Puts every model key in the mod's namespace, so "steam_armor_0" becomes
	 * ixvono:steam_armor_0.
	 */
	private static ResourceLocation key(String path) {
		return new ResourceLocation(Ixvono.MODID, path);
	}

	/**
	 * The armour value is per piece: helmet and boots get 2.5, the chestplate 6 and the leggings
	 * 5, as the fields above pass them.
	 */
	private static PoweredArmor steam(ArmorItem.Type type, float armorValue) {
		PoweredArmor armor = new PoweredArmor(ArmorMaterials.IRON, type, armorValue, ArmorPowerType.STEAM, 12000, () -> Items.COAL);
		// Leggings take the _1 key and every other slot takes _0. The energy modifier of 0.5 and
		// the four-iron-ingot repair apply to every steam piece.
		armor.setArmorModelKey(type == ArmorItem.Type.LEGGINGS ? ARMORMODEL_STEAM_ARMOR_1 : ARMORMODEL_STEAM_ARMOR_0)
				.setArmorModifier(DamageType.ENERGY, 0.5f)
				.addRepairMat(() -> new ItemStack(Items.IRON_INGOT, 4));
		// One bonus per slot. HELMET has no case, so it falls to default and gets the cooling
		// system at 0.5.
		switch (type) {
			case CHESTPLATE -> armor.setBonus(TGArmorBonus.KNOCKBACK_RESISTANCE, 0.2f);
			case LEGGINGS -> armor.setBonus(TGArmorBonus.SPEED, 0.05f);
			case BOOTS -> armor.setBonus(TGArmorBonus.FALLDMG, 0.25f);
			default -> armor.setBonus(TGArmorBonus.COOLING_SYSTEM, 0.5f);
		}
		return armor;
	}

	/** T3 power armour, or the T4 (Mk2) with higher values when {@code mk2}. */
	private static PoweredArmor power(ArmorItem.Type type, float armorValue, boolean mk2) {
		// mk2 chooses both the material and the figure passed after RF: 36000 for T4 and 24000 for
		// T3, so T4 holds half as much again.
		PoweredArmor armor = new PoweredArmor(mk2 ? ArmorMaterials.NETHERITE : ArmorMaterials.DIAMOND, type, armorValue,
				ArmorPowerType.RF, mk2 ? 36000 : 24000, TGItems.NUCLEAR_POWERCELL);
		boolean legs = type == ArmorItem.Type.LEGGINGS;
		// A nested choice: mk2 picks the key family and legs picks _1 over _0. T4 leggings, for
		// example, get power_armor_mk2_1.
		armor.setArmorModelKey(mk2 ? (legs ? ARMORMODEL_POWER_ARMOR_MK2_1 : ARMORMODEL_POWER_ARMOR_MK2_0)
						: (legs ? ARMORMODEL_POWER_ARMOR_1 : ARMORMODEL_POWER_ARMOR_0))
				.addRepairMat(() -> new ItemStack(Items.DIAMOND, mk2 ? 4 : 2));
		// BOOTS has no case and lands in default. The helmet gets night vision at 1 in both tiers;
		// only its cooling value differs.
		switch (type) {
			case HELMET -> armor.setBonus(TGArmorBonus.NIGHTVISION, 1f).setBonus(TGArmorBonus.COOLING_SYSTEM, mk2 ? 1f : 0.5f);
			case CHESTPLATE -> armor.setBonus(TGArmorBonus.EXTRA_HEART, mk2 ? 4f : 2f).setBonus(TGArmorBonus.KNOCKBACK_RESISTANCE, mk2 ? 0.25f : 0.1f);
			case LEGGINGS -> armor.setBonus(TGArmorBonus.SPEED, mk2 ? 0.15f : 0.1f).setBonus(TGArmorBonus.STEPASSIST, 1f);
			// FREEHEIGHT is set for T3 as well, but to 0, so only the T4 boots carry a non-zero
			// value.
			default -> armor.setBonus(TGArmorBonus.FALLDMG, mk2 ? 0.75f : 0.5f).setBonus(TGArmorBonus.JUMP, mk2 ? 0.15f : 0.1f)
					.setBonus(TGArmorBonus.FREEHEIGHT, mk2 ? 3f : 0f);
		}
		return armor;
	}
}
