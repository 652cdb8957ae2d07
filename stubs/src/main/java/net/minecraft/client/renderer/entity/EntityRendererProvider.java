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

		/** bakeLayer */
		public net.minecraft.client.model.geom.ModelPart m_174023_(net.minecraft.client.model.geom.ModelLayerLocation layer) {
			return modelSet.m_171103_(layer);
		}

		/** getModelManager */
		public net.minecraft.client.resources.model.ModelManager m_266367_() {
			return net.minecraft.client.Minecraft.m_91087_().m_91304_();
		}

		/** getItemInHandRenderer */
		public net.minecraft.client.renderer.ItemInHandRenderer m_234598_() {
			return net.minecraft.client.Minecraft.m_91087_().f_91063_.f_109055_;
		}
	}
}
