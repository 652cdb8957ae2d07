package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

/**
 * A gun motion played on the item pose from an animation progress (0..1). The params are the
 * renderer's {attack, kick}: the motion rises to its full kick over the first {@code attack}
 * fraction of the animation and eases back over the rest. Kick is in degrees; where a motion moves
 * the gun instead, it moves {@link #UNITS_PER_DEGREE} per degree of kick.
 */
public final class GunAnimation {

    private static final float UNITS_PER_DEGREE = 0.005f;

    /** Muzzle rise and a pull back toward the eye. */
    public static final GunAnimation genericRecoil = new GunAnimation((pose, kick, side) -> {
        pose.m_252880_(0f, 0f, kick * UNITS_PER_DEGREE);
        pose.m_252781_(Axis.f_252529_.m_252977_(kick));
    });

    /** The generic recoil that also swings the muzzle outward, away from the body. */
    public static final GunAnimation swayRecoil = new GunAnimation((pose, kick, side) -> {
        pose.m_252880_(0f, 0f, kick * UNITS_PER_DEGREE);
        pose.m_252781_(Axis.f_252529_.m_252977_(kick));
        pose.m_252781_(Axis.f_252436_.m_252977_(-side * kick * 0.5f));
    });

    /** A straight shove back without rise. */
    public static final GunAnimation pulseRifleRecoil = new GunAnimation((pose, kick, side) ->
            pose.m_252880_(0f, 0f, kick * UNITS_PER_DEGREE));

    /** A sideways swing across the body with the blade tilting into it. */
    public static final GunAnimation swordSweepRecoil = new GunAnimation((pose, kick, side) -> {
        pose.m_252781_(Axis.f_252436_.m_252977_(side * kick));
        pose.m_252781_(Axis.f_252403_.m_252977_(-side * kick * 0.5f));
    });

    /** Lift and pull back without turning, so a scope stays level while it moves. */
    public static final GunAnimation scopeRecoil = new GunAnimation((pose, kick, side) ->
            pose.m_252880_(0f, kick * UNITS_PER_DEGREE * 0.5f, kick * UNITS_PER_DEGREE));

    private interface Motion {
        /** side is 1 for the right hand and -1 for the left. */
        void apply(PoseStack pose, float kick, float side);
    }

    private final Motion motion;

    private GunAnimation(Motion motion) {
        this.motion = motion;
    }

    /**
     * Applies the motion for {@code progress} to the top of {@code pose}; nothing at progress 0 or 1
     * or without {attack, kick} params.
     */
    public void play(PoseStack pose, float progress, boolean leftHanded, float[] params) {
        if (params == null || params.length < 2) {
            return;
        }
        float amount = amount(progress, params[0]);
        if (amount > 0f) {
            motion.apply(pose, params[1] * amount, leftHanded ? -1f : 1f);
        }
    }

    /**
     * 0..1..0 over the progress: linear rise until {@code attack}, smooth fall after it. For example
     * attack 0.1 gives 0.5 at progress 0.05, 1 at 0.1 and 0.5 at 0.55.
     */
    static float amount(float progress, float attack) {
        if (progress <= 0f || progress >= 1f) {
            return 0f;
        }
        if (progress < attack) {
            return progress / attack;
        }
        float back = (1f - progress) / (1f - attack);
        return back * back * (3f - 2f * back);
    }
}
