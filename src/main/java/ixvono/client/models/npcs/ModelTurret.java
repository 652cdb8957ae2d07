package ixvono.client.models.npcs;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * NPC turret model: the base, which turns with yaw, and the mount, which also pitches. Their
 * geometry is art that is not part of this tree, so the parts have no boxes.
 */
public class ModelTurret {

	public final ModelPart base;
	public final ModelPart mount;

	public ModelTurret(ModelPart root) {
		this.base = root.m_171324_("base");
		this.mount = root.m_171324_("mount");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		mesh.m_171576_().m_171599_("base", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
		mesh.m_171576_().m_171599_("mount", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}
}
