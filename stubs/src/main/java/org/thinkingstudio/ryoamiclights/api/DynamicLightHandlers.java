// Stand-in for the host's class of this name: the light handlers by entity type, asked for each entity's light level.
package org.thinkingstudio.ryoamiclights.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class DynamicLightHandlers {
	private static final Map<EntityType<?>, DynamicLightHandler<?>> HANDLERS = new HashMap<>();

	private DynamicLightHandlers() {
	}

	public static <T extends Entity> void registerDynamicLightHandler(EntityType<T> type, DynamicLightHandler<T> handler) {
		HANDLERS.put(type, handler);
	}

	/** The light level the handler of the entity's type gives it, 0 without one, kept in 0-15. */
	@SuppressWarnings("unchecked")
	public static <T extends Entity> int getLuminance(T entity) {
		DynamicLightHandler<T> handler = (DynamicLightHandler<T>) HANDLERS.get(entity.m_6095_());
		return handler == null ? 0 : Math.max(0, Math.min(15, handler.getLuminance(entity)));
	}
}
