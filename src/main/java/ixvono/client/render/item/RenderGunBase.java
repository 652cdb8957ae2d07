package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.TGClientAnimState;
import ixvono.client.TGMuzzleAnchor3P;
import ixvono.client.models.ModelMultipart;
import ixvono.client.render.fx.TGScreenEffect;

/**
 * Gun item renderer. It places the gun by its base translation, the offset of the display context
 * and its scale (GUI scale in the GUI), plays the recoil animation in first person from the
 * holder's fire progress, draws the muzzle flash while the holder's muzzle animation runs and
 * records the third-person muzzle point. A scoped gun also carries the scope texture and scope
 * recoil that the HUD's scope overlay reads. The mesh is drawn in its parts with the reload and fire
 * progress. The setters chain.
 */
@OnlyIn(Dist.CLIENT)
public class RenderGunBase extends RenderItemBase {

    /** Edge of the first-person scope quad; at the scope's depth it spans the screen height. */
    private static final float SCOPE_SCALE = 1f;

    private float baseX, baseY, baseZ;
    private float baseScale = 1f;
    private float guiScale = 1f;
    /** Offsets per context, rows: first person, third person, GUI, ground, fixed. */
    private float[][] transformTranslations;

    private TGScreenEffect muzzleFx;
    /** First-person muzzle point; x is taken from muzzleXLeft in the left hand. */
    private float muzzleX, muzzleXLeft, muzzleY, muzzleZ;
    private float muzzleScale = 1f;
    private float muzzleY3p, muzzleZ3p;

    private GunAnimation recoilAnim = GunAnimation.genericRecoil;
    private float[] recoilParams = {0.1f, 4f};

    private TGScreenEffect scope;
    private GunAnimation scopeRecoilAnim;
    private float[] scopeRecoilParams;

    /** A gun without a mesh: only its muzzle flash and scope are drawn. */
    public RenderGunBase() {
        this(null, 0);
    }

    public RenderGunBase(ModelMultipart model, int parts) {
        super(model, parts);
    }

    public RenderGunBase setBaseTranslation(float x, float y, float z) {
        this.baseX = x;
        this.baseY = y;
        this.baseZ = z;
        return this;
    }

    public RenderGunBase setBaseScale(float scale) {
        this.baseScale = scale;
        return this;
    }

    public RenderGunBase setGUIScale(float scale) {
        this.guiScale = scale;
        return this;
    }

    public RenderGunBase setTransformTranslations(float[][] translations) {
        this.transformTranslations = translations;
        return this;
    }

    /** Muzzle flash sprite and its first-person point: x in the right hand, y, z, size, x in the left hand. */
    public RenderGunBase setMuzzleFx(TGScreenEffect fx, float x, float y, float z, float scale, float xLeft) {
        this.muzzleFx = fx;
        this.muzzleX = x;
        this.muzzleXLeft = xLeft;
        return setMuzzleFxPos(y, z, scale);
    }

    /** A null sprite draws no flash. */
    public RenderGunBase setMuzzleFxSprite(TGScreenEffect fx) {
        this.muzzleFx = fx;
        return this;
    }

    public RenderGunBase setMuzzleFxPos(float y, float z, float scale) {
        this.muzzleY = y;
        this.muzzleZ = z;
        this.muzzleScale = scale;
        return this;
    }

    public RenderGunBase setMuzzleFXPos3P(float y, float z) {
        this.muzzleY3p = y;
        this.muzzleZ3p = z;
        return this;
    }

    /** {@code duration} is the part of the fire animation spent kicking, {@code kick} its size. */
    public RenderGunBase setRecoilAnim(GunAnimation anim, float duration, float kick) {
        this.recoilAnim = anim;
        this.recoilParams = new float[]{duration, kick};
        return this;
    }

    public RenderGunBase setScope(TGScreenEffect scope) {
        this.scope = scope;
        return this;
    }

    public RenderGunBase setScopeRecoilAnim(GunAnimation anim, float duration, float kick) {
        this.scopeRecoilAnim = anim;
        this.scopeRecoilParams = new float[]{duration, kick};
        return this;
    }

    public boolean hasScopeTexture() {
        return scope != null;
    }

    public TGScreenEffect getScope() {
        return scope;
    }

    public float getScopeScale() {
        return SCOPE_SCALE;
    }

    /** Null when the scope does not move with the shot. */
    public GunAnimation getScopeRecoilAnim() {
        return scopeRecoilAnim;
    }

    public float[] getScopeRecoilParams() {
        return scopeRecoilParams;
    }

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        boolean firstPerson = transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        boolean thirdPerson = transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        int row = firstPerson ? 0 : thirdPerson ? 1 : transform == ItemDisplayContext.GUI ? 2
                : transform == ItemDisplayContext.GROUND ? 3 : transform == ItemDisplayContext.FIXED ? 4 : -1;
        float scale = transform == ItemDisplayContext.GUI ? guiScale : baseScale;

        pose.m_85836_();
        pose.m_252880_(baseX, baseY, baseZ);
        if (transformTranslations != null && row >= 0 && row < transformTranslations.length) {
            float[] t = transformTranslations[row];
            pose.m_252880_(t[0], t[1], t[2]);
        }
        pose.m_85841_(scale, scale, scale);

        // The animation clock is kept per holder and hand; no holder has no animation.
        boolean offHand = entity != null && entity.m_21206_() == stack;
        TGClientAnimState.Progress progress = TGClientAnimState.getProgress(entity, offHand);
        if (firstPerson && recoilAnim != null) {
            recoilAnim.play(pose, progress.fire, leftHanded, recoilParams);
        }
        renderModel(transform, stack, entity, pose, buffer, packedLight, packedOverlay, progress.fire, progress.reload, 0f);
        if (thirdPerson) {
            TGMuzzleAnchor3P.record(entity, pose, muzzleY3p, muzzleZ3p);
        }
        if (muzzleFx != null && progress.muzzle > 0f) {
            if (firstPerson) {
                muzzleFx.doRender(pose, buffer, progress.muzzle, leftHanded ? muzzleXLeft : muzzleX, muzzleY, muzzleZ, muzzleScale);
            } else if (thirdPerson) {
                muzzleFx.doRender(pose, buffer, progress.muzzle, 0f, muzzleY3p, muzzleZ3p, muzzleScale, true);
            }
        }
        pose.m_85849_();
    }
}
