package ixvono;

import java.util.function.BiFunction;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.entities.projectiles.AlienBlasterProjectile;
import ixvono.entities.projectiles.BlasterProjectile;
import ixvono.entities.projectiles.CyberdemonBlasterProjectile;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.entities.projectiles.Grenade40mmProjectile;
import ixvono.entities.projectiles.GrenadeProjectile;
import ixvono.entities.projectiles.LaserProjectile;
import ixvono.entities.projectiles.NDRProjectile;
import ixvono.entities.projectiles.SonicShotgunProjectile;
import ixvono.entities.projectiles.TeslaProjectile;

/**
 * The mod's entity types. {@link #ENTITIES} is attached to the mod bus at start-up.
 */
public final class TGEntities {

	private TGEntities() {}

	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ixvono");

	public static final RegistryObject<EntityType<GenericProjectile>> GENERIC_PROJECTILE = projectile("generic_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> GENERIC_PROJECTILE_INCENDIARY = projectile("generic_projectile_incendiary", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> GENERIC_PROJECTILE_EXPLOSIVE = projectile("generic_projectile_explosive", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> ROCKET_PROJECTILE = projectile("rocket_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> ROCKET_PROJECTILE_NUKE = projectile("rocket_projectile_nuke", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> ROCKET_PROJECTILE_HV = projectile("rocket_projectile_hv", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> GUIDED_MISSILE_PROJECTILE = projectile("guided_missile_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> GUIDED_MISSILE_PROJECTILE_HV = projectile("guided_missile_projectile_hv", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> STONE_BULLET_PROJECTILE = projectile("stone_bullet_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> BIOGUN_PROJECTILE = projectile("biogun_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> FLAMETHROWER_PROJECTILE = projectile("flamethrower_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GrenadeProjectile>> GRENADE_PROJECTILE = projectile("grenade_projectile", GrenadeProjectile::new);
	public static final RegistryObject<EntityType<Grenade40mmProjectile>> GRENADE_40MM_PROJECTILE = projectile("grenade_40mm_projectile", Grenade40mmProjectile::new);
	public static final RegistryObject<EntityType<GrenadeProjectile>> FRAG_GRENADE_PROJECTILE = projectile("frag_grenade_projectile", GrenadeProjectile::new);
	public static final RegistryObject<EntityType<LaserProjectile>> LASER_PROJECTILE = projectile("laser_projectile", LaserProjectile::new);
	public static final RegistryObject<EntityType<TeslaProjectile>> TESLA_PROJECTILE = projectile("tesla_projectile", TeslaProjectile::new);
	public static final RegistryObject<EntityType<NDRProjectile>> NDR_PROJECTILE = projectile("ndr_projectile", NDRProjectile::new);
	public static final RegistryObject<EntityType<BlasterProjectile>> BLASTER_PROJECTILE = projectile("blaster_projectile", BlasterProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> GAUSS_PROJECTILE = projectile("gauss_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> ADVANCED_BULLET_PROJECTILE = projectile("advanced_bullet_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> DEATOMIZER_PROJECTILE = projectile("deatomizer_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<AlienBlasterProjectile>> ALIEN_BLASTER_PROJECTILE = projectile("alien_blaster_projectile", AlienBlasterProjectile::new);
	public static final RegistryObject<EntityType<SonicShotgunProjectile>> SONIC_SHOTGUN_PROJECTILE = projectile("sonic_shotgun_projectile", SonicShotgunProjectile::new);
	public static final RegistryObject<EntityType<CyberdemonBlasterProjectile>> CYBERDEMON_BLASTER_PROJECTILE = projectile("cyberdemon_blaster_projectile", CyberdemonBlasterProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> POWERHAMMER_PROJECTILE = projectile("powerhammer_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> CHAINSAW_PROJECTILE = projectile("chainsaw_projectile", GenericProjectile::new);
	public static final RegistryObject<EntityType<GenericProjectile>> TFG_PROJECTILE = projectile("tfg_projectile", GenericProjectile::new);

	/** A small, fast-updated entity type with no spawn category of its own. */
	private static <T extends Entity> RegistryObject<EntityType<T>> projectile(String name, BiFunction<EntityType<T>, Level, T> ctor) {
		return ENTITIES.register(name, () -> EntityType.Builder.<T>of(ctor::apply, MobCategory.MISC).sized(0.25f, 0.25f).build(name));
	}
}
