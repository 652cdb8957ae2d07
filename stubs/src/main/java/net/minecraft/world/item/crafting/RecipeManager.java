// Stand-in for the host's class of this name: the recipes of the loaded data packs, by id.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
	private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

	/** Reads one recipe file through the serializer its "type" names. */
	public void load(ResourceLocation id, JsonObject json) {
		ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
		RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
		if (serializer == null) throw new JsonSyntaxException("Unknown recipe serializer " + type + " in " + id);
		recipes.put(id, serializer.m_6729_(id, json));
	}

	public Optional<Recipe<?>> byKey(ResourceLocation id) {
		return Optional.ofNullable(recipes.get(id));
	}

	public Map<ResourceLocation, Recipe<?>> recipes() {
		return recipes;
	}

	/** The first recipe of the type that matches the container. */
	@SuppressWarnings("unchecked")
	public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) {
		return recipes.values().stream().filter(r -> r.getType() == type).map(r -> (T) r)
				.filter(r -> r.m_5818_(container, level)).findFirst();
	}
}
