/*
 * Lets an item report its full charge time as a float.
 */
package ixvono.api.guns;

public interface IChargeableItem {
	public float getFullChargeTime();
}
