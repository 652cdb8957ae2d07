/*
 * Decides whether right-clicking a living entity is taken over, simply returning the flag passed
 * in.
 */
package ixvono.items.guns;

final class MeleeInteractionPolicy {
    private MeleeInteractionPolicy() {}

    static boolean consumesLivingEntityInteraction(boolean rangedAttackWithUseButton) {
        return rangedAttackWithUseButton;
    }
}
