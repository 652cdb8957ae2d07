package ixvono.client.render.armor.additionalslots;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Minimal, self-contained model part builder in the style of a legacy {@code ModelRenderer}.
 *
 * <p>
 * Supports exactly what the extra-slot models need: a texture offset, boxes (with optional inflate), a rotation point and
 * baked rotation angles, named child parts, and a mirror flag. A part tree built from these can be converted into a
 * vanilla part definition via {@link #buildInto} — so the model stores its geometry in code, is built once, and baked
 * (rotations included) to a model part.
 * </p>
 */
public class TGSlotPart {

    /**
     * These fields are read only when buildInto runs. Changes made after that do not reach the
     * baked part.
     */
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    /**
     * mirror is copied into each box at addBox time, so set it before adding the boxes it should
     * affect.
     */
    public boolean mirror = false;

    private int textureOffsetX;
    private int textureOffsetY;

    private final List<CubeDef> cubes = new ArrayList<>();
    private final List<Named> children = new ArrayList<>();

    public TGSlotPart(int texOffX, int texOffY) {
        this.textureOffsetX = texOffX;
        this.textureOffsetY = texOffY;
    }

    /** Sets the texture origin used by subsequent {@link #addBox} calls. */
    public TGSlotPart setTextureOffset(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    /**
     * No-op; the actual texture size is taken from the texture size fields of the {@link TGAdditionalSlotModel} that
     * hosts the root part.
     */
    public void setTextureSize(int w, int h) {

    }

    /**
     * Adds a box at this part's texture origin with no inflate.
     */
    public TGSlotPart addBox(float x, float y, float z, int w, int h, int d) {
        // A delta of 0 leaves the box at its given size.
        return addBox(x, y, z, w, h, d, 0f);
    }

    /**
     * The offset, size, delta and current mirror flag are captured now. Later changes to this
     * part's texture offset or mirror do not alter this box.
     */
    public TGSlotPart addBox(float x, float y, float z, int w, int h, int d, float delta) {
        cubes.add(new CubeDef(textureOffsetX, textureOffsetY, x, y, z, w, h, d, delta, mirror));
        return this;
    }

    public void setRotationPoint(float x, float y, float z) {
        this.rotationPointX = x;
        this.rotationPointY = y;
        this.rotationPointZ = z;
    }

    public void addChild(String name, TGSlotPart child) {
        children.add(new Named(name, child));
    }

    /**
     * Recursively builds this part (boxes, rotation, children) into the given vanilla part definition.
     */
    public PartDefinition buildInto(PartDefinition parent, String name) {
        CubeListBuilder cubeList = CubeListBuilder.m_171558_();
        for (CubeDef c : cubes) {
            cubeList.m_171514_(c.texU, c.texV);
            cubeList.m_171555_(c.mirror);
            cubeList.m_171488_(c.x, c.y, c.z, c.w, c.h, c.d, new CubeDeformation(c.delta));
            // mirror is builder-wide state; reset so it does not leak to following cubes
            cubeList.m_171555_(false);
        }
        // Rotation point and angles are baked into the pose here, so setRotation after buildInto
        // has no effect.
        PartDefinition self = parent.m_171599_(name, cubeList,
                PartPose.m_171423_(rotationPointX, rotationPointY, rotationPointZ, rotateAngleX, rotateAngleY, rotateAngleZ));
        // Children are built under self, so their poses are relative to this part and they are
        // added in the order addChild saw them.
        for (Named child : children) {
            child.part.buildInto(self, child.name);
        }
        return self;
    }

    private record Named(String name, TGSlotPart part) {
    }

    private static final class CubeDef {
        final int texU, texV;
        final float x, y, z;
        final float w, h, d;
        final float delta;
        final boolean mirror;

        CubeDef(int texU, int texV, float x, float y, float z, int w, int h, int d, float delta, boolean mirror) {
            this.texU = texU;
            this.texV = texV;
            this.x = x;
            this.y = y;
            this.z = z;
            this.w = w;
            this.h = h;
            this.d = d;
            this.delta = delta;
            this.mirror = mirror;
        }
    }
}
