/*
 * Maps interaction hands and rendered sides onto physical arms, always judged against the holder's
 * main arm.
 */
package ixvono.items.guns;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

import ixvono.entities.projectiles.EnumBulletFirePos;

/**
 * Helpers mapping interaction hands to physical arm sides.
 */
public final class GunHandUtil {
    private GunHandUtil() {}

    /**
     * A left render with a right main arm gives true, so that render belongs to the off hand.
     */
    public static boolean isOffhandForRenderedSide(boolean renderedLeft, HumanoidArm mainArm) {
        return renderedLeft != (mainArm == HumanoidArm.LEFT);
    }

    /**
     * The main hand with a right main arm, or the off hand with a left main arm, is the right arm.
     */
    public static boolean isPhysicalRight(InteractionHand hand, HumanoidArm mainArm) {
        return (hand == InteractionHand.MAIN_HAND) == (mainArm == HumanoidArm.RIGHT);
    }

    public static EnumBulletFirePos firePosition(InteractionHand hand, HumanoidArm mainArm) {
        return isPhysicalRight(hand, mainArm) ? EnumBulletFirePos.RIGHT : EnumBulletFirePos.LEFT;
    }
}
