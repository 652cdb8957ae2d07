package ixvono.client.render.armor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builder-style armor part modelled on the old {@code ModelRenderer} API.
 *
 * <p>Supports {@code setTextureOffset(x,y)}, {@code addBox(...)} (each box records the
 * current texture offset and mirror flag), {@code setRotationPoint}, {@code addChild}
 * and public rotation/flag fields. {@link #buildInto} turns the collected boxes into a
 * vanilla {@link PartDefinition}.</p>
 *
 * <p>Arguments follow the legacy convention: {@code (offX, offY, offZ, w,
 * h, d)} = box start position and width/height/depth in pixels.</p>
 */
public class TGArmorPart {

    /**
     * Rotation point and angles are read only when buildInto runs, so changes made after building
     * do not reach the definition.
     */
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;

    /**
     * The mirror flag is copied into each box when addBox is called, so changing it later affects
     * only boxes added afterwards.
     */
    public boolean mirror = false;

    public boolean showModel = true;

    /**
     * The texture offset is also copied per box; setTextureOffset between addBox calls gives each
     * box its own UV start.
     */
    private int textureOffsetX;
    private int textureOffsetY;

    private final List<CubeDef> cubes = new ArrayList<>();
    private final List<TGArmorPart> children = new ArrayList<>();

    private static final class CubeDef {
        final int texU, texV;
        final float x, y, z;
        final float w, h, d;
        final float delta;
        final boolean mirror;

        /**
         * Dimensions arrive as ints and are stored widened to float.
         */
        CubeDef(int texU, int texV, float x, float y, float z,
                int w, int h, int d, float delta, boolean mirror) {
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

    /**
     * Starts with texture offset 0,0.
     */
    public TGArmorPart(TGArmorModelBase model) {
        this(model, 0, 0);
    }

    /**
     * {@code model} is accepted for compatibility with the legacy
     * {@code new TGArmorPart(this)} usage but is not used.
     */
    public TGArmorPart(TGArmorModelBase model, int texU, int texV) {
        this.textureOffsetX = texU;
        this.textureOffsetY = texV;
    }

    /** Sets the texture offset for subsequent {@link #addBox} calls. */
    public TGArmorPart setTextureOffset(int u, int v) {
        this.textureOffsetX = u;
        this.textureOffsetY = v;
        return this;
    }

    /** Compat no-op — texture size is not tracked per part. */
    public void setTextureSize(int w, int h) {
    }

    public TGArmorPart addBox(float offX, float offY, float offZ, int w, int h, int d) {
        return addBox(offX, offY, offZ, w, h, d, 0.0F);
    }

    /**
     * delta is passed as the cube deformation; 0 keeps the box at its nominal size.
     */
    public TGArmorPart addBox(float offX, float offY, float offZ, int w, int h, int d, float delta) {
        cubes.add(new CubeDef(textureOffsetX, textureOffsetY,
                offX, offY, offZ, w, h, d, delta, mirror));
        return this;
    }

    public void setRotationPoint(float x, float y, float z) {
        this.rotationPointX = x;
        this.rotationPointY = y;
        this.rotationPointZ = z;
    }

    /**
     * Children are built in insertion order, and that order decides their generated names. A child
     * added twice is built twice under two names.
     */
    public void addChild(TGArmorPart child) {
        children.add(child);
    }

    /**
     * Contributes this part (and its children, named {@code <name>_c<index>}) as a child of
     * {@code parent}.
     */
    public PartDefinition buildInto(PartDefinition parent, String name) {
        // This local shadows the field; the loop below reads this.cubes.
        CubeListBuilder cubes = CubeListBuilder.m_171558_();
        for (CubeDef c : this.cubes) {
            // Each box re-applies its own recorded offset and mirror flag, so boxes with different
            // settings do not take on each other's values.
            cubes.m_171514_(c.texU, c.texV);
            cubes.m_171555_(c.mirror);
            cubes.m_171488_(c.x, c.y, c.z, c.w, c.h, c.d,
                    new net.minecraft.client.model.geom.builders.CubeDeformation(c.delta));
            // Mirroring is switched back off after every box, so the next box starts from its own
            // recorded flag.
            cubes.m_171555_(false);
        }
        PartDefinition def = parent.m_171599_(name, cubes,
                PartPose.m_171423_(rotationPointX, rotationPointY, rotationPointZ,
                        rotateAngleX, rotateAngleY, rotateAngleZ));
        // Children are named from the parent name plus an index. For example, "head" gives
        // "head_c0" and "head_c1", and a grandchild gives "head_c0_c0". Reordering addChild calls
        // renames them.
        int i = 0;
        for (TGArmorPart child : children) {
            child.buildInto(def, name + "_c" + (i++));
        }
        return def;
    }
}
