/*
 * Names seven crosshair dynamic types, NONE through TRI_INV, with no behaviour attached.
 */
package ixvono.crosshair;

public enum EnumCrosshairDynamicType {

	NONE,
	HORIZONTAL, 
	VERTICAL, 
	BOTH, 
	X, 
	TRI, 
	TRI_INV;


}
