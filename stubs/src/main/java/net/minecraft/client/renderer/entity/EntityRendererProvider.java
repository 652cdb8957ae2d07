// Stand-in for the host's class of this name: makes the renderer of an entity type from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context);

	/** What renderers are made from. */
	class Context {
		private final EntityModelSet modelSet;
		final EntityRenderDispatcher dispatcher = net.minecraft.client.Minecraft.m_91087_().getEntityRenderDispatcher();

		public Context(EntityModelSet modelSet) {
			this.modelSet = modelSet;
		}
	}
}
