/*
 * Adapts a TGModelBiped to the Model type, built with RenderType::m_110431_ as its render type
 * function. setup should come before rendering: it records the base humanoid model, the slot, the
 * headwear flag and the base's f_102610_ value, then returns this. m_7695_ copies poses from base
 * when one is set, sets part visibility for the slot and renders the biped. Without setup the
 * defaults apply: no pose copy, HEAD slot, headwear shown, young false.
 */
package ixvono.client.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.EquipmentSlot;

import ixvono.client.models.armor.TGModelBiped;

public class TGArmorModel extends Model {

    protected final TGModelBiped biped;
    protected HumanoidModel<?> base;
    protected EquipmentSlot slot = EquipmentSlot.HEAD;
    protected boolean showHeadwear = true;
    protected boolean young = false;

    public TGModelBiped getBiped() {
        return biped;
    }

    public TGArmorModel(TGModelBiped biped) {
        super(RenderType::m_110431_);
        this.biped = biped;
    }

    public TGArmorModel setup(HumanoidModel<?> base, EquipmentSlot slot, boolean showHeadwear) {
        this.base = base;
        this.slot = slot;
        this.showHeadwear = showHeadwear;
        this.young = base.f_102610_;
        return this;
    }

    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (base != null) {
            biped.setPosesFrom(base);
        }
        biped.setVisibleForSlot(slot, showHeadwear);
        biped.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha, young, 0.0625f);
    }
}
