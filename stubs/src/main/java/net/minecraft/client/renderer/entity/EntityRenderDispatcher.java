// Stand-in for the host's class of this name: hands entities to their renderers and knows the camera's turn.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
	/** The renderer made for each entity type. */
	public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	/** The camera's orientation; the stand-in's camera looks straight ahead unless a test turns it. */
	public final Quaternionf cameraOrientation = new Quaternionf();

	/** cameraOrientation */
	public Quaternionf m_253208_() {
		return cameraOrientation;
	}
}
