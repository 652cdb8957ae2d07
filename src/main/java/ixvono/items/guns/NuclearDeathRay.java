/*
 * A gun type that adds no behaviour to GenericGun; its constructor just forwards the name.
 */
package ixvono.items.guns;

public class NuclearDeathRay extends GenericGun {

	public NuclearDeathRay(String name) {
		super(name);
	}

}
