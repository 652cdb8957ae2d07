package ixvono;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.radiation.ItemRadiationData;
import ixvono.radiation.ItemRadiationRegistry;

/**
 * Radiation settings: the sickness thresholds, the dose lost on death, the radiation-resistance
 * attribute that players carry, and the radiation data of items, read from the item tags
 * {@code ixvono:radioactive/<amount>} (data/ixvono/tags/items/radioactive/&lt;amount&gt;.json).
 */
public final class TGRadiationSystem {

	private TGRadiationSystem() {
	}

	/** Radiation levels from which sickness, severe sickness and lethal damage set in. */
	public static final int MINOR_POISONING = 500;
	public static final int SEVERE_POISONING = 750;
	public static final int LETHAL_POISONING = 1000;
	/** Radiation a player loses on death. */
	public static final int RADLOST_ON_DEATH = 200;
	/** Highest radamount an item tag may give. */
	public static final int MAX_ITEM_RADAMOUNT = 5;

	/** Each point of resistance lowers the dose of a radiation effect tick by one. */
	public static final Attribute RADIATION_RESISTANCE = new RangedAttribute("attribute.ixvono.radiation_resistance", 0, 0, 1000);

	private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, Ixvono.MODID);

	static {
		ATTRIBUTES.register("radiation_resistance", () -> RADIATION_RESISTANCE);
	}

	/** Registers the attribute and gives it to players. */
	public static void register(IEventBus modBus) {
		ATTRIBUTES.register(modBus);
		modBus.addListener((EntityAttributeModificationEvent event) -> event.add(EntityType.PLAYER, RADIATION_RESISTANCE));
	}

	public static boolean isEnabled() {
		return TGConfig.enableRadiation();
	}

	/** Rebuilds the item radiation data from the radioactive item tags; an item in several keeps the highest amount. */
	public static void registerRadiationData() {
		ItemRadiationRegistry.clear();
		for (int amount = 1; amount <= MAX_ITEM_RADAMOUNT; amount++) {
			TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(Ixvono.MODID, "radioactive/" + amount));
			for (Item item : ForgeRegistries.ITEMS.getValues()) {
				if (new ItemStack(item).m_204117_(tag)) {
					ItemRadiationRegistry.register(item, new ItemRadiationData(amount));
				}
			}
		}
	}
}
