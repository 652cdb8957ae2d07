package ixvono.client.render.armor.additionalslots;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGItems;
import ixvono.items.additionalslots.ItemTGSpecialSlot;

/**
 * Registry of slot-worn geometry models.
 *
 * <p>To add one: drop its model under this package and add ONE {@code register(...)}
 * line with the owning item, a model builder, and the texture array. Model layers are
 * contributed via {@link EntityRenderersEvent.RegisterLayerDefinitions}, so no separate
 * layer registration is needed.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AdditionalSlotRenderRegistry {

    /** One registered slot model + its whole texture variant range + an optional slim-arm pair. */
    public record Entry(ModelLayerLocation layer, Supplier<TGAdditionalSlotModel> builder,
                        ResourceLocation[] textures,
                        @Nullable ModelLayerLocation slimLayer,
                        @Nullable Supplier<TGAdditionalSlotModel> slimBuilder,
                        @Nullable ResourceLocation[] slimTextures) {}

    /**
     * Insertion order is kept, so layers register and bake in registration order. There is one
     * entry per item, and registering the same item again replaces it.
     */
    private static final Map<Item, Entry> ENTRIES = new LinkedHashMap<>();
    /**
     * Keyed by layer, so layer names must be unique across entries or a later bake overwrites an
     * earlier model.
     */
    private static final Map<ModelLayerLocation, TGAdditionalSlotModel> BAKED = new HashMap<>();

    private AdditionalSlotRenderRegistry() {}

    // ---------------------------------------------------------------------
    // REGISTRATION — add a new slot model here.
    //   register(item, "layer_name", ModelClass::new, textures);
    //   registerWithSlim(item, "layer_name", builder, textures, slimBuilder, slimTextures)
    //       -> slim-arm sibling layer auto-named "layer_name_slim".
    // ---------------------------------------------------------------------
    private static void registerAll() {
        // Runs lazily from the event handlers, so the TGItems suppliers are resolved only when
        // layers are registered or baked.
        register(TGItems.GAS_MASK.get(), "gasmask", ModelGasMask::new, tex("gasmask", 1));
        register(TGItems.GLIDER.get(), "glider", ModelGlider::new, tex("glider", 1));
        // The two jetpack items share one model class and texture set.
        register(TGItems.JUMPPACK.get(), "jumppack", () -> new ModelJetPack(1), tex("jetpack", 4));
        register(TGItems.JETPACK.get(), "jetpack", () -> new ModelJetPack(0), tex("jetpack", 4));
        // texture key "oxygentanks", not "scubatanks"
        register(TGItems.SCUBA_TANKS.get(), "scubatanks", ModelOxygenTanks::new, tex("oxygentanks", 1));
        register(TGItems.NIGHTVISION_GOGGLES.get(), "nightvisiongoggles", ModelNightVisionGoggles::new, tex("nightvisiongoggles", 1));
        // the only 5-variant entry
        register(TGItems.ANTI_GRAV_PACK.get(), "antigravpack", ModelAntiGravPack::new, tex("antigravpack", 5));

        // Both masks use the same model with the front plate. Only the layer name and texture
        // count differ: 4 variants against 1.
        register(TGItems.TACTICAL_MASK.get(), "tacticalmask", () -> new ModelFaceMask(true), tex("tacticalmask", 4));
        register(TGItems.OXYGEN_MASK.get(), "oxygenmask", () -> new ModelFaceMask(true), tex("oxygenmask", 1));

        // Working gloves: separate wide and slim-arm models and textures.
        registerWithSlim(TGItems.WORKING_GLOVES.get(), "workinggloves",
                () -> new ModelGloves(0.45F, false), new ResourceLocation[]{new ResourceLocation("ixvono", "textures/models/armor/working_gloves.png")},
                () -> new ModelGloves(0.45F, true), new ResourceLocation[]{new ResourceLocation("ixvono", "textures/models/armor/working_gloves_slim.png")});
    }

    // -- helpers --------------------------------------------------------------

    private static void register(Item item, String name, Supplier<TGAdditionalSlotModel> builder, ResourceLocation[] textures) {
        // With null slim fields, useSlim is always false, so the wide layer and textures are used.
        ENTRIES.put(item, new Entry(layer(name), builder, textures, null, null, null));
    }

    private static void registerWithSlim(Item item, String name, Supplier<TGAdditionalSlotModel> builder,
                                         ResourceLocation[] textures, Supplier<TGAdditionalSlotModel> slimBuilder,
                                         ResourceLocation[] slimTextures) {
        // The slim sibling gets its own layer, e.g. "workinggloves" gives "workinggloves_slim".
        ENTRIES.put(item, new Entry(layer(name), builder, textures, layer(name + "_slim"), slimBuilder, slimTextures));
    }

    private static ModelLayerLocation layer(String name) {
        // For example, "gasmask" becomes ixvono:slotgear/gasmask with layer "main".
        return new ModelLayerLocation(new ResourceLocation("ixvono", "slotgear/" + name), "main");
    }

    /** Texture variants: {@code <base>.png}, then {@code <base>_1.png}, {@code <base>_2.png}, ... */
    private static ResourceLocation[] tex(String base, int count) {
        // For example, tex("jetpack", 4) gives jetpack.png, jetpack_1.png, jetpack_2.png and
        // jetpack_3.png. A count of 0 gives an empty array, and textureFor then returns null.
        ResourceLocation[] out = new ResourceLocation[count];
        for (int i = 0; i < count; i++) {
            out[i] = new ResourceLocation("ixvono", "textures/armors/" + base + (i == 0 ? "" : "_" + i) + ".png");
        }
        return out;
    }

    // ---------------------------------------------------------------------
    // Layer contribution & baking.
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Either event may run first, so both make sure the entries exist.
        ensureRegistered();
        for (Entry e : ENTRIES.values()) {
            // The supplier builds a fresh model instance each time the definition is requested.
            event.registerLayerDefinition(e.layer(), () -> e.builder().get().toLayerDefinition());
            if (e.slimLayer() != null) {
                event.registerLayerDefinition(e.slimLayer(), () -> e.slimBuilder().get().toLayerDefinition());
            }
        }
    }

    /** Bakes every registered model. */
    @SubscribeEvent
    public static void bakeModels(EntityRenderersEvent.AddLayers event) {
        ensureRegistered();
        // Cleared so a repeated bake does not leave models from an earlier pass.
        BAKED.clear();
        for (Entry e : ENTRIES.values()) {
            bake(event, e.layer(), e.builder());
            if (e.slimLayer() != null) {
                bake(event, e.slimLayer(), e.slimBuilder());
            }
        }
    }

    private static void bake(EntityRenderersEvent.AddLayers event, ModelLayerLocation loc, Supplier<TGAdditionalSlotModel> builder) {
        // Baking uses another new instance, separate from the one that produced the layer
        // definition.
        TGAdditionalSlotModel model = builder.get();
        model.bake(event.getEntityModels().m_171103_(loc));
        BAKED.put(loc, model);
    }

    private static void ensureRegistered() {
        // The table is filled only while it is empty, so registerAll runs once as long as it adds
        // at least one entry.
        if (ENTRIES.isEmpty()) {
            registerAll();
        }
    }

    // ---------------------------------------------------------------------
    // Stack -> model / texture lookups.
    // ---------------------------------------------------------------------

    @Nullable
    public static TGAdditionalSlotModel modelFor(ItemStack stack, AbstractClientPlayer player) {
        // Null for items without an entry. It is also null before bakeModels has run, because
        // BAKED is still empty.
        Entry e = ENTRIES.get(stack.m_41720_());
        if (e == null) {
            return null;
        }
        return BAKED.get(useSlim(e, player) ? e.slimLayer() : e.layer());
    }

    /**
     * Texture for a stack, selected by the item's current camo index; out-of-range
     * indices and non-camo items fall back to variant 0.
     */
    @Nullable
    public static ResourceLocation textureFor(ItemStack stack, AbstractClientPlayer player) {
        Entry e = ENTRIES.get(stack.m_41720_());
        if (e == null) {
            return null;
        }
        ResourceLocation[] textures = useSlim(e, player) ? e.slimTextures() : e.textures();
        if (textures == null || textures.length == 0) {
            return null;
        }
        // Items that are not ItemTGSpecialSlot always use variant 0.
        int camo = 0;
        if (stack.m_41720_() instanceof ItemTGSpecialSlot gear) {
            camo = gear.getCurrentCamoIndex(stack);
        }
        // An out-of-range index falls back to variant 0. For example, camo 5 with 4 textures gives
        // textures[0].
        if (camo < 0 || camo >= textures.length) {
            camo = 0;
        }
        return textures[camo];
    }

    private static boolean useSlim(Entry e, AbstractClientPlayer player) {
        // Slim is chosen only when the entry has a slim layer and the player's m_108564_() equals
        // "slim".
        return e.slimLayer() != null && "slim".equals(player.m_108564_());
    }
}
