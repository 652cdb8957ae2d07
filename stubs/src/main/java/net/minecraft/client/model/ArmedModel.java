// Stand-in for the host's class of this name: a model with arms that hold items.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
	/** translateToHand */
	void m_6002_(HumanoidArm arm, PoseStack pose);
}
