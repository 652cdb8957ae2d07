/*
 * An ingredient that matches by one of two item tags, chosen anew on every call: the preferred tag
 * while it has any items, otherwise the fallback. The Serializer fixes both tag keys when it is
 * built in code. Every parse, from JSON or buffer, returns a new ingredient sharing that
 * serializer's tags, so recipe data carries no fields of its own. Listing, matching and stacking
 * ids all go through getActiveTag, so they stay consistent with each other.
 */
package ixvono.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public class TagOrFallbackIngredient extends AbstractIngredient {

	protected final TagKey<Item> preferred;
	protected final TagKey<Item> fallback;
	protected final TagOrFallbackIngredient.Serializer serializer;

	public TagOrFallbackIngredient(TagOrFallbackIngredient.Serializer serializer) {
		// The parent gets no values; the item list, test and stacking-id overrides consult the
		// active tag instead.
		super(Stream.empty());
		this.serializer = serializer;
		this.preferred = serializer.preferred;
		this.fallback = serializer.fallback;
	}

	/**
	 * An unknown tag yields an empty Optional and so counts as having no items.
	 */
	protected static boolean hasItems(TagKey<Item> tag) {
		return BuiltInRegistries.f_257033_.m_203431_(tag).map(s -> s.m_203632_() >0).orElse(false);
	}

	/**
	 * Example: with the serializer built at common setup and nothing in forge:ingots/steel, this
	 * returns forge:ingots/iron.
	 */
	public TagKey<Item> getActiveTag(){
		return hasItems(preferred) ? preferred : fallback;
	}

	@Override
	public ItemStack[] m_43908_() {
		List<ItemStack> list = new ArrayList<>();
		// Builds fresh stacks from the registry holders on each call, so the array follows the
		// current tag contents.
		for (Holder<Item> h : BuiltInRegistries.f_257033_.m_206058_(getActiveTag())) {
			list.add(new ItemStack(h));
		}

		return list.toArray(new ItemStack[0]);
	}

	@Override
	public boolean test(@Nullable ItemStack stack) {
		// A null stack never matches; otherwise the stack must pass the m_41619_ check and carry
		// the active tag.
		return stack != null && !stack.m_41619_() && stack.m_204117_(getActiveTag());
	}

	@Override
	public IntList m_43931_() {
		ItemStack[] items = m_43908_();
		IntArrayList list = new IntArrayList(items.length);
		for(ItemStack s : items) {
			list.add(StackedContents.m_36496_(s));
		}
		// Sorted ascending; the ids are recomputed from the active tag on each call rather than
		// cached.
		list.sort(null);
		return list;
	}

	@Override
	public boolean m_43947_() {
		// Returns false regardless of how many items the active tag holds.
		return false;
	}

	@Override
	public boolean isSimple() {
		// Returning false makes Forge match this ingredient by calling test rather than only
		// through stacking ids.
		return false;
	}

	@Override
	public IIngredientSerializer<? extends Ingredient> getSerializer() {
		return serializer;
	}

	@Override
	public JsonElement m_43942_() {
		JsonObject json = new JsonObject();
		// Only the registered type id is written, which is all parse(JsonObject) needs, since it
		// reads no fields.
		json.addProperty("type", CraftingHelper.getID(serializer).toString());
		return json;
	}


	public static class Serializer implements IIngredientSerializer<TagOrFallbackIngredient> {

		protected final TagKey<Item> preferred;
		protected final TagKey<Item> fallback;

		public Serializer(String preferred, String fallback) {
			// Both strings must be valid resource locations; the keys are built once in the item
			// registry and shared by every parsed ingredient.
			this.preferred = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(preferred));
			this.fallback = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(fallback));
		}

		@Override
		public TagOrFallbackIngredient parse(FriendlyByteBuf buffer) {
			// Reads nothing, matching write, so both sides rely on their own registered
			// serializer's tags.
			return new TagOrFallbackIngredient(this);
		}

		@Override
		public TagOrFallbackIngredient parse(JsonObject json) {
			return new TagOrFallbackIngredient(this);
		}

		/**
		 * Writes no bytes, so the tag choice is never sent and each side resolves it from its own
		 * tags.
		 */
		@Override
		public void write(FriendlyByteBuf buffer, TagOrFallbackIngredient ingredient) {

		}
	}
}
