// Stand-in for the host's class of this name: a model ready to draw; the stand-in keeps only its id.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public interface BakedModel {
	ResourceLocation location();
}
