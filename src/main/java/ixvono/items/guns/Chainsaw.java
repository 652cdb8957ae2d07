package ixvono.items.guns;

/**
 * The chainsaw: its blade upgrades add more dig speed than the heads of other mining tools.
 */
public class Chainsaw extends GenericGunMeleeCharge {

	public Chainsaw(String name) {
		super(name);
	}
}
