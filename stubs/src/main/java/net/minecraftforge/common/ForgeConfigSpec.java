// Stand-in for the host's class of this name: a config file's values with defaults and ranges, read from and saved to TOML.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;
	private Path file;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = List.copyOf(values);
	}

	public boolean isLoaded() {
		return file != null;
	}

	/**
	 * Called by the loader: keeps each valid value found in the file, falls back to the default
	 * for a missing or invalid one, and writes the corrected file back.
	 */
	public void load(Path file) {
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
			config.load();
			for (ConfigValue<?> value : values) {
				value.read(config.get(value.path));
			}
		}
		this.file = file;
		save();
	}

	public void save() {
		if (file == null) {
			throw new IllegalStateException("Cannot save a config that is not loaded");
		}
		try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
			for (ConfigValue<?> value : values) {
				config.set(value.path, value.stored());
				if (value.comment != null) {
					config.setComment(value.path, value.comment);
				}
			}
			config.save();
		}
	}

	public static class Builder {
		private final List<String> current = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder push(String path) {
			current.addAll(Arrays.asList(path.split("\\.")));
			return this;
		}

		public Builder pop() {
			// Popping an empty path throws IndexOutOfBoundsException in this stub, while Forge
			// checks the count first and throws IllegalArgumentException.
			current.remove(current.size() - 1);
			return this;
		}

		public <T> ConfigValue<T> define(String path, T defaultValue) {
			return add(new ConfigValue<>(defaultValue), path);
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(defaultValue), path);
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(defaultValue, min, max), path);
		}

		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
			return add(new DoubleValue(defaultValue, min, max), path);
		}

		public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
			return add(new EnumValue<>(defaultValue), path);
		}

		private <C extends ConfigValue<?>> C add(C value, String path) {
			List<String> full = new ArrayList<>(current);
			full.addAll(Arrays.asList(path.split("\\.")));
			value.path = List.copyOf(full);
			value.comment = comment;
			comment = null;
			values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(values);
		}
	}

	public static class ConfigValue<T> {
		private final T defaultValue;
		List<String> path;
		String comment;
		private T value;

		ConfigValue(T defaultValue) {
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		public T get() {
			return value;
		}

		public void set(T value) {
			this.value = value;
		}

		/** Whether a value read from the file is usable as it is. */
		boolean accepts(Object raw) {
			return defaultValue.getClass().isInstance(raw);
		}

		@SuppressWarnings("unchecked")
		T convert(Object raw) {
			return (T) raw;
		}

		Object stored() {
			return value;
		}

		private void read(Object raw) {
			this.value = raw != null && accepts(raw) ? convert(raw) : defaultValue;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(boolean defaultValue) {
			super(defaultValue);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min, max;

		IntValue(int defaultValue, int min, int max) {
			super(defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		boolean accepts(Object raw) {
			// In this stub a number outside min to max, such as 15 for a range of 1 to 10, falls
			// back to the default, while Forge clamps it to the nearest bound, 10.
			return raw instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max;
		}

		@Override
		Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		private final double min, max;

		DoubleValue(double defaultValue, double min, double max) {
			super(defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		boolean accepts(Object raw) {
			// Out-of-range numbers give the default in this stub too, while Forge clamps them to
			// min or max.
			return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
		}

		@Override
		Double convert(Object raw) {
			return ((Number) raw).doubleValue();
		}
	}

	public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
		private final Class<V> type;

		EnumValue(V defaultValue) {
			super(defaultValue);
			this.type = defaultValue.getDeclaringClass();
		}

		@Override
		boolean accepts(Object raw) {
			// In this stub the name must match in case, while Forge's defineEnum reads enum names
			// ignoring case.
			return Arrays.stream(type.getEnumConstants()).anyMatch(c -> c.name().equals(String.valueOf(raw)));
		}

		@Override
		V convert(Object raw) {
			return Enum.valueOf(type, String.valueOf(raw));
		}

		@Override
		Object stored() {
			return get().name();
		}
	}
}
