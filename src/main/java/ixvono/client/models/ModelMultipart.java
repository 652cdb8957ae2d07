package ixvono.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * An item model drawn in parts: the item renderer draws parts 0 to its part count - 1 one at a time,
 * so a part can move with the ammo left and the fire, reload and charge progress. The geometry of the
 * stock models is art that is not part of this tree, so they have no boxes and draw nothing.
 */
public class ModelMultipart {

	public void render(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, LivingEntity entity,
			float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, int ammoLeft, float reloadProgress,
			ItemDisplayContext transform, int part, float fireProgress, float chargeProgress) {
	}
}
