// Stand-in for the host's class of this name: reads a recipe from its JSON file and sends it over the network.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
	/** the shaped crafting recipe */
	RecipeSerializer<ShapedRecipe> f_44076_ = new ShapedRecipe.Serializer();
	/** the shapeless crafting recipe */
	RecipeSerializer<ShapelessRecipe> f_44077_ = new ShapelessRecipe.Serializer();

	/** fromJson */
	T m_6729_(ResourceLocation id, JsonObject json);

	/** fromNetwork */
	T m_8005_(ResourceLocation id, FriendlyByteBuf buffer);

	/** toNetwork */
	void m_6178_(FriendlyByteBuf buffer, T recipe);
}
