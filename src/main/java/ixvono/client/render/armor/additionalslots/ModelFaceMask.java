package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Face mask model: a head cube under a head root, plus an optional {@code front} plate.
 */
public class ModelFaceMask extends TGAdditionalSlotModel {
    private ModelPart root;

    /**
     * When false, the front child is left out entirely.
     */
    public ModelFaceMask(boolean hasFrontPart) {
        this.textureWidth = 32;
        this.textureHeight = 32;

        // head cube laid out like the player head (uv 0,0 · 8³ · origin -4,-8,-4)
        TGSlotPart headRoot = part(0, 0);
        headRoot.setRotationPoint(0.0F, 0.0F, 0.0F);

        TGSlotPart head = part(0, 0);
        head.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8);
        head.setRotationPoint(0.0F, 0.0F, 0.0F);
        head.mirror = true;
        headRoot.addChild("head", head);

        if (hasFrontPart) {
            TGSlotPart front = part(9, 17);
            front.addBox(0.0F, 0.0F, 0.0F, 4, 3, 1);
            // Head faces span Z -4..4, so the front plate at Z -5 with depth 1 sits directly on
            // the front face.
            front.setRotationPoint(-2.0F, -3.0F, -5.0F);
            front.mirror = true;
            headRoot.addChild("front", front);
        }

        addRoot("head_root", headRoot);
    }

    @Override
    public void bake(ModelPart root) {
        // This name must match the one given to addRoot.
        this.root = root.m_171324_("head_root");
        super.bake(root);
    }

    @Override
    public Attach attach() {
        return Attach.HEAD;
    }

    @Override
    protected ModelPart mainPart() {
        return root;
    }
}
