/*
 * Draws a glider as a back pack with twelve wing pieces that are shown only while the player's
 * extended data marks them as gliding. The pack and each wing are added as separate roots, not as
 * children. So bake records every baked position, and setupAnim shifts each part by the player
 * body's position and copies its rotation every frame. render then draws the pack and only the
 * wings flagged visible in that pass.
 */
package ixvono.client.render.armor.additionalslots;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;

import ixvono.capabilities.TGExtendedPlayer;

/** Glider — back pack plus wings that are only shown while {@link TGExtendedPlayer#isGliding}. */
public class ModelGlider extends TGAdditionalSlotModel {
    /**
     * Must list exactly the names given to addWing, because bake looks each one up. The order
     * fixes the index pairing between wings and wingBase.
     */
    private static final String[] WING_NAMES = {
            "mid_r01", "top_r01", "top_r02", "mid_r02",
            "top_l01", "top_l02", "inner_r02", "mid_l02",
            "mid_l01", "inner_r01", "inner_l02", "inner_l01"};

    private ModelPart backBack;
    private final List<ModelPart> wings = new ArrayList<>();
    /**
     * Baked pivot of each wing, at the same index as in wings, kept so each frame's offset starts
     * from the original position rather than piling up.
     */
    private final List<float[]> wingBase = new ArrayList<>();
    /**
     * Baked pivot of the pack, used the same way as wingBase.
     */
    private float[] backBase = new float[3];

    public ModelGlider() {
        this.textureWidth = 32;
        this.textureHeight = 32;

        TGSlotPart backBackDef = part(0, 0);
        backBackDef.addBox(-3.0F, 0.5F, 2.0F, 7, 10, 4);
        backBackDef.setRotationPoint(-0.5F, 0.0F, 0.0F);
        backBackDef.mirror = true;
        addRoot("back_back", backBackDef);

        // Right-side pieces use negative x and left-side ones positive. For example, top_r01 spans
        // -9.5 to -3.5 and top_l01 spans 3.5 to 9.5, mirrored about x 0.
        addWing("mid_r01", 23, 0, 0.0F, -1.0F, 1.0F, 1, 7, 2, -9.5F, 3.0F, 3.0F);
        addWing("top_r01", 13, 15, 0.0F, -1.0F, 1.0F, 6, 1, 2, -9.5F, 2.0F, 3.0F);
        addWing("top_r02", 13, 15, 0.0F, -1.0F, 1.0F, 6, 1, 2, -15.5F, 3.0F, 3.0F);
        addWing("mid_r02", 21, 19, 0.0F, -1.0F, 1.0F, 1, 6, 2, -16.5F, 4.0F, 3.0F);
        addWing("top_l01", 13, 15, 0.0F, -1.0F, 1.0F, 6, 1, 2, 3.5F, 2.0F, 3.0F);
        addWing("top_l02", 13, 15, 0.0F, -1.0F, 1.0F, 6, 1, 2, 9.5F, 3.0F, 3.0F);
        addWing("inner_r02", 0, 24, 0.0F, -1.0F, 1.0F, 6, 6, 1, -15.5F, 4.0F, 3.5F);
        addWing("mid_l02", 21, 19, 0.0F, -1.0F, 1.0F, 1, 6, 2, 15.5F, 4.0F, 3.0F);
        addWing("mid_l01", 23, 0, 0.0F, -1.0F, 1.0F, 1, 7, 2, 8.5F, 3.0F, 3.0F);
        addWing("inner_r01", 0, 15, 0.0F, -1.0F, 1.0F, 5, 7, 1, -8.5F, 3.0F, 3.5F);
        addWing("inner_l02", 0, 24, 0.0F, -1.0F, 1.0F, 6, 6, 1, 9.5F, 4.0F, 3.5F);
        addWing("inner_l01", 0, 15, 0.0F, -1.0F, 1.0F, 5, 7, 1, 3.5F, 3.0F, 3.5F);
    }

    /**
     * Each wing becomes its own root under the given name, so it moves only through pose in
     * setupAnim.
     */
    private void addWing(String name, int u, int v, float bx, float by, float bz,
                         int w, int h, int d, float px, float py, float pz) {
        TGSlotPart p = part(u, v);
        p.addBox(bx, by, bz, w, h, d);
        p.setRotationPoint(px, py, pz);
        p.mirror = true;
        addRoot(name, p);
    }

    @Override
    public void bake(ModelPart root) {
        this.backBack = root.m_171324_("back_back");
        // Captures the pivots before any posing, since setupAnim overwrites the live pivot fields
        // each frame.
        this.backBase = new float[]{backBack.f_104200_, backBack.f_104201_, backBack.f_104202_};
        // Cleared so a second bake does not double the lists and break the index pairing.
        this.wings.clear();
        this.wingBase.clear();
        for (String name : WING_NAMES) {
            ModelPart p = root.m_171324_(name);
            wings.add(p);
            wingBase.add(new float[]{p.f_104200_, p.f_104201_, p.f_104202_});
        }
        super.bake(root);
    }

    @Override
    public Attach attach() {
        return Attach.BODY;
    }

    @Override
    protected ModelPart mainPart() {
        return backBack;
    }

    @Override
    public void setupAnim(PlayerModel<AbstractClientPlayer> parent, AbstractClientPlayer entity, float partialTicks) {
        boolean gliding = false;
        TGExtendedPlayer props = TGExtendedPlayer.get(entity);
        // Without extended data, gliding stays false and every wing is hidden.
        if (props != null) {
            gliding = props.isGliding;
        }
        pose(backBack, backBase, parent);
        for (int i = 0; i < wings.size(); i++) {
            ModelPart p = wings.get(i);
            pose(p, wingBase.get(i), parent);
            // Visibility is reset every frame, so wings vanish as soon as gliding ends.
            p.f_104207_ = gliding;
        }
    }

    /** Offsets the part's baked position by the parent body position and copies its rotation. */
    private static void pose(ModelPart p, float[] base, PlayerModel<AbstractClientPlayer> parent) {
        // Adds rather than copies. If the body's y is 2, mid_r01's baked y of 3 becomes 5.
        p.f_104200_ = base[0] + parent.f_102810_.f_104200_;
        p.f_104201_ = base[1] + parent.f_102810_.f_104201_;
        p.f_104202_ = base[2] + parent.f_102810_.f_104202_;
        p.f_104203_ = parent.f_102810_.f_104203_;
        p.f_104204_ = parent.f_102810_.f_104204_;
        p.f_104205_ = parent.f_102810_.f_104205_;
    }

    @Override
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        // The pack is drawn whatever its visible flag says, while each wing is checked.
        backBack.m_104301_(poseStack, buffer, packedLight, packedOverlay);
        for (ModelPart p : wings) {
            if (p.f_104207_) {
                p.m_104301_(poseStack, buffer, packedLight, packedOverlay);
            }
        }
    }
}
