package ixvono.items;

import java.util.Locale;

/**
 * Kind of slot an item goes into: the extra player slots (face, back, hand, ammo, heal) or NORMAL
 * for everything else.
 */
public enum TGSlotType {
	NORMAL,
	FACESLOT,
	BACKSLOT,
	HANDSLOT,
	AMMOSLOT,
	HEALSLOT;

	/** For example FACESLOT gives {@code ixvono.slottype.faceslot}. */
	public String getTranslationKey() {
		return "ixvono.slottype." + name().toLowerCase(Locale.ROOT);
	}
}
