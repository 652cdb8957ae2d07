/*
 * Sets up shields on the client; it is subscribed to the mod bus on the client dist. onClientSetup
 * enqueues init, which registers a RenderShield for each of the riot, ballistic and advanced
 * shields. It also registers a "blocking" item property for each item in TGArmors.shields. tex and
 * getTextures build locations in the "ixvono" namespace for the shield texture variants.
 */
package ixvono.client.armor;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ixvono.TGArmors;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.armor.ModelAdvancedShield;
import ixvono.client.models.armor.ModelBallisticShield;
import ixvono.client.models.armor.ModelRiotShield;
import ixvono.client.render.item.RenderShield;
import ixvono.items.armor.GenericShield;

@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TGArmorClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(TGArmorClientSetup::init);
    }

    protected static ResourceLocation tex(String path) {
        return new ResourceLocation("ixvono", path);
    }

    /**
     * Element 0 is the base name plus ".png", and element i is the base, an underscore, suffix i-1
     * and ".png". For the advanced shield this yields textures/armors/advanced_shield.png,
     * advanced_shield_silver.png and advanced_shield_green.png in that order. With no suffixes the
     * array has one element.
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
     * Registers the shield renderers and the blocking property; TGArmorItemRenderers registers the
     * armour items' renderers.
     */
    public static void init() {
        // Shields
        TGRenderRegistry.register(TGArmors.riot_shield.get(), new RenderShield(
                new ModelRiotShield(),
                tex("textures/armors/riot_shield.png"),
                tex("textures/armors/riot_shield_black.png"),
                tex("textures/armors/riot_shield_darkgreen.png"),
                tex("textures/armors/riot_shield_grey.png")));
        TGRenderRegistry.register(TGArmors.ballistic_shield.get(), new RenderShield(
                new ModelBallisticShield(),
                tex("textures/armors/ballistic_shield.png"),
                tex("textures/armors/ballistic_shield_black.png"),
                tex("textures/armors/ballistic_shield_green.png"),
                tex("textures/armors/ballistic_shield_grey.png")));
        TGRenderRegistry.register(TGArmors.advanced_shield.get(), new RenderShield(
                new ModelAdvancedShield(),
                getTextures("textures/armors/advanced_shield", "silver", "green")));

        // Blocking predicate for all shields
        ResourceLocation blocking = new ResourceLocation("blocking");
        for (GenericShield shield : TGArmors.shields) {
            // The property reads 1.0 only when an entity is present, m_6117_ is true for it and
            // m_21211_ returns this exact stack instance, compared by reference. Every other case,
            // including a null entity, reads 0.0.
            ItemProperties.register(shield, blocking, (stack, level, entity, seed) -> {
                return entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F;
            });
        }
    }
}
