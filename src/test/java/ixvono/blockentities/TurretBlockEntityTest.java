/*
 * Drives a turret machine through the level shared from MachineWorld. Placing the turret spawns a
 * mounted turret entity, and shift-clicks on the turret's screen move a gun and ammo into the
 * block's two slots. Ticking the level then lets the turret pick a target and shoot. The targeting
 * toggles are flipped through mouse clicks on the turret's screen, and a ceiling turret is killed,
 * rebuilt with stored energy and removed together with its block. The tests discard the mobs and
 * players they spawn so that later tests see no leftover targets.
 */
package ixvono.blockentities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import ixvono.TGEntities;
import ixvono.TGItems;
import ixvono.blocks.machines.TurretBlock;
import ixvono.client.gui.TurretScreen;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.entities.npcs.NPCTurret;
import ixvono.entities.npcs.SkeletonSoldier;
import ixvono.entities.projectiles.GenericProjectile;
import ixvono.menu.TurretMenu;

/** A turret is placed, takes a gun and ammo through its screen, picks its targets and fires. */
class TurretBlockEntityTest extends MachineWorld {
	/** Menu index of the first hotbar slot, after the gun and ammo slots and the main inventory. */
	private static final int HOTBAR = 2 + 27;

	/**
	 * Minimal animal with its own entity type. The turret ignores it until the animal toggle on
	 * the screen is switched on.
	 */
	static class Cow extends Animal {
		static final EntityType<Cow> TYPE = EntityType.Builder.<Cow>of(Cow::new, MobCategory.CREATURE).build("cow");

		Cow(EntityType<Cow> type, Level level) {
			super(type, level);
		}
	}

	/**
	 * Counts the projectile entities now in the level. A test reads it before and after a tick, so
	 * a shot shows as an increase of one, whatever projectiles were already present.
	 */
	private static long shots() {
		return LEVEL.entities().stream().filter(e -> e instanceof GenericProjectile).count();
	}

	/**
	 * Places a turret at at(0) and loads an M4 into slot 0 and rifle ammo into slot 1 directly
	 * through the inventory, without going through the screen.
	 */
	private static TurretBlockEntity armedTurret() {
		TurretBlockEntity tile = place(TGItems.TURRET, at(0), TurretBlockEntity.class);
		tile.getInventory().insertItem(0, new ItemStack(TGItems.M4.get()), false);
		tile.getInventory().insertItem(1, new ItemStack(TGItems.AMMO_RIFLE.get()), false);
		return tile;
	}

	@Test
	void aFloorTurretKeepsItsOwnerTakesGunAndAmmoThroughItsScreenAndShootsAHostileMob() {
		TurretBlockEntity tile = place(TGItems.TURRET, at(0), TurretBlockEntity.class);
		assertEquals(PLAYER.m_20148_(), tile.getOwner());
		assertFalse(LEVEL.m_8055_(at(0)).m_61143_(TurretBlock.CEILING));
		assertEquals(Direction.UP, tile.getFacing());
		NPCTurret turret = tile.mountedTurret;
		assertTrue(LEVEL.entities().contains(turret));
		// The floor turret's entity stands at y 65, while the ceiling turret in the last test sits
		// at 63.
		assertEquals(65, turret.m_20186_());
		assertEquals(Direction.UP, turret.getTurretFacing());
		assertEquals(PLAYER.m_20148_(), turret.getNPCOwnerUUID());

		use(PLAYER, at(0));
		assertInstanceOf(TurretScreen.class, Minecraft.m_91087_().f_91080_);
		TurretMenu menu = assertInstanceOf(TurretMenu.class, PLAYER.f_36096_);
		// The ammo goes in hotbar slot 0 and the gun in slot 1, which are menu indices HOTBAR (29)
		// and HOTBAR + 1 (30).
		PLAYER.m_150109_().m_6836_(0, new ItemStack(TGItems.AMMO_RIFLE.get(), 2));
		PLAYER.m_150109_().m_6836_(1, new ItemStack(TGItems.M4.get()));
		// The first shift-click on the ammo comes while the gun slot is still empty, and the
		// assertion below expects it to be refused.
		menu.m_7648_(PLAYER, HOTBAR);
		assertEquals(2, PLAYER.m_150109_().m_8020_(0).m_41613_()); // no ammo before the gun
		menu.m_7648_(PLAYER, HOTBAR + 1);
		// The retry on the ammo, after the gun is in, moves the whole stack of 2 rounds.
		menu.m_7648_(PLAYER, HOTBAR);
		assertSame(TGItems.M4.get(), slot(tile, 0).m_41720_());
		assertEquals(2, slot(tile, 1).m_41613_());

		SkeletonSoldier mob = TGEntities.SKELETON_SOLDIER.get().create(LEVEL);
		mob.setPos(510.5, 65, 500.5);
		LEVEL.m_7967_(mob);
		long before = shots();
		// One tick is enough for the turret to pick this mob, hold the M4 and fire once. The shot
		// uses one of the two rounds, so 2 becomes 1.
		tick(1);
		assertSame(mob, turret.m_5448_());
		assertSame(TGItems.M4.get(), turret.m_21205_().m_41720_());
		assertEquals(before + 1, shots());
		assertEquals(1, slot(tile, 1).m_41613_());
		mob.discard();
	}

	@Test
	void theScreenButtonsLetTheTurretTargetAnimalsAndPlayersButNeverItsOwner() {
		TurretBlockEntity tile = armedTurret();
		NPCTurret turret = tile.mountedTurret;
		Cow cow = Cow.TYPE.create(LEVEL);
		cow.setPos(505.5, 65, 500.5);
		LEVEL.m_7967_(cow);
		ServerPlayer other = stranger();
		other.setPos(495.5, 65, 500.5);
		LEVEL.m_7967_(other);
		// The finally block removes the cow and the stranger even if an assertion fails, so no
		// later test finds them as targets.
		try {
			tick(1);
			// With the default settings, neither the cow nor a player other than the owner is
			// taken as a target.
			assertNull(turret.m_5448_());

			use(PLAYER, at(0));
			TurretScreen screen = assertInstanceOf(TurretScreen.class, Minecraft.m_91087_().f_91080_);
			// The toggle buttons sit in a column 12 pixels left of the panel. Going by the inline
			// labels, y + 80 hits the animal button and y + 110 hits the player button.
			int x = screen.getGuiLeft() - 12, y = screen.getGuiTop();
			screen.m_6375_(x, y + 80, 0); // "A"
			assertTrue(tile.attackAnimals);
			tick(1);
			assertSame(cow, turret.m_5448_());

			cow.discard();
			screen.m_6375_(x, y + 110, 0); // "P"
			// The player button sets the PvP setting to PVP_SURVIVAL, and after that the stranger
			// becomes the target.
			assertEquals(NPCTurret.PVP_SURVIVAL, tile.getPvpSetting());
			tick(1);
			assertSame(other, turret.m_5448_());
			other.discard();
			// With both the cow and the stranger gone, only the owner is left, and the turret does
			// not take it as a target.
			tick(1);
			assertNull(turret.m_5448_());
		} finally {
			cow.discard();
			other.discard();
		}
	}

	@Test
	void aCeilingTurretIsRepairedWithEnergyAfterItsDeathAndGoesWithItsBase() {
		// The item is used with DOWN as the clicked face, which hangs the turret from a ceiling:
		// CEILING is true and the facing is DOWN.
		PLAYER.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.TURRET.get()));
		((BlockItem) TGItems.TURRET.get()).m_40576_(new BlockPlaceContext(LEVEL, PLAYER, InteractionHand.MAIN_HAND, at(1), Direction.DOWN));
		try {
			TurretBlockEntity tile = (TurretBlockEntity) LEVEL.m_7702_(at(1));
			assertTrue(LEVEL.m_8055_(at(1)).m_61143_(TurretBlock.CEILING));
			assertEquals(Direction.DOWN, tile.getFacing());
			NPCTurret turret = tile.mountedTurret;
			assertEquals(63, turret.m_20186_());

			// A 1000-point hit with the mod's bullet damage type kills the mounted turret. After
			// two ticks the block entity has marked turretDeath, the entity is removed and
			// mountedTurret is null.
			turret.m_6469_(new DamageSource(LEVEL.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TGDamageTypes.TG_BULLET)), 1000);
			tick(2);
			assertTrue(tile.turretDeath);
			assertTrue(turret.m_213877_());
			assertNull(tile.mountedTurret);
			tick(10);
			// With an empty energy store, the repair countdown stays at its start value of
			// REPAIR_TIME.
			assertEquals(TurretBlockEntity.REPAIR_TIME, tile.repairTime); // no energy, no repair

			tile.getEnergyStorage().setEnergyStored(TurretBlockEntity.MAX_POWER);
			// Half of REPAIR_TIME passes, so the repair progress scaled to 52 comes out at 52 / 2
			// = 26.
			tick(TurretBlockEntity.REPAIR_TIME / 2);
			assertEquals(26, tile.getRepairTimeScaled(52));
			// The second half completes the repair: turretDeath is cleared and a new turret entity
			// is in the level.
			tick(TurretBlockEntity.REPAIR_TIME / 2);
			assertFalse(tile.turretDeath);
			NPCTurret rebuilt = tile.mountedTurret;
			assertTrue(LEVEL.entities().contains(rebuilt));

			// Replacing the base block with air also removes the rebuilt turret entity.
			LEVEL.m_7731_(at(1), Blocks.AIR.m_49966_(), 3);
			assertTrue(rebuilt.m_213877_());
		} finally {
			// Clears the spot again in case an assertion failed before the removal above.
			LEVEL.m_7731_(at(1), Blocks.AIR.m_49966_(), 3);
		}
	}
}
