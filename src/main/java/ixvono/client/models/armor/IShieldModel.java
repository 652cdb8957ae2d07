/*
 * Declares one method that draws a shield into a vertex buffer; note that the overlay parameter
 * comes before the light parameter.
 */
package ixvono.client.models.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface IShieldModel {
	void render(PoseStack poseStack, VertexConsumer buffer, int packedOverlay, int packedLight,
			float alpha);
}
