// Stand-in for the host's class of this name: the client's baked models, by id; an id no one registered gives the missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
	private static final ResourceLocation MISSING = new ResourceLocation("builtin/missing");
	private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

	/** Bakes the model of the id, as model loading does for each id it was asked for. */
	public void bake(ResourceLocation location) {
		models.put(location, () -> location);
	}

	public BakedModel getModel(ResourceLocation location) {
		return models.getOrDefault(location, () -> MISSING);
	}
}
