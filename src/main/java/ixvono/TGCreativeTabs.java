package ixvono;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import ixvono.api.addon.IxvonoAddons;
import ixvono.api.addon.TGCreativeTab;
import ixvono.api.guns.IGenericGun;
import ixvono.items.guns.GenericGrenade;

/**
 * The mod's creative tabs, one per {@link TGCreativeTab}, registered under ixvono:&lt;tab&gt;. Each lists
 * the core items of its kind in registration order (guns and grenades; blocks; every other item; the
 * mod's entities have no items of their own), then the entries addons queued for it, in queue order.
 */
public final class TGCreativeTabs {

	private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Ixvono.MODID);

	public static final Map<TGCreativeTab, RegistryObject<CreativeModeTab>> TAB = new EnumMap<>(TGCreativeTab.class);

	static {
		for (TGCreativeTab tab : TGCreativeTab.values()) {
			String name = tab.name().toLowerCase(Locale.ROOT);
			TAB.put(tab, TABS.register(name, () -> CreativeModeTab.builder()
					.title(Component.m_237115_("itemGroup.ixvono." + name))
					.icon(() -> items(tab).stream().findFirst().map(ItemStack::new).orElse(ItemStack.f_41583_))
					.displayItems((parameters, output) -> items(tab).forEach(output::accept))
					.build()));
		}
	}

	private TGCreativeTabs() {
	}

	/** The items a tab lists: its core items, then its addon entries. */
	static List<Item> items(TGCreativeTab tab) {
		List<Item> items = new ArrayList<>();
		for (DeferredRegister<Item> register : List.of(TGItems.ITEMS, TGArmors.ITEMS)) {
			for (RegistryObject<Item> entry : register.getEntries()) {
				if (kind(entry.get()) == tab) {
					items.add(entry.get());
				}
			}
		}
		IxvonoAddons.creativeTabEntries(tab).forEach(entry -> items.add(entry.get().asItem()));
		return items;
	}

	private static TGCreativeTab kind(Item item) {
		if (item instanceof IGenericGun || item instanceof GenericGrenade) {
			return TGCreativeTab.GUNS;
		}
		return item instanceof BlockItem ? TGCreativeTab.BLOCKS : TGCreativeTab.ITEMS;
	}

	/** Joins the register to the mod bus; called once from the mod's constructor. */
	public static void register(IEventBus modBus) {
		TABS.register(modBus);
	}
}
