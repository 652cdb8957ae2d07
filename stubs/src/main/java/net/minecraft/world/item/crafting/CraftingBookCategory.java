// Stand-in for the host's class of this name: the recipe book tab of a crafting recipe, named by "category" in JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public enum CraftingBookCategory {
	EQUIPMENT, MISC;

	/** The "category" of a recipe file; misc when absent. */
	public static CraftingBookCategory fromJson(JsonObject json) {
		return json.has("category") ? valueOf(json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT)) : MISC;
	}
}
