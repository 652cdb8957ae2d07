package ixvono.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import ixvono.TGArmors;
import ixvono.client.render.item.RenderArmorItem;
import ixvono.items.armor.PoweredArmor;

/**
 * Wires the ixvono armor {@link Item}s to {@link RenderArmorItem} via
 * {@link TGRenderRegistry}: steam armor and power armor MK3/MK4.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TGArmorItemRenderers {

    /**
     * Resolves to ixvono:textures/models/armor/<name>.png, for example "steam_armor" gives
     * textures/models/armor/steam_armor.png.
     */
    private static final ResourceLocation TEX_STEAM =
            tex("steam_armor");
    // Power armor MK3 texture.
    private static final ResourceLocation TEX_POWER =
            tex("powerarmor");
    // Power armor MK4 texture.
    private static final ResourceLocation TEX_POWER_MK2 =
            tex("powerarmor_mk2_darkgrey");

    private TGArmorItemRenderers() {}

    /** Registration runs on the client main thread, on the client only. */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The body is deferred to the main thread rather than run on the parallel setup thread.
        event.enqueueWork(TGArmorItemRenderers::register);
    }

    /**
     * The legs always take the _1 model key and every other slot takes _0. Keep this pairing when
     * adding a set.
     */
    private static void register() {
        // Steam Armor.
        reg(TGArmors.steam_Helmet, TGArmors.ARMORMODEL_STEAM_ARMOR_0, TEX_STEAM, EquipmentSlot.HEAD);
        reg(TGArmors.steam_Chestplate, TGArmors.ARMORMODEL_STEAM_ARMOR_0, TEX_STEAM, EquipmentSlot.CHEST);
        reg(TGArmors.steam_Leggings, TGArmors.ARMORMODEL_STEAM_ARMOR_1, TEX_STEAM, EquipmentSlot.LEGS);
        reg(TGArmors.steam_Boots, TGArmors.ARMORMODEL_STEAM_ARMOR_0, TEX_STEAM, EquipmentSlot.FEET);

        // Power Armor MK3 (t3).
        reg(TGArmors.t3_power_Helmet, TGArmors.ARMORMODEL_POWER_ARMOR_0, TEX_POWER, EquipmentSlot.HEAD);
        reg(TGArmors.t3_power_Chestplate, TGArmors.ARMORMODEL_POWER_ARMOR_0, TEX_POWER, EquipmentSlot.CHEST);
        reg(TGArmors.t3_power_Leggings, TGArmors.ARMORMODEL_POWER_ARMOR_1, TEX_POWER, EquipmentSlot.LEGS);
        reg(TGArmors.t3_power_Boots, TGArmors.ARMORMODEL_POWER_ARMOR_0, TEX_POWER, EquipmentSlot.FEET);

        // Power Armor MK4 (t4).
        reg(TGArmors.t4_power_Helmet, TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0, TEX_POWER_MK2, EquipmentSlot.HEAD);
        reg(TGArmors.t4_power_Chestplate, TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0, TEX_POWER_MK2, EquipmentSlot.CHEST);
        reg(TGArmors.t4_power_Leggings, TGArmors.ARMORMODEL_POWER_ARMOR_MK2_1, TEX_POWER_MK2, EquipmentSlot.LEGS);
        reg(TGArmors.t4_power_Boots, TGArmors.ARMORMODEL_POWER_ARMOR_MK2_0, TEX_POWER_MK2, EquipmentSlot.FEET);
    }

    private static void reg(RegistryObject<PoweredArmor> piece, ResourceLocation modelKey,
                            ResourceLocation texture, EquipmentSlot slot) {
        // get() fails if the item is not registered yet. Client setup runs after registration, so
        // it is present here.
        Item item = piece.get();
        // One renderer per item. The model key, texture and slot are passed through unchanged.
        TGRenderRegistry.register(item, new RenderArmorItem(modelKey, texture, slot));
    }

    private static ResourceLocation tex(String name) {
        // The namespace is fixed to ixvono. The name must hold only characters ResourceLocation
        // accepts in a path, or construction throws.
        return new ResourceLocation("ixvono", "textures/models/armor/" + name + ".png");
    }
}
