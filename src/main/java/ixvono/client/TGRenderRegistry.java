package ixvono.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.client.render.item.IItemRenderer;

/**
 * Maps {@link Item}s to their {@link IItemRenderer}s on the client.
 *
 * <p>Items with no registered renderer have no BEWLR output (see {@code IxvonoBEWLR}).</p>
 */
public final class TGRenderRegistry {

    /**
     * Keyed by Item instance.
     */
    private static final Map<Item, IItemRenderer> REGISTRY = new HashMap<>();

    private TGRenderRegistry() {
    }

    /** Registers {@code renderer} as the renderer for {@code item}. */
    public static void register(Item item, IItemRenderer renderer) {
        // Registering the same item again replaces its earlier renderer.
        REGISTRY.put(item, renderer);
    }

    /**
     * Registers {@code renderer} for the item {@code ixvono:<itemName>}; call it once items are
     * registered. A name no item carries registers nothing.
     */
    public static void register(String itemName, IItemRenderer renderer) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("ixvono", itemName));
        if (item != null) {
            register(item, renderer);
        }
    }

    /** Every registered renderer by item, read-only (the developer self-check walks it). */
    public static Map<Item, IItemRenderer> getRegisteredRenderers() {
        return Collections.unmodifiableMap(REGISTRY);
    }

    /** Returns the renderer registered for {@code item}, or null if none. */
    public static IItemRenderer get(Item item) {
        return REGISTRY.get(item);
    }
}
