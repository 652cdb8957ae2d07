// Stand-in for the host's class of this name: a renderer that draws layers over its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
	/** The model the layers are drawn over. */
	M getModel();
}
