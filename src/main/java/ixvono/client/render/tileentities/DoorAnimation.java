package ixvono.client.render.tileentities;

/**
 * The easing curve of the door animations.
 */
public final class DoorAnimation {

    private DoorAnimation() {
    }

    /** Smoothstep: starts and ends slowly; 0 stays 0 and 1 stays 1, and the input is clamped. */
    public static float eased(float progress) {
        float t = Math.max(0.0F, Math.min(1.0F, progress));
        return t * t * (3.0F - 2.0F * t);
    }
}
