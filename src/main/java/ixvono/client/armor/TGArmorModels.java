/*
 * Holds a lazily built registry of armour models, keyed by a ResourceLocation's string form, with
 * each entry wrapping a TGModelBiped in a TGArmorModel. Every public method builds the registry on
 * first use through init. init fills in the fixed set of steam armour, power armour, exo suit,
 * beret and coat models. Lookups read that same map, so registering a key that already exists
 * replaces its model.
 */
package ixvono.client.armor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import ixvono.TGArmors;
import ixvono.client.models.armor.ModelArmorCoat;
import ixvono.client.models.armor.ModelBeret;
import ixvono.client.models.armor.ModelExoSuit;
import ixvono.client.models.armor.ModelSteamArmor;
import ixvono.client.models.armor.ModelT3PowerArmor;
import ixvono.client.models.armor.ModelT4PowerArmorMk2;
import ixvono.client.models.armor.TGModelBiped;

public class TGArmorModels {

    /**
     * Null means not built yet; registerArmorModel and the lookups build it first.
     */
    protected static HashMap<String, TGArmorModel> armorModelRegistry = null;

    public static void registerArmorModel(ResourceLocation key, TGModelBiped model) {
        if (armorModelRegistry == null) {
            init();
        }
        armorModelRegistry.put(key.toString(), new TGArmorModel(model));
    }

    public static Map<String, TGArmorModel> getAllArmorModels() {
        if (armorModelRegistry == null) {
            init();
        }
        // The returned map is a read-only view, so models registered later still show through it.
        return Collections.unmodifiableMap(armorModelRegistry);
    }

    @Nullable
    public static TGArmorModel getArmorModel(ResourceLocation key) {
        if (armorModelRegistry == null) {
            init();
        }
        return armorModelRegistry.get(key.toString());
    }

    protected static synchronized void init() {
        // The check is repeated inside the synchronized method, so a caller that waited on the
        // lock returns instead of building a second map.
        if (armorModelRegistry != null) {
            return;
        }

        // The map is assigned before any registration so that the registerArmorModel calls below
        // see it as built. If it were assigned afterwards, each of those calls would call init
        // again, re-enter with the map still null and recurse without end.
        armorModelRegistry = new HashMap<>();

        registerArmorModel(TGArmors.ARMORMODEL_STEAM_ARMOR_0, new ModelSteamArmor(0));
        registerArmorModel(TGArmors.ARMORMODEL_STEAM_ARMOR_1, new ModelSteamArmor(1));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_0, new ModelT3PowerArmor(0));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_1, new ModelT3PowerArmor(1));
        registerArmorModel(TGArmors.ARMORMODEL_EXO_SUIT_0, new ModelExoSuit(0, 1.0f));
        registerArmorModel(TGArmors.ARMORMODEL_EXO_SUIT_1, new ModelExoSuit(1, 0.5f));
        registerArmorModel(TGArmors.ARMORMODEL_EXO_SUIT_2, new ModelExoSuit(0, 0.75f));
        registerArmorModel(TGArmors.ARMORMODEL_BERET_0, new ModelBeret());

        registerArmorModel(TGArmors.ARMORMODEL_COAT_0, new ModelArmorCoat(0, 1.0f));
        registerArmorModel(TGArmors.ARMORMODEL_COAT_1, new ModelArmorCoat(1, 0.51f));
        registerArmorModel(TGArmors.ARMORMODEL_COAT_2, new ModelArmorCoat(2, 0.49f));
        registerArmorModel(TGArmors.ARMORMODEL_COAT_3, new ModelArmorCoat(3, 0.75f));

        registerArmorModel(TGArmors.ARMORMODEL_STEAM_ARMOR_2, new ModelSteamArmor(0, 0.01f));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_2, new ModelT3PowerArmor(0, 0.01f));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0, new ModelT4PowerArmorMk2(0));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_1, new ModelT4PowerArmorMk2(1));
        registerArmorModel(TGArmors.ARMORMODEL_POWER_ARMOR_MK2_2, new ModelT4PowerArmorMk2(0, 0.01f));
    }
}
