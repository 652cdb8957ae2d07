/*
 * Decides whether a gun takes over the vanilla use action; always no.
 */
package ixvono.items.guns;

final class GunUsePolicy {
    private GunUsePolicy() {}

    static boolean consumesVanillaUse() {
        return false;
    }
}
