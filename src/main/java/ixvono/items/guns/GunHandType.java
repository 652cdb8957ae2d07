/*
 * Lists the three ways a gun can be held in hands.
 */
package ixvono.items.guns;

public enum GunHandType {
    TWO_HANDED,
    ONE_HANDED,
    ONE_POINT_FIVE_HANDED
}
