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
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = new Registry<>("block");
	public static final IForgeRegistry<Item> ITEMS = new Registry<>("item");
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>("block_entity_type");
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new Registry<>("menu");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");

	private ForgeRegistries() {
	}

	/** All registries in the order registration fills them: blocks before the items that place them. */
	public static List<IForgeRegistry<?>> all() {
		return List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES, ENTITY_TYPES, MENU_TYPES, SOUND_EVENTS);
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
