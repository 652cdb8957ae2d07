// Stand-in for the host's class of this name: a fluid with a source and a flowing form; the stand-in does not spread it.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
	protected FlowingFluid() {
		super(null);
	}
}
