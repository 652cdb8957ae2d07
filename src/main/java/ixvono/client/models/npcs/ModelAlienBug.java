package ixvono.client.models.npcs;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** Model layer whose geometry is art that is not part of this tree, so it has no boxes. */
public class ModelAlienBug {

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
	}
}
