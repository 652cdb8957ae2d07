package ixvono.client.render.armor;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Base of the worn armour models built from {@link TGArmorPart}s: the seven biped parts, laid out
 * as a layer definition under the part names a humanoid model looks up.
 */
public class TGArmorModelBase {

    /** Texture size of the layer definition; the parts' UVs must fit inside it. */
    protected int textureWidth = 32;
    protected int textureHeight = 32;

    public TGArmorPart bipedHead = new TGArmorPart(this);
    public TGArmorPart bipedHeadwear = new TGArmorPart(this);
    public TGArmorPart bipedBody = new TGArmorPart(this);
    public TGArmorPart bipedRightArm = new TGArmorPart(this);
    public TGArmorPart bipedLeftArm = new TGArmorPart(this);
    public TGArmorPart bipedRightLeg = new TGArmorPart(this);
    public TGArmorPart bipedLeftLeg = new TGArmorPart(this);

    /** Sets the rotation angles of a part, in radians. */
    public void setRotateAngle(TGArmorPart part, float x, float y, float z) {
        part.rotateAngleX = x;
        part.rotateAngleY = y;
        part.rotateAngleZ = z;
    }

    public LayerDefinition toLayerDefinition() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        bipedHead.buildInto(root, "head");
        bipedHeadwear.buildInto(root, "hat");
        bipedBody.buildInto(root, "body");
        bipedRightArm.buildInto(root, "right_arm");
        bipedLeftArm.buildInto(root, "left_arm");
        bipedRightLeg.buildInto(root, "right_leg");
        bipedLeftLeg.buildInto(root, "left_leg");
        return LayerDefinition.m_171565_(mesh, textureWidth, textureHeight);
    }
}
