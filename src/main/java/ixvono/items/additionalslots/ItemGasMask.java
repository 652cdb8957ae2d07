package ixvono.items.additionalslots;

import java.util.UUID;

import ixvono.items.TGSlotType;

/**
 * Face-slot mask that adds radiation resistance while worn, through an attribute modifier under
 * {@link #UUID_RAD_RESIST_FACE}.
 */
public class ItemGasMask extends ItemTGSpecialSlot {

	public static final UUID UUID_RAD_RESIST_FACE = UUID.fromString("10af77ea-13e5-4252-9e36-c7f2a5cd0963");

	private final float radresist;

	public ItemGasMask(int camoCount, float radresist) {
		super(TGSlotType.FACESLOT, camoCount);
		this.radresist = radresist;
	}

	public float getRadresist() {
		return radresist;
	}
}
