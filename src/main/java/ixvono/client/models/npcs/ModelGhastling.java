/*
 * Holds a root part baked from an empty 64×32 layer and draws it with the given light and overlay.
 * Its per-frame pose method does nothing, so the root keeps its baked pose.
 */
package ixvono.client.models.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

/** Ghastling model. Its geometry is art that is not part of this tree, so the root has no boxes. */
public class ModelGhastling<T extends Entity> extends EntityModel<T> {

	private final ModelPart root;

	public ModelGhastling(ModelPart root) {
		this.root = root;
	}

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.m_171565_(new MeshDefinition(), 64, 32);
	}

	/**
	 * With no parts below the root, there is nothing to pose from limb swing or head angles.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.m_104301_(poseStack, buffer, packedLight, packedOverlay);
	}
}
