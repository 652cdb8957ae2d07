// Stand-in for the host's class of this name: one texture in an atlas; the stand-in keeps only its name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name) {
}
