package ixvono.radiation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Radiation data by item, rebuilt by {@link ixvono.TGRadiationSystem#registerRadiationData()} on
 * every tag reload.
 */
public final class ItemRadiationRegistry {

	private static final Map<Item, ItemRadiationData> DATA = new HashMap<>();

	private ItemRadiationRegistry() {
	}

	public static void clear() {
		DATA.clear();
	}

	/** Gives an item its data, replacing what it had. */
	public static void register(Item item, ItemRadiationData data) {
		DATA.put(item, data);
	}

	@Nullable
	public static ItemRadiationData getRadiationDataFor(ItemStack stack) {
		return DATA.get(stack.m_41720_());
	}
}
