// Stand-in for the host's class of this name: keys of the game's damage types that the mod names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
	/** the three kinds of fire damage, which the mod's cooling system cancels */
	public static final ResourceKey<DamageType> f_268546_ = key("f_268546_");
	public static final ResourceKey<DamageType> f_268468_ = key("f_268468_");
	public static final ResourceKey<DamageType> f_268631_ = key("f_268631_");

	private DamageTypes() {
	}

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
	}
}
