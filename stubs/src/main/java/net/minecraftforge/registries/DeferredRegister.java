// Stand-in for the host's class of this name: entries of one mod for one registry, made and registered when the registry is filled.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
	private final IForgeRegistry<T> registry;
	private final String modId;
	private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(IForgeRegistry<T> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
		return new DeferredRegister<>(registry, modId);
	}

	/** For a registry of the game's own, by its key. */
	@SuppressWarnings("unchecked")
	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modId) {
		return new DeferredRegister<>((IForgeRegistry<B>) ForgeRegistries.all().stream()
				.filter(r -> r.getRegistryName().equals(key.m_135782_())).findFirst().orElseThrow(), modId);
	}

	/** The entries in the order they were added. */
	@SuppressWarnings("unchecked")
	public Collection<RegistryObject<T>> getEntries() {
		return Collections.unmodifiableCollection((Collection<RegistryObject<T>>) (Collection<?>) entries.keySet());
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
		entries.put(object, supplier);
		return object;
	}

	/** Joins the mod bus: its entries are made and registered when registration reaches this registry. */
	public void register(IEventBus bus) {
		bus.register(new Object() {
			@SubscribeEvent
			public void onRegister(RegisterEvent event) {
				if (event.getForgeRegistry() == registry) addEntries();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void addEntries() {
		entries.forEach((object, supplier) -> {
			T value = supplier.get();
			registry.register(object.getId(), value);
			((RegistryObject<T>) object).set(value);
		});
	}
}
