package ixvono.client.armor;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ixvono.TGArmors;
import ixvono.client.models.armor.ModelAdvancedShield;
import ixvono.client.models.armor.ModelBallisticShield;
import ixvono.client.models.armor.ModelRiotShield;
import ixvono.client.models.armor.ModelSteamArmor;
import ixvono.client.models.armor.ModelT3PowerArmor;
import ixvono.client.models.armor.ModelT4PowerArmorMk2;
import ixvono.client.render.ItemRenderHack;
import ixvono.client.render.item.RenderArmorItem;
import ixvono.client.render.item.TileEntityItemRendererTGShield;
import ixvono.items.armor.GenericShield;

/**
 * Registered on the mod bus and only on the client.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TGArmorClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // init runs on the main thread after the parallel setup phase.
        event.enqueueWork(TGArmorClientSetup::init);
    }

    protected static ResourceLocation tex(String path) {
        return new ResourceLocation("ixvono", path);
    }

    /**
     * Index 0 is the base texture, and the suffixed variants follow in argument order.
     * getTextures("a", "silver", "green") gives a.png, a_silver.png, a_green.png. With no suffixes
     * the array holds only a.png.
     */
    protected static ResourceLocation[] getTextures(String name, String... suffixes) {
        ResourceLocation[] tex = new ResourceLocation[suffixes.length + 1];
        tex[0] = new ResourceLocation("ixvono", name + ".png");
        for (int i = 1; i <= suffixes.length; i++) {
            tex[i] = new ResourceLocation("ixvono", name + "_" + suffixes[i-1] + ".png");
        }
        return tex;
    }

    /**
     * Every slot gets its own model instance. Leggings use variant 1 and the other slots use 0.
     */
    public static void init() {
        // Steam armor
        ItemRenderHack.registerItemRenderer("steam_helmet", new RenderArmorItem(new ModelSteamArmor(0), tex("textures/models/armor/steam_armor.png"), EquipmentSlot.HEAD));
        ItemRenderHack.registerItemRenderer("steam_chestplate", new RenderArmorItem(new ModelSteamArmor(0), tex("textures/models/armor/steam_armor.png"), EquipmentSlot.CHEST));
        ItemRenderHack.registerItemRenderer("steam_leggings", new RenderArmorItem(new ModelSteamArmor(1), tex("textures/models/armor/steam_armor.png"), EquipmentSlot.LEGS));
        ItemRenderHack.registerItemRenderer("steam_boots", new RenderArmorItem(new ModelSteamArmor(0), tex("textures/models/armor/steam_armor.png"), EquipmentSlot.FEET));

        // T3 Power armor
        ItemRenderHack.registerItemRenderer("t3_power_helmet", new RenderArmorItem(new ModelT3PowerArmor(0), tex("textures/models/armor/powerarmor.png"), EquipmentSlot.HEAD));
        ItemRenderHack.registerItemRenderer("t3_power_chestplate", new RenderArmorItem(new ModelT3PowerArmor(0), tex("textures/models/armor/powerarmor.png"), EquipmentSlot.CHEST));
        ItemRenderHack.registerItemRenderer("t3_power_leggings", new RenderArmorItem(new ModelT3PowerArmor(1), tex("textures/models/armor/powerarmor.png"), EquipmentSlot.LEGS));
        ItemRenderHack.registerItemRenderer("t3_power_boots", new RenderArmorItem(new ModelT3PowerArmor(0), tex("textures/models/armor/powerarmor.png"), EquipmentSlot.FEET));

        // T4 Power armor Mk2
        ItemRenderHack.registerItemRenderer("t4_power_helmet", new RenderArmorItem(new ModelT4PowerArmorMk2(0), tex("textures/models/armor/powerarmor_mk2_darkgrey.png"), EquipmentSlot.HEAD));
        ItemRenderHack.registerItemRenderer("t4_power_chestplate", new RenderArmorItem(new ModelT4PowerArmorMk2(0), tex("textures/models/armor/powerarmor_mk2_darkgrey.png"), EquipmentSlot.CHEST));
        ItemRenderHack.registerItemRenderer("t4_power_leggings", new RenderArmorItem(new ModelT4PowerArmorMk2(1), tex("textures/models/armor/powerarmor_mk2_darkgrey.png"), EquipmentSlot.LEGS));
        ItemRenderHack.registerItemRenderer("t4_power_boots", new RenderArmorItem(new ModelT4PowerArmorMk2(0), tex("textures/models/armor/powerarmor_mk2_darkgrey.png"), EquipmentSlot.FEET));

        // Shields
        TileEntityItemRendererTGShield.registerShield(TGArmors.riot_shield,
                new ModelRiotShield(),
                tex("textures/armors/riot_shield.png"),
                tex("textures/armors/riot_shield_black.png"),
                tex("textures/armors/riot_shield_darkgreen.png"),
                tex("textures/armors/riot_shield_grey.png"));
        TileEntityItemRendererTGShield.registerShield(TGArmors.ballistic_shield,
                new ModelBallisticShield(),
                tex("textures/armors/ballistic_shield.png"),
                tex("textures/armors/ballistic_shield_black.png"),
                tex("textures/armors/ballistic_shield_green.png"),
                tex("textures/armors/ballistic_shield_grey.png"));
        // Same layout as above: base, then _silver and _green.
        TileEntityItemRendererTGShield.registerShield(TGArmors.advanced_shield,
                new ModelAdvancedShield(),
                getTextures("textures/armors/advanced_shield", "silver", "green"));

        // Blocking predicate for all shields
        ResourceLocation blocking = new ResourceLocation("blocking");
        // Only items listed in TGArmors.shields get the "blocking" predicate.
        for (GenericShield shield : TGArmors.shields) {
            ItemProperties.register(shield, blocking, (stack, level, entity, seed) -> {
                // Gives 1 only for a non-null entity whose m_6117_ is true and whose m_21211_ is
                // this very stack (reference equality, not an equal copy). A null entity gives 0.
                return entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F;
            });
        }
    }
}
