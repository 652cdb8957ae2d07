// Stand-in for the host's class of this name: the game's block tags that the mod names.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	private static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.createRegistryKey(new ResourceLocation("block"));
	/** the four tags of blocks that one of the game's tools mines */
	public static final TagKey<Block> f_144280_ = tag("f_144280_");
	public static final TagKey<Block> f_144281_ = tag("f_144281_");
	public static final TagKey<Block> f_144282_ = tag("f_144282_");
	public static final TagKey<Block> f_144283_ = tag("f_144283_");
	/** blocks that need a tool of tier 3, 2 and 1 to drop */
	public static final TagKey<Block> f_144284_ = tag("f_144284_");
	public static final TagKey<Block> f_144285_ = tag("f_144285_");
	public static final TagKey<Block> f_144286_ = tag("f_144286_");

	private BlockTags() {
	}

	/** A block tag of a mod, by its id. */
	public static TagKey<Block> create(ResourceLocation id) {
		return TagKey.m_203882_(BLOCK, id);
	}

	private static TagKey<Block> tag(String name) {
		return TagKey.m_203882_(BLOCK, new ResourceLocation(name));
	}
}
