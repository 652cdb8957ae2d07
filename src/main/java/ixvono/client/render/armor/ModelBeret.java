/*
 * Builds a beret armor model on a 32 by 32 texture from two boxes, a top and a tilted side piece,
 * both attached to the head part.
 */
package ixvono.client.render.armor;

public class ModelBeret extends TGArmorModelBase{

    public TGArmorPart berettop;
    public TGArmorPart beretside;

    public ModelBeret(){
        textureWidth = 32;
        textureHeight = 32;
        // No boxes are added to the head or headwear here, so the geometry this constructor adds
        // comes only from the beret pieces attached below.
        this.bipedHead = new TGArmorPart(this, this.textureWidth, this.textureHeight);
        this.bipedHead.setRotationPoint(0, 0, 0);
        this.bipedHeadwear = new TGArmorPart(this, this.textureWidth, this.textureHeight);
        this.bipedHeadwear.setRotationPoint(0, 0, 0);
        
        this.berettop = new TGArmorPart(this, 0, 0);
        this.berettop.setRotationPoint(0, 0, 0);
        this.berettop.addBox(-2, -8.7f, -4, 6, 2, 8, 0.7f);
        this.beretside = new TGArmorPart(this, 0, 11);
        this.beretside.setRotationPoint(-2.7f, -8.5f, -4);
        this.beretside.addBox(-3, 0, 0, 3, 2, 8, 0.65f);
        // Tilts the side piece about the z axis by -0.6109 radians, which is -35 degrees.
        this.setRotateAngle(beretside, 0, 0, -0.6108652381980153f);

        bipedHead.addChild(berettop);
        bipedHead.addChild(beretside);
    }

}
