// Stand-in for the host's class of this name: what one slot of a recipe accepts, here a list of items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Matching, JSON and the network form all work from the one array of stacks fixed at construction;
 * toNetwork and fromNetwork share one layout, either a count followed by that many stacks, or -1
 * followed by a serializer id and that serializer's own data.
 */
public class Ingredient implements Predicate<ItemStack> {
	/** Accepts only an empty slot. */
	public static final Ingredient EMPTY = new Ingredient(Stream.empty());
	private final ItemStack[] items;

	protected Ingredient(Stream<ItemStack> items) {
		this.items = items.toArray(ItemStack[]::new);
	}

	public static Ingredient of(ItemLike... items) {
		return new Ingredient(Arrays.stream(items).map(ItemStack::new));
	}

	/** getItems */
	public ItemStack[] m_43908_() {
		return items;
	}

	@Override
	public boolean test(ItemStack stack) {
		// An empty ingredient gives true for a null stack in this stub, unlike the game's class,
		// which returns false for null before any other check.
		if (items.length == 0) return stack == null || stack.m_41619_();
		return stack != null && Arrays.stream(items).anyMatch(s -> s.m_41720_() == stack.m_41720_());
	}

	/** getStackingIds, sorted */
	public IntList m_43931_() {
		IntArrayList ids = new IntArrayList();
		for (ItemStack s : m_43908_()) ids.add(StackedContents.m_36496_(s));
		ids.sort(null);
		return ids;
	}

	/** isEmpty */
	public boolean m_43947_() {
		return items.length == 0;
	}

	/** A simple ingredient is sent as its items; any other names its serializer. */
	public boolean isSimple() {
		return true;
	}

	/** toJson: {"item": id}, or a list of them */
	public JsonElement m_43942_() {
		JsonArray list = new JsonArray();
		for (ItemStack s : m_43908_()) {
			JsonObject item = new JsonObject();
			item.addProperty("item", ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString());
			list.add(item);
		}
		return list.size() == 1 ? list.get(0) : list;
	}

	@SuppressWarnings("unchecked")
	public void toNetwork(FriendlyByteBuf buffer) {
		if (isSimple()) {
			buffer.m_130130_(items.length);
			for (ItemStack s : items) buffer.m_130055_(s);
		} else {
			IIngredientSerializer<Ingredient> serializer = (IIngredientSerializer<Ingredient>) ((AbstractIngredient) this).getSerializer();
			buffer.m_130130_(-1);
			buffer.m_130070_(CraftingHelper.getID(serializer).toString());
			serializer.write(buffer, this);
		}
	}

	public static Ingredient fromNetwork(FriendlyByteBuf buffer) {
		int size = buffer.m_130242_();
		if (size == -1) return CraftingHelper.getIngredient(new ResourceLocation(buffer.m_130277_()), buffer);
		ItemStack[] stacks = new ItemStack[size];
		for (int i = 0; i < size; i++) stacks[i] = buffer.m_130267_();
		return new Ingredient(Arrays.stream(stacks));
	}
}
