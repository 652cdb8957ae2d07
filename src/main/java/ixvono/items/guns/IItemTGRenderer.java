package ixvono.items.guns;

import net.minecraft.world.item.ItemStack;

/**
 * Render hooks for items that render the model base and the rest of the gun separately.
 */
public interface IItemTGRenderer {

    /**
     * Tells the renderer to draw the model base apart from the rest of the gun.
     */
    boolean shouldUseRenderHack(ItemStack item);

    boolean isModelBase(ItemStack item);
}
