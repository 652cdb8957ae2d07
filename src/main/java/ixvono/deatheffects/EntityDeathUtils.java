package ixvono.deatheffects;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.api.damagesystem.DeathType;

/**
 * Which entities get the special death effects (gore, bio, laser): players, the mod's own
 * entities, the built-in vanilla list and the types addons add.
 */
public final class EntityDeathUtils {

    private static final Set<String> BUILTIN = Set.of(
            "minecraft:zombie", "minecraft:husk", "minecraft:drowned",
            "minecraft:zombie_villager", "minecraft:villager", "minecraft:pillager", "minecraft:vindicator",
            "minecraft:evoker", "minecraft:witch", "minecraft:piglin", "minecraft:piglin_brute",
            "minecraft:zombified_piglin", "minecraft:creeper", "minecraft:spider", "minecraft:cave_spider",
            "minecraft:enderman", "minecraft:cow", "minecraft:pig", "minecraft:sheep");

    private static final Set<EntityType<?>> ADDED = new HashSet<>();

    private EntityDeathUtils() {
    }

    /** Makes an entity type eligible for the death effects. */
    public static void addEntityToDeathEffectList(EntityType<?> type) {
        ADDED.add(type);
    }

    /** True if the death type is a special one and the entity's type is eligible for it. */
    public static boolean hasSpecialDeathAnim(LivingEntity entity, DeathType deathType) {
        if (deathType == DeathType.DEFAULT) {
            return false;
        }
        EntityType<?> type = entity.m_6095_();
        if (entity instanceof Player || ADDED.contains(type)) {
            return true;
        }
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null && ("ixvono".equals(key.m_135827_()) || BUILTIN.contains(key.toString()));
    }
}
