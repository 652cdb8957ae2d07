// Stand-in for the host's class of this name: the game's damage type tags that the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	/** damage types that armour does not reduce */
	public static final TagKey<DamageType> f_268490_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("f_268490_"));

	public static final TagKey<DamageType> IS_PROJECTILE = tag("is_projectile");
	public static final TagKey<DamageType> IS_EXPLOSION = tag("is_explosion");
	public static final TagKey<DamageType> IS_FIRE = tag("is_fire");
	public static final TagKey<DamageType> IS_FREEZING = tag("is_freezing");
	public static final TagKey<DamageType> IS_LIGHTNING = tag("is_lightning");

	private static TagKey<DamageType> tag(String name) {
		return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name));
	}

	private DamageTypeTags() {
	}
}
