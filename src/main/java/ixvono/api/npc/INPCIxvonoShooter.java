package ixvono.api.npc;

/**
 * A living entity that holds an Ixvono gun: the offset of the weapon from the default grip, in
 * the held item's frame (x is mirrored for the left hand).
 */
public interface INPCIxvonoShooter {

	float getWeaponPosX();

	float getWeaponPosY();

	float getWeaponPosZ();
}
