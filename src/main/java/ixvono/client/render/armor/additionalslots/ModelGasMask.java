/*
 * Builds a gas mask as a head_root holding four pieces: an 8×8×8 head cube placed like the
 * player's head, a 4×3×1 front plate, a tilted filter mount and an angled filter. The registry
 * pairs it with one texture. bake keeps the head_root part, which serves as the main part attached
 * to the head.
 */
package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Gas mask model: head cube, front plate, filter mount and filter under one head root.
 */
public class ModelGasMask extends TGAdditionalSlotModel {
    private ModelPart root;

    public ModelGasMask() {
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

        TGSlotPart front = part(9, 17);
        front.addBox(0.0F, 0.0F, 0.0F, 4, 3, 1);
        front.setRotationPoint(-2.0F, -3.0F, -5.0F);
        front.mirror = true;
        headRoot.addChild("front", front);

        TGSlotPart filterMount = part(0, 17);
        filterMount.addBox(0.0F, 0.0F, 0.0F, 3, 3, 1);
        filterMount.setRotationPoint(-1.5F, -2.2F, -8.0F);
        filterMount.mirror = true;
        // Tilts the mount about 19° about X, so it leans with the face instead of sticking
        // straight out at z -8.
        setRotation(filterMount, 0.3346075F, 0.0F, 0.0F);
        headRoot.addChild("filter_mount", filterMount);

        TGSlotPart filter = part(20, 17);
        filter.addBox(-1.0F, -1.0F, 0.0F, 2, 2, 2);
        filter.setRotationPoint(0.0F, -0.9F, -7.0F);
        filter.mirror = true;
        // Turns the filter 20° about X, -13° about Y and 45° about Z, so the 2×2×2 cube sits
        // angled in front of the mount.
        setRotation(filter, 0.3490659F, -0.2268928F, 0.7853982F);
        headRoot.addChild("filter", filter);

        addRoot("head_root", headRoot);
    }

    @Override
    public void bake(ModelPart root) {
        // The name must match the addRoot call in the constructor.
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
