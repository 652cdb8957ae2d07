// Stand-in for the host's class of this name: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
	/** DAMAGE_TYPE, filled from data/&lt;namespace&gt;/damage_type/*.json */
	public static final ResourceKey<Registry<DamageType>> f_268580_ = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));
	/** ITEM */
	public static final ResourceKey<Registry<net.minecraft.world.item.Item>> f_256913_ = ResourceKey.createRegistryKey(new ResourceLocation("item"));

	public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));

	private Registries() {
	}
}
