/*
 * Decides that the use key goes to an offhand gun only when not shifting.
 */
package ixvono.client;

final class TGClientInputPolicy {
    private TGClientInputPolicy() {
    }

    static boolean offhandConsumesUse(boolean shifting, boolean offhandGunAvailable) {
        return !shifting && offhandGunAvailable;
    }
}
