// Stand-in for the host's class of this name: the game's registries, filled when the loader fires registration.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Registries are insertion-ordered maps with an identity reverse lookup, filled in the order all()
 * lists; unlike Forge, an unknown key or value gives null even in registries with a default entry
 * such as air.
 */
public final class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = new Registry<>("block");
	public static final IForgeRegistry<Item> ITEMS = new Registry<>("item");
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>("block_entity_type");
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new Registry<>("menu");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");
	public static final IForgeRegistry<net.minecraft.world.level.material.Fluid> FLUIDS = new Registry<>("fluid");
	static {
		// the game's own fluids are there before any mod's
		FLUIDS.register(new ResourceLocation("water"), net.minecraft.world.level.material.Fluids.f_76193_);
		// Only water and a new lava Fluid start here; the game's fluid registry also holds empty
		// and flowing fluids, with its own lava.
		FLUIDS.register(new ResourceLocation("lava"), new net.minecraft.world.level.material.Fluid(null));
	}
	private static final IForgeRegistry<net.minecraftforge.fluids.FluidType> FLUID_TYPES = new Registry<>("forge:fluid_type");

	public static final class Keys {
		public static final net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<net.minecraftforge.fluids.FluidType>> FLUID_TYPES =
				net.minecraft.resources.ResourceKey.createRegistryKey(new ResourceLocation("forge", "fluid_type"));
	}
	public static final IForgeRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = new Registry<>("mob_effect");
	public static final IForgeRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTES = new Registry<>("attribute");
	/** The game's own creative tab registry, reached through DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ...). */
	static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new Registry<>("creative_mode_tab");

	public static final IForgeRegistry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS = new Registry<>("recipe_serializer");
	public static final IForgeRegistry<net.minecraft.world.item.alchemy.Potion> POTIONS = new Registry<>("potion");

	private ForgeRegistries() {
	}

	/** All registries in the order registration fills them: blocks before the items that place them. */
	public static List<IForgeRegistry<?>> all() {
		return List.of(BLOCKS, FLUID_TYPES, FLUIDS, ITEMS, BLOCK_ENTITY_TYPES, ENTITY_TYPES, MENU_TYPES, SOUND_EVENTS, MOB_EFFECTS, ATTRIBUTES, CREATIVE_MODE_TABS, RECIPE_SERIALIZERS, POTIONS);
	}

	private static final class Registry<V> implements IForgeRegistry<V> {
		private final ResourceLocation name;
		private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
		private final Map<V, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

		Registry(String name) {
			this.name = new ResourceLocation(name);
		}

		@Override
		public ResourceLocation getRegistryName() {
			return name;
		}

		@Override
		public ResourceLocation getKey(V value) {
			return byValue.get(value);
		}

		@Override
		public V getValue(ResourceLocation key) {
			return byKey.get(key);
		}

		@Override
		public boolean containsKey(ResourceLocation key) {
			return byKey.containsKey(key);
		}

		@Override
		public Collection<V> getValues() {
			return byKey.values();
		}

		@Override
		public void register(ResourceLocation key, V value) {
			if (byKey.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate " + name + " entry " + key);
			byValue.put(value, key);
		}
	}
}
