/*
 * Lists the two armor power sources and maps each to its tooltip translation key.
 */
package ixvono.items.armor;

public enum ArmorPowerType {
	STEAM, RF;
	public String getTranslationKey(){
		return this == STEAM ? "ixvono.tooltip.powertype.Steam" : "ixvono.tooltip.powertype.RF";
	}

}
