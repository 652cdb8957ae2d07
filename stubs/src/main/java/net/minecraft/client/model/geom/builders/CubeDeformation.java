// Stand-in for the host's class of this name: how much a cube is grown on each side.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
	/** NONE */
	public static final CubeDeformation f_171458_ = new CubeDeformation(0f);
}
