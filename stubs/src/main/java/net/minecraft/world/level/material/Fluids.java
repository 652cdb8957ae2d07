// Stand-in for the host's class of this name: the game's fluids that the mod names.
package net.minecraft.world.level.material;

public final class Fluids {
	/** No fluid. */
	public static final Fluid EMPTY = new Fluid(null);
	/** water */
	public static final Fluid f_76193_ = new Fluid(null);

	private Fluids() {
	}
}
