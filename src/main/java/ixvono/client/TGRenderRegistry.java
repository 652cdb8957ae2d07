package ixvono.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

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

    /** Returns the renderer registered for {@code item}, or null if none. */
    public static IItemRenderer get(Item item) {
        return REGISTRY.get(item);
    }
}
