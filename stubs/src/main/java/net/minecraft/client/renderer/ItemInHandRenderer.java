// Stand-in for the host's class of this name: how far each hand's item is raised.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
	/** mainHandHeight */
	public float f_109302_;
	/** oMainHandHeight */
	public float f_109303_;
	/** offHandHeight */
	public float f_109304_;
	/** oOffHandHeight */
	public float f_109305_;
}
