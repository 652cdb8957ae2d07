// Stand-in for the host's class of this name: the serializer of a code-only crafting recipe, which carries just its category.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
	public interface Factory<T> {
		T create(ResourceLocation id, CraftingBookCategory category);
	}

	private final Factory<T> factory;

	public SimpleCraftingRecipeSerializer(Factory<T> factory) {
		this.factory = factory;
	}

	@Override
	public T m_6729_(ResourceLocation id, JsonObject json) {
		return factory.create(id, CraftingBookCategory.fromJson(json));
	}

	@Override
	public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
		return factory.create(id, CraftingBookCategory.values()[buffer.m_130242_()]);
	}

	@Override
	public void m_6178_(FriendlyByteBuf buffer, T recipe) {
		buffer.m_130130_(recipe.m_245232_().ordinal());
	}
}
