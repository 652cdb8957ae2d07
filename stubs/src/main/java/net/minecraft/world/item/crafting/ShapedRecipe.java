// Stand-in for the host's class of this name: a crafting recipe with a pattern of ingredients, placed anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Matching slides the single pattern over each offset at which it fits in the grid, and slots
 * outside the pattern must be empty. The serializer builds the ingredient list row by row, so
 * matchesAt reads it as px + py * width.
 */
public class ShapedRecipe implements CraftingRecipe {
	private final ResourceLocation id;
	private final String group;
	private final CraftingBookCategory category;
	private final int width;
	private final int height;
	private final NonNullList<Ingredient> ingredients;
	private final ItemStack result;
	private final boolean showNotification;

	public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
			NonNullList<Ingredient> ingredients, ItemStack result, boolean showNotification) {
		this.id = id;
		this.group = group;
		this.category = category;
		this.width = width;
		this.height = height;
		this.ingredients = ingredients;
		this.result = result;
		this.showNotification = showNotification;
	}

	/** The pattern at any offset in the grid, with every other slot empty. */
	@Override
	public boolean m_5818_(Container container, Level level) {
		CraftingContainer grid = (CraftingContainer) container;
		// Only the pattern as written is tried here, unlike the game's class, which also tries it
		// mirrored left to right at each offset.
		for (int x0 = 0; x0 + width <= grid.getWidth(); x0++) {
			for (int y0 = 0; y0 + height <= grid.getHeight(); y0++) {
				if (matchesAt(grid, x0, y0)) return true;
			}
		}
		return false;
	}

	private boolean matchesAt(CraftingContainer grid, int x0, int y0) {
		for (int x = 0; x < grid.getWidth(); x++) {
			for (int y = 0; y < grid.getHeight(); y++) {
				int px = x - x0, py = y - y0;
				boolean inside = px >= 0 && py >= 0 && px < width && py < height;
				if (!(inside ? ingredients.get(px + py * width) : Ingredient.EMPTY).test(grid.m_8020_(x + y * grid.getWidth()))) return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
		return result.m_41777_();
	}

	@Override
	public boolean m_8004_(int w, int h) {
		return w >= width && h >= height;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return result;
	}

	@Override
	public ResourceLocation m_6423_() {
		return id;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return RecipeSerializer.f_44076_;
	}

	@Override
	public CraftingBookCategory m_245232_() {
		return category;
	}

	@Override
	public NonNullList<Ingredient> m_7527_() {
		return ingredients;
	}

	@Override
	public String m_6076_() {
		return group;
	}

	/** getWidth */
	public int m_44220_() {
		return width;
	}

	/** getHeight */
	public int m_44221_() {
		return height;
	}

	/** showNotification */
	public boolean m_271738_() {
		return showNotification;
	}

	/** {"item": id, "count": n} */
	public static ItemStack itemStackFromJson(JsonObject json) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString()));
		if (item == null) throw new JsonSyntaxException("Unknown item " + json.get("item"));
		return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
	}

	static class Serializer implements RecipeSerializer<ShapedRecipe> {
		@Override
		public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
			// The width here comes from the first row, and three things go unchecked: that all
			// rows are that wide, that spaces are trimmed from the edges, and that every key is
			// used. The game's serializer shrinks the pattern and throws on uneven rows, unused
			// keys or a pattern larger than the grid allows.
			List<JsonElement> rows = json.getAsJsonArray("pattern").asList();
			JsonObject key = json.getAsJsonObject("key");
			int w = rows.get(0).getAsString().length();
			NonNullList<Ingredient> ingredients = NonNullList.m_122780_(w * rows.size(), Ingredient.EMPTY);
			for (int y = 0; y < rows.size(); y++) {
				String row = rows.get(y).getAsString();
				for (int x = 0; x < w; x++) {
					String c = row.substring(x, x + 1);
					if (c.equals(" ")) continue;
					if (!key.has(c)) throw new JsonSyntaxException("Pattern key '" + c + "' is not defined");
					ingredients.set(x + y * w, CraftingHelper.getIngredient(key.get(c)));
				}
			}
			return new ShapedRecipe(id, json.has("group") ? json.get("group").getAsString() : "", CraftingBookCategory.fromJson(json),
					w, rows.size(), ingredients, itemStackFromJson(json.getAsJsonObject("result")),
					!json.has("show_notification") || json.get("show_notification").getAsBoolean());
		}

		@Override
		public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
			int w = buffer.m_130242_(), h = buffer.m_130242_();
			String group = buffer.m_130277_();
			CraftingBookCategory category = CraftingBookCategory.values()[buffer.m_130242_()];
			NonNullList<Ingredient> ingredients = NonNullList.m_122780_(w * h, Ingredient.EMPTY);
			for (int i = 0; i < ingredients.size(); i++) {
				ingredients.set(i, Ingredient.fromNetwork(buffer));
			}
			return new ShapedRecipe(id, group, category, w, h, ingredients, buffer.m_130267_(), buffer.readBoolean());
		}

		@Override
		public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) {
			buffer.m_130130_(recipe.width);
			buffer.m_130130_(recipe.height);
			buffer.m_130070_(recipe.group);
			buffer.m_130130_(recipe.category.ordinal());
			recipe.ingredients.forEach(i -> i.toNetwork(buffer));
			buffer.m_130055_(recipe.result);
			buffer.writeBoolean(recipe.showNotification);
		}
	}
}
