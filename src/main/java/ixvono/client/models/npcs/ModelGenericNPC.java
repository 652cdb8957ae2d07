package ixvono.client.models.npcs;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * Humanoid NPC model. Its geometry is art that is not part of this tree, so the layer holds the
 * humanoid parts at their pivots with no boxes.
 */
public class ModelGenericNPC<T extends LivingEntity> extends HumanoidModel<T> {

	public ModelGenericNPC(ModelPart root) {
		super(root);
	}

	/** The humanoid parts at their pivots; the deformation grows boxes, of which there are none. */
	public static LayerDefinition createBodyLayer(CubeDeformation deformation, int texHeight) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
		root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5, 2, 0, 0, 0, 0));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(5, 2, 0, 0, 0, 0));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.9f, 12, 0, 0, 0, 0));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.9f, 12, 0, 0, 0, 0));
		return LayerDefinition.m_171565_(mesh, 64, texHeight);
	}
}
