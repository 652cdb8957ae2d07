/*
 * Contract for an entity model built from TGModelRenderer parts: it lists its parts, poses them
 * from animation inputs, and may give a vertical render offset, which is zero by default.
 */
package ixvono.client.models.npcs;

import java.util.List;

import net.minecraft.world.entity.Entity;

import ixvono.client.models.TGModelRenderer;

public interface ITGEntityModel {
	public List<TGModelRenderer> getRenderedParts();
	
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity);
	
	public default float getRenderOffsetY() {
		return 0f;
	}
	
}
