package ixvono.api.guns;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The gun queries other code may rely on. Every Ixvono gun item implements it.
 */
public interface IGenericGun {

	/**
	 * Fires the gun once for the player (server side; the client only animates).
	 * @param target the locked target of a guided shot, or null
	 */
	void shootGunPrimary(ItemStack stack, Level level, Player player, boolean zooming, InteractionHand hand, Entity target);

	/** One shot per trigger press when true, shots while the trigger is held when false. */
	boolean isSemiAuto();

	/** Zooms only while the player sneaks, instead of toggling on the use key. */
	boolean isHoldZoom();

	/** Field of view multiplier while zoomed. */
	float getZoomMult();
}
