// Stand-in for the host's class of this name: the entity model layers, baked on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
	private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

	/** Adds a layer definition, as the game does for each one registered. */
	public void register(ModelLayerLocation location, LayerDefinition definition) {
		roots.put(location, definition);
	}

	/** The layers known. */
	public Map<ModelLayerLocation, LayerDefinition> roots() {
		return Map.copyOf(roots);
	}

	/** bakeLayer */
	public ModelPart m_171103_(ModelLayerLocation location) {
		LayerDefinition definition = roots.get(location);
		if (definition == null) {
			throw new IllegalArgumentException("No model for layer " + location);
		}
		return definition.m_171564_();
	}
}
