// Stand-in for the host's class of this name: takes the config specs of the mod being constructed.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();
	private final List<ModConfig> configs = new ArrayList<>();
	private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
	private String activeModId;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(type, spec, activeModId));
	}

	/** A service the mod offers the game, such as its config screen for the mods list. */
	public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
		extensionPoints.put(point, extension);
	}

	/** What the game asks for, e.g. when the mods list's "Config" button is pressed; null if none. */
	public <T> T extensionPoint(Class<T> point) {
		Supplier<?> extension = extensionPoints.get(point);
		return extension == null ? null : point.cast(extension.get());
	}

	/** Set by the loader before it constructs the mod. */
	public void setActiveModId(String modId) {
		this.activeModId = modId;
	}

	public List<ModConfig> configs() {
		return List.copyOf(configs);
	}
}
