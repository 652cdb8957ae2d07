/*
 * Builds the anti-grav back pack as one back_back root holding eight child pieces: two rockets,
 * four small boxes and two back plates. The registry turns a new instance into a layer definition,
 * then bakes another instance against the baked layer root, which is when bake stores the
 * back_back part. The registry pairs this model with five textures, picked by the stack's camo
 * index.
 */
package ixvono.client.render.armor.additionalslots;

import net.minecraft.client.model.geom.ModelPart;

/** AntiGravPack — back-mounted model with 5 texture variants. */
public class ModelAntiGravPack extends TGAdditionalSlotModel {
    private ModelPart backBack;

    public ModelAntiGravPack() {
        this.textureWidth = 32;
        this.textureHeight = 32;

        TGSlotPart backBackDef = part(16, 0);
        backBackDef.setRotationPoint(-1.0F, 1.0F, 2.0F);
        backBackDef.addBox(-2.0F, 0.0F, 0.0F, 6, 6, 3, 0.0F);

        TGSlotPart rocketL = part(0, 0);
        // The rocket boxes span local x -2 to 0. Here, with the pivot at 6, that is 4 to 6 inside
        // a root pivoted at x -1, so 3 to 5 overall. rocketR, at pivot -2, lands at -5 to -3,
        // mirroring this one about x 0.
        rocketL.setRotationPoint(6.0F, -0.5F, 0.5F);
        rocketL.addBox(-2.0F, 0.0F, 0.0F, 2, 7, 2, 0.0F);
        backBackDef.addChild("rocket_l", rocketL);

        TGSlotPart box1 = part(0, 10);
        box1.setRotationPoint(5.0F, 3.5F, 2.5F);
        box1.addBox(-2.0F, 0.0F, 0.0F, 2, 1, 1, 0.0F);
        backBackDef.addChild("box1", box1);

        TGSlotPart back3 = part(6, 10);
        back3.setRotationPoint(0.0F, 4.0F, 6.0F);
        back3.addBox(-1.5F, -3.0F, -3.5F, 3, 3, 3, 0.0F);
        // 0.7853982 rad is 45° about Z, so the 3×3×3 cube sits turned on its edge like a diamond.
        setRotation(back3, 0.0F, 0.0F, 0.7853982F);
        backBackDef.addChild("back3", back3);

        TGSlotPart back2 = part(20, 11);
        back2.setRotationPoint(-0.5F, 2.0F, 5.0F);
        back2.addBox(-1.0F, -1.0F, -2.0F, 5, 4, 1, 0.0F);
        backBackDef.addChild("back2", back2);

        TGSlotPart box3 = part(0, 10);
        box3.setRotationPoint(-2.0F, 4.5F, 5.5F);
        box3.addBox(-1.0F, -1.0F, 2.0F, 2, 1, 1, 0.0F);
        // A half turn (π rad) about Y flips which way the box faces. It is applied to box3 and
        // box4 but not to box1 and box2.
        setRotation(box3, 0.0F, 3.1415927F, 0.0F);
        backBackDef.addChild("box3", box3);

        TGSlotPart rocketR = part(0, 0);
        rocketR.setRotationPoint(-2.0F, -0.5F, 0.5F);
        rocketR.addBox(-2.0F, 0.0F, 0.0F, 2, 7, 2, 0.0F);
        backBackDef.addChild("rocket_r", rocketR);

        TGSlotPart box4 = part(0, 10);
        box4.setRotationPoint(-2.0F, 2.5F, 5.5F);
        box4.addBox(-1.0F, -1.0F, 2.0F, 2, 1, 1, 0.0F);
        setRotation(box4, 0.0F, 3.1415927F, 0.0F);
        backBackDef.addChild("box4", box4);

        TGSlotPart box2 = part(0, 10);
        box2.setRotationPoint(5.0F, 1.5F, 2.5F);
        box2.addBox(-2.0F, 0.0F, 0.0F, 2, 1, 1, 0.0F);
        backBackDef.addChild("box2", box2);

        addRoot("back_back", backBackDef);
    }

    @Override
    public void bake(ModelPart root) {
        // The name must match the one given to addRoot below. Otherwise the lookup fails and
        // mainPart has nothing to return.
        this.backBack = root.m_171324_("back_back");
        super.bake(root);
    }

    @Override
    public Attach attach() {
        return Attach.BODY;
    }

    @Override
    protected ModelPart mainPart() {
        // Null until bake has run.
        return backBack;
    }
}
