/*
 * Declares the mod's entity types as lazy entries of one DeferredRegister: twenty-seven small
 * projectile types made through the projectile helper, and seven living types built inline with
 * their own sizes. createAttributes then gives each of the seven living types a base attribute
 * map, reaching the registered types through their RegistryObjects. The suppliers only run once
 * the register is attached to the mod bus and Forge fires entity type registration, so no get call
 * here may run before that. Static fields initialise in textual order, so ENTITIES has to stay
 * above the first register call.
 */
package ixvono;

import java.util.function.BiFunction;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.entities.npcs.AttackHelicopter;
import ixvono.entities.npcs.Bandit;
import ixvono.entities.npcs.Ghastling;
import ixvono.entities.npcs.NPCTurret;
import ixvono.entities.npcs.SkeletonSoldier;
import ixvono.entities.npcs.SuperMutantBasic;
import ixvono.entities.npcs.TGDummySpawn;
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

	/**
	 * Holds static registrations only and is never instantiated.
	 */
	private TGEntities() {}

	/**
	 * The namespace is written here as the literal "ixvono", so each name registered below becomes
	 * ixvono:<name>.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ixvono");

	/**
	 * Many of these types share the GenericProjectile constructor yet are still separate types
	 * with their own ids, so code can tell them apart by type even though the entity class is the
	 * same.
	 */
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
	/**
	 * The plain and frag grenade types share GrenadeProjectile, while the 40mm type uses its own
	 * Grenade40mmProjectile class.
	 */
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

	/**
	 * Makes no sized call, so it keeps the builder's default dimensions, unlike the other living
	 * types, whose width and height are set explicitly, for instance 0.6 by 1.99 for the skeleton
	 * soldier.
	 */
	public static final RegistryObject<EntityType<TGDummySpawn>> DUMMY_SPAWN = ENTITIES.register("dummy_spawn", () -> EntityType.Builder.<TGDummySpawn>of(TGDummySpawn::new, MobCategory.MONSTER).build("dummy_spawn"));
	public static final RegistryObject<EntityType<SkeletonSoldier>> SKELETON_SOLDIER = ENTITIES.register("skeleton_soldier", () -> EntityType.Builder.<SkeletonSoldier>of(SkeletonSoldier::new, MobCategory.MONSTER).sized(0.6f, 1.99f).build("skeleton_soldier"));
	public static final RegistryObject<EntityType<Bandit>> BANDIT = ENTITIES.register("bandit", () -> EntityType.Builder.<Bandit>of(Bandit::new, MobCategory.MONSTER).sized(0.6f, 1.95f).build("bandit"));
	public static final RegistryObject<EntityType<SuperMutantBasic>> SUPER_MUTANT_BASIC = ENTITIES.register("super_mutant_basic", () -> EntityType.Builder.<SuperMutantBasic>of(SuperMutantBasic::new, MobCategory.MONSTER).sized(0.9f, 2.9f).build("super_mutant_basic"));
	public static final RegistryObject<EntityType<Ghastling>> GHASTLING = ENTITIES.register("ghastling", () -> EntityType.Builder.<Ghastling>of(Ghastling::new, MobCategory.MONSTER).sized(1.0f, 1.0f).build("ghastling"));
	/**
	 * At 4.0 wide by 3.0 high, the helicopter is the largest type here. The sized values set the
	 * entity's bounding box, so changing them changes collision and hit detection.
	 */
	public static final RegistryObject<EntityType<AttackHelicopter>> ATTACK_HELICOPTER = ENTITIES.register("attack_helicopter", () -> EntityType.Builder.<AttackHelicopter>of(AttackHelicopter::new, MobCategory.MONSTER).sized(4.0f, 3.0f).build("attack_helicopter"));
	/**
	 * The turret is the only living type filed under MISC instead of MONSTER, so it is not counted
	 * in the monster category.
	 */
	public static final RegistryObject<EntityType<NPCTurret>> TURRET = ENTITIES.register("turret", () -> EntityType.Builder.<NPCTurret>of(NPCTurret::new, MobCategory.MISC).sized(0.8f, 1.0f).build("turret"));

	/** Base attributes of the living entity types; joined to the mod bus at start-up. */
	public static void createAttributes(EntityAttributeCreationEvent event) {
		// Each of the seven living types gets exactly one put, and each new living type needs its
		// own. The dummy spawn and the turret take the plain mob defaults with nothing added,
		// while the monster types start from the monster defaults and add their own values.
		event.put(DUMMY_SPAWN.get(), Mob.createMobAttributes().build());
		// The skeleton soldier and the bandit get identical maps: the same two attributes, set to
		// 20 and 0.25.
		event.put(SKELETON_SOLDIER.get(), Monster.createMonsterAttributes().add(Attributes.f_22276_, 20).add(Attributes.f_22279_, 0.25).build());
		event.put(BANDIT.get(), Monster.createMonsterAttributes().add(Attributes.f_22276_, 20).add(Attributes.f_22279_, 0.25).build());
		// Uses the same two attributes as the skeleton and bandit, at 60 and 0.2, and adds a third
		// attribute at 6.
		event.put(SUPER_MUTANT_BASIC.get(), Monster.createMonsterAttributes().add(Attributes.f_22276_, 60).add(Attributes.f_22279_, 0.2).add(Attributes.f_22284_, 6).build());
		// The ghastling sets only the first attribute, to 10, and keeps the monster defaults for
		// everything else.
		event.put(GHASTLING.get(), Monster.createMonsterAttributes().add(Attributes.f_22276_, 10).build());
		// The helicopter sets the first and third attributes of the super mutant's map, to 200 and
		// 10, and leaves the second at the monster default.
		event.put(ATTACK_HELICOPTER.get(), Monster.createMonsterAttributes().add(Attributes.f_22276_, 200).add(Attributes.f_22284_, 10).build());
		event.put(TURRET.get(), Mob.createMobAttributes().build());
	}

	/** A small, fast-updated entity type with no spawn category of its own. */
	private static <T extends Entity> RegistryObject<EntityType<T>> projectile(String name, BiFunction<EntityType<T>, Level, T> ctor) {
		// ctor::apply adapts the BiFunction to the builder's factory, so callers can pass any
		// two-argument constructor such as LaserProjectile::new. Every type made here is 0.25 by
		// 0.25, in the MISC category, and is built with its registry name as its id. For example,
		// projectile("tesla_projectile", TeslaProjectile::new) registers ixvono:tesla_projectile.
		return ENTITIES.register(name, () -> EntityType.Builder.<T>of(ctor::apply, MobCategory.MISC).sized(0.25f, 0.25f).build(name));
	}
}
