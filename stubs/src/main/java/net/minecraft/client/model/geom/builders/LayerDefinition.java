// Stand-in for the host's class of this name: a model's part tree and texture size, ready to bake.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
	private final MeshDefinition mesh;

	private LayerDefinition(MeshDefinition mesh) {
		this.mesh = mesh;
	}

	/** create */
	public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
		return new LayerDefinition(mesh);
	}

	/** bakeRoot: the part tree baked into model parts */
	public ModelPart m_171564_() {
		return mesh.m_171576_().bake();
	}
}
