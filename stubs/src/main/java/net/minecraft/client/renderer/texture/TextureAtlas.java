// Stand-in for the host's class of this name: a texture sheet of sprites; the stand-in loads none.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
	/** LOCATION_BLOCKS */
	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
}
