/*
 * Adapts a TGModelBiped to the vanilla HumanoidModel by converting its seven limb renderers into
 * the named child tree the superclass constructor expects. The m_6839_ override runs the
 * superclass step, then may overwrite the arm poses from the held item and stores the entity's
 * model scale. m_7695_ reads that stored scale, so it reflects whichever entity was last passed to
 * m_6839_.
 */
package ixvono.client.models.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import ixvono.api.guns.IGenericGun;
import ixvono.client.models.armor.TGModelBiped;
import ixvono.entities.npcs.SuperMutantBasic;

/**
 * Adapter that wraps a {@link TGModelBiped} (see {@link ModelGenericNPC}) so it
 * can be drawn as a vanilla {@link HumanoidModel}.
 */
public class NPCHumanoidModel<T extends LivingEntity> extends HumanoidModel<T> {

	/**
	 * Fixed at construction: true only for a ModelGenericNPC whose hasNPCArmPoses returns true, so
	 * any other biped model keeps the superclass arm poses.
	 */
	protected final boolean npcArmPoses;
	protected float renderScale = 1f;

	public NPCHumanoidModel(TGModelBiped model) {
		super(buildRoot(model));
		this.npcArmPoses = model instanceof ModelGenericNPC npcModel && npcModel.hasNPCArmPoses();
	}

	/**
	 * The keys must be the child names the HumanoidModel constructor reads. The converter is local
	 * and thrown away, so these parts keep the pose copied at conversion and are never synced
	 * again here.
	 */
	public static ModelPart buildRoot(TGModelBiped model) {
		TGModelPartConverter conv = new TGModelPartConverter();
		Map<String, ModelPart> children = new LinkedHashMap<>();
		children.put("head", conv.convert(model.bipedHead));
		children.put("hat", conv.convert(model.bipedHeadwear));
		children.put("body", conv.convert(model.bipedBody));
		children.put("right_arm", conv.convert(model.bipedRightArm));
		children.put("left_arm", conv.convert(model.bipedLeftArm));
		children.put("right_leg", conv.convert(model.bipedRightLeg));
		children.put("left_leg", conv.convert(model.bipedLeftLeg));
		return TGModelPartConverter.root(children);
	}

	@Override
	public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
		super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
		if (npcArmPoses) {
			setNPCArmPoses(this, entity);
		}
		// The else branch resets the scale to 1, so a scale from an earlier SuperMutantBasic does
		// not stay on this instance for the next entity.
		if(entity instanceof SuperMutantBasic supermutant) {
			this.renderScale = supermutant.getModelScale();
		}else {
			this.renderScale = 1f;
		}
	}

	/**
	 * Sets the pose of the arm holding the main-hand item (guns are held like a
	 * bow, other items as an item) and sets the other arm to empty.
	 */
	public static void setNPCArmPoses(HumanoidModel<?> model, LivingEntity npc) {
		ItemStack held = npc.m_21205_();
		// Either the mob flag or a main arm of LEFT is enough to move the item pose to the left
		// side.
		boolean leftHanded = (npc instanceof Mob mob && mob.m_21526_()) || npc.m_5737_() == HumanoidArm.LEFT;
		HumanoidModel.ArmPose pose;
		if (!held.m_41619_() && held.m_41720_() instanceof IGenericGun) {
			pose = HumanoidModel.ArmPose.BOW_AND_ARROW;
		} else if (!held.m_41619_()) {
			pose = HumanoidModel.ArmPose.ITEM;
		} else {
			pose = HumanoidModel.ArmPose.EMPTY;
		}
		// Only the chosen side gets the item pose, and the other field is forced to EMPTY, which
		// replaces whatever the superclass had set.
		if (leftHanded) {
			model.f_102815_ = pose;
			model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
		} else {
			model.f_102816_ = pose;
			model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
		}
	}
	
	public float getRenderScale() {
		return this.renderScale;
	}
	
	@Override
    public void m_7695_(PoseStack poseStack,
            VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
		// At scale 1 the draw skips the pose stack calls. Otherwise the scaling sits between the
		// calls before and after the draw, so it is undone before the next draw.
		if(renderScale != 1f) {
			poseStack.m_85836_();
			poseStack.m_85841_(renderScale, renderScale, renderScale);
			super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			poseStack.m_85849_();
		} else {
			super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
	}
}
