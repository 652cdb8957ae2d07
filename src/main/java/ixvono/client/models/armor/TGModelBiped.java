package ixvono.client.models.armor;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Worn armour model: the seven biped parts, posed like the wearer and shown per armour slot. The
 * subclasses' geometry is art that is not part of this tree, so their parts have no boxes.
 */
public class TGModelBiped {

    public final ModelPart bipedHead = new ModelPart(Map.of());
    public final ModelPart bipedHeadwear = new ModelPart(Map.of());
    public final ModelPart bipedBody = new ModelPart(Map.of());
    public final ModelPart bipedRightArm = new ModelPart(Map.of());
    public final ModelPart bipedLeftArm = new ModelPart(Map.of());
    public final ModelPart bipedRightLeg = new ModelPart(Map.of());
    public final ModelPart bipedLeftLeg = new ModelPart(Map.of());

    /** Copies the pose of each of the wearer's parts onto the matching part. */
    public void setPosesFrom(HumanoidModel<?> base) {
        bipedHead.m_104315_(base.f_102808_);
        bipedHeadwear.m_104315_(base.f_102809_);
        bipedBody.m_104315_(base.f_102810_);
        bipedRightArm.m_104315_(base.f_102811_);
        bipedLeftArm.m_104315_(base.f_102812_);
        bipedRightLeg.m_104315_(base.rightLeg);
        bipedLeftLeg.m_104315_(base.leftLeg);
    }

    /**
     * Shows only the parts the slot covers: head (and headwear unless hidden), chest (body and
     * arms), legs (body and legs) or feet (legs).
     */
    public void setVisibleForSlot(EquipmentSlot slot, boolean showHeadwear) {
        bipedHead.f_104207_ = slot == EquipmentSlot.HEAD;
        bipedHeadwear.f_104207_ = slot == EquipmentSlot.HEAD && showHeadwear;
        bipedBody.f_104207_ = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
        bipedRightArm.f_104207_ = slot == EquipmentSlot.CHEST;
        bipedLeftArm.f_104207_ = slot == EquipmentSlot.CHEST;
        bipedRightLeg.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
        bipedLeftLeg.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
    }

    /**
     * Draws the visible parts. A young wearer's model is drawn at half size, lowered by 12 pixels
     * (scale converts pixels to blocks) so the feet stay on the ground.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, boolean young, float scale) {
        poseStack.m_85836_();
        if (young) {
            poseStack.m_252880_(0f, 12f * scale, 0f);
            poseStack.m_85841_(0.5f, 0.5f, 0.5f);
        }
        for (ModelPart part : new ModelPart[] { bipedHead, bipedHeadwear, bipedBody, bipedRightArm, bipedLeftArm, bipedRightLeg, bipedLeftLeg }) {
            if (part.f_104207_) {
                part.m_104301_(poseStack, buffer, packedLight, packedOverlay);
            }
        }
        poseStack.m_85849_();
    }
}
