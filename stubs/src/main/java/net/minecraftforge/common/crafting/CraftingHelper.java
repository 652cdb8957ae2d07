// Stand-in for the host's class of this name: the registered ingredient types, and reading ingredients from JSON and the network.
package net.minecraftforge.common.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public final class CraftingHelper {
	private static final Map<ResourceLocation, IIngredientSerializer<?>> SERIALIZERS = new LinkedHashMap<>();

	private CraftingHelper() {
	}

	public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation id, IIngredientSerializer<T> serializer) {
		if (SERIALIZERS.putIfAbsent(id, serializer) != null) throw new IllegalStateException("Duplicate ingredient serializer " + id);
		return serializer;
	}

	/** The id a serializer was registered under; null when it is not registered. */
	public static ResourceLocation getID(IIngredientSerializer<?> serializer) {
		return SERIALIZERS.entrySet().stream().filter(e -> e.getValue() == serializer).map(Map.Entry::getKey).findFirst().orElse(null);
	}

	/** {"type": id, ...} through that type's serializer, or {"item": id}. */
	public static Ingredient getIngredient(JsonElement json) {
		JsonObject obj = json.getAsJsonObject();
		if (obj.has("type")) return serializer(new ResourceLocation(obj.get("type").getAsString())).parse(obj);
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(obj.get("item").getAsString()));
		if (item == null) throw new JsonSyntaxException("Unknown item " + obj.get("item"));
		return Ingredient.of(item);
	}

	public static Ingredient getIngredient(ResourceLocation type, FriendlyByteBuf buffer) {
		return serializer(type).parse(buffer);
	}

	private static IIngredientSerializer<?> serializer(ResourceLocation type) {
		IIngredientSerializer<?> serializer = SERIALIZERS.get(type);
		if (serializer == null) throw new JsonSyntaxException("Unknown ingredient type " + type);
		return serializer;
	}
}
