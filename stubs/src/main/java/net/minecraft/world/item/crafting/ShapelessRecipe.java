// Stand-in for the host's class of this name: a crafting recipe whose ingredients may lie anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;

/**
 * Matching gathers the filled slots and, in assign, backtracks through which ingredient each stack
 * takes, so no ingredient serves two stacks and a stack that fits several ingredients can still
 * lead to a match.
 */
public class ShapelessRecipe implements CraftingRecipe {
	private final ResourceLocation id;
	private final String group;
	private final CraftingBookCategory category;
	private final ItemStack result;
	private final NonNullList<Ingredient> ingredients;

	public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
		this.id = id;
		this.group = group;
		this.category = category;
		this.result = result;
		this.ingredients = ingredients;
	}

	/** Every filled slot takes one ingredient, and every ingredient one slot. */
	@Override
	public boolean m_5818_(Container container, Level level) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < container.m_6643_(); i++) {
			if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
		}
		return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
	}

	private boolean assign(List<ItemStack> stacks, int next, boolean[] used) {
		if (next == stacks.size()) return true;
		for (int i = 0; i < used.length; i++) {
			if (used[i] || !ingredients.get(i).test(stacks.get(next))) continue;
			used[i] = true;
			if (assign(stacks, next + 1, used)) return true;
			used[i] = false;
		}
		return false;
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
		return result.m_41777_();
	}

	@Override
	public boolean m_8004_(int width, int height) {
		return width * height >= ingredients.size();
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
		return RecipeSerializer.f_44077_;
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

	static class Serializer implements RecipeSerializer<ShapelessRecipe> {
		@Override
		public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
			// An empty or oversized ingredient list is accepted here, while the game's serializer
			// throws when there are no ingredients or more than fit in the crafting grid.
			List<JsonElement> list = json.getAsJsonArray("ingredients").asList();
			NonNullList<Ingredient> ingredients = NonNullList.m_122780_(list.size(), Ingredient.EMPTY);
			for (int i = 0; i < list.size(); i++) {
				ingredients.set(i, CraftingHelper.getIngredient(list.get(i)));
			}
			return new ShapelessRecipe(id, json.has("group") ? json.get("group").getAsString() : "", CraftingBookCategory.fromJson(json),
					ShapedRecipe.itemStackFromJson(json.getAsJsonObject("result")), ingredients);
		}

		@Override
		public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
			String group = buffer.m_130277_();
			CraftingBookCategory category = CraftingBookCategory.values()[buffer.m_130242_()];
			NonNullList<Ingredient> ingredients = NonNullList.m_122780_(buffer.m_130242_(), Ingredient.EMPTY);
			for (int i = 0; i < ingredients.size(); i++) {
				ingredients.set(i, Ingredient.fromNetwork(buffer));
			}
			return new ShapelessRecipe(id, group, category, buffer.m_130267_(), ingredients);
		}

		@Override
		public void m_6178_(FriendlyByteBuf buffer, ShapelessRecipe recipe) {
			buffer.m_130070_(recipe.group);
			buffer.m_130130_(recipe.category.ordinal());
			buffer.m_130130_(recipe.ingredients.size());
			recipe.ingredients.forEach(i -> i.toNetwork(buffer));
			buffer.m_130055_(recipe.result);
		}
	}
}
