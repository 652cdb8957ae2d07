// Stand-in for the host's class of this name: a fluid kind.
package net.minecraft.world.level.material;

public class Fluid {
	private final net.minecraft.world.item.Item bucket;

	public Fluid(net.minecraft.world.item.Item bucket) {
		this.bucket = bucket;
	}

	/** The Forge type of the fluid; the game's own fluids have none in the stand-in. */
	public net.minecraftforge.fluids.FluidType getFluidType() {
		return null;
	}

	/** getBucket */
	public net.minecraft.world.item.Item m_6859_() {
		return bucket;
	}
}
