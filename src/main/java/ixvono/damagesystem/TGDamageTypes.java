package ixvono.damagesystem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * {@link ResourceKey}s for the Ixvono {@link DamageType} registry entries.
 */
public final class TGDamageTypes {

    /**
     * Holds only constants and is never instantiated.
     */
    private TGDamageTypes() {
    }

    public static final ResourceKey<DamageType> TG_BULLET = create("tg_bullet");
    public static final ResourceKey<DamageType> TG_ENERGY = create("tg_energy");
    public static final ResourceKey<DamageType> TG_FIRE = create("tg_fire");
    public static final ResourceKey<DamageType> TG_EXPLOSION = create("tg_explosion");
    public static final ResourceKey<DamageType> TG_LIGHTNING = create("tg_lightning");
    public static final ResourceKey<DamageType> TG_SONIC = create("tg_sonic");
    public static final ResourceKey<DamageType> TG_POISON = create("tg_poison");
    /**
     * The field name and the path differ, and the path "tg_rad" is what identifies the entry.
     */
    public static final ResourceKey<DamageType> TG_RADIATION = create("tg_rad");
    public static final ResourceKey<DamageType> TG_RAD_POISONING = create("tg_rad_poisoning");
    public static final ResourceKey<DamageType> TG_MELEE = create("tg_melee");
    public static final ResourceKey<DamageType> TG_KNOCKBACK = create("tg_knockback");

    /**
     * Every key is in the "ixvono" namespace. Renaming a path detaches the key from the registry
     * entry of that name.
     */
    private static ResourceKey<DamageType> create(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("ixvono", path));
    }
}
