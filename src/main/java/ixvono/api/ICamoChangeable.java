package ixvono.api;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * API for items that come in several camouflage variants.
 *
 * <p>Addon authors should reach such an item through {@link #of(ItemStack)} rather
 * than casting to internal classes.</p>
 */
public interface ICamoChangeable {

	/** Number of camo variations. */
	int getCamoCount();

	/** The current camo index of the stack. */
	int getCurrentCamoIndex(ItemStack stack);

	/**
	 * Cycle to the next/previous camo variant.
	 *
	 * @param reverse advance backwards
	 * @return the new index
	 */
	int switchCamo(ItemStack stack, boolean reverse);

	/** A display name for the current camo. */
	Component getCurrentCamoName(ItemStack stack);

	/**
	 * The {@link ICamoChangeable} view of a stack, or {@code null} if the stack is
	 * empty, the item is not camo-able or has a single camo (nothing to cycle).
	 */
	static ICamoChangeable of(ItemStack stack) {
		// Requiring more than one variant means single-camo items count as not camo-able.
		// IxvonoAddons then returns 0 or -1 for them, and setCamo refuses them.
		if (!stack.m_41619_() && stack.m_41720_() instanceof ICamoChangeable camo && camo.getCamoCount() > 1) {
			return camo;
		}
		return null;
	}
}
