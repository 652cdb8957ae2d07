/*
 * Checks the controller that lets an NPC of the NPC mod fire a held gun, and the packet that
 * configures it. Both tests use the shared world and helpers from GunTests; the @AfterEach hook
 * resets that world and puts the player's permission level back to 0, since the packet test raises
 * it. Ammo, fire rate and range live in the TGNpcWeaponConfig attached to each mob, which ammo()
 * reads back.
 */
package ixvono.integration.customnpcs;

import static ixvono.items.guns.GunTests.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import noppes.npcs.ai.EntityAIRangedAttack;
import noppes.npcs.entity.EntityCustomNpc;

import ixvono.TGItems;
import ixvono.network.TGPackets;

/** An NPC of the NPC mod holding a gun fights with it; the config packet stores clamped values for allowed players only. */
class TGNpcWeaponControllerTest {

	@AfterEach
	void clean() {
		reset();
		host.serverPlayer.permissionLevel = 0;
	}

	/**
	 * Each NPC stands at height 64 on the x axis with a pistol in MAIN_HAND, so the tests set its
	 * distance by x alone.
	 */
	private static EntityCustomNpc npc(double x) {
		EntityCustomNpc npc = EntityCustomNpc.TYPE.create(host.serverLevel);
		npc.setPos(x, 64, 0);
		npc.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.PISTOL.get()));
		host.serverLevel.m_7967_(npc);
		return npc;
	}

	private static int ammo(Mob npc) {
		return TGNpcWeaponConfig.get(npc).ammoCount;
	}

	@Test
	void anArmedNpcDropsItsRangedGoalAndFiresAtItsTargetInRangeAtTheSetRate() {
		EntityCustomNpc npc = npc(0);
		// Ammo 2, a shot every 5 ticks, no infinite ammo, range 16.
		TGNpcWeaponConfig.set(npc, new TGNpcWeaponConfig(2, 5, false, 16));
		// The target at x 20 is 20 blocks away, beyond range 16, so no round is spent; the goal
		// check shows the mod's ranged goal is gone all the same.
		npc.setTarget(target(20, 64, 0));
		ticks(1);
		assertTrue(npc.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() instanceof EntityAIRangedAttack));
		assertEquals(2, ammo(npc), "out of range");

		// At 10 blocks the first shot comes on the next tick; the second waits until 5 ticks after
		// the first, and with ammo at 0 nothing more is spent.
		npc.setTarget(target(10, 64, 0));
		ticks(1);
		assertEquals(1, ammo(npc));
		assertFalse(projectiles().isEmpty());
		assertEquals(-90, npc.f_20885_, 1);
		ticks(4);
		assertEquals(1, ammo(npc));
		ticks(1);
		assertEquals(0, ammo(npc));
		ticks(10);
		assertEquals(0, ammo(npc), "no ammo left");

		// A plain mob with the same gun keeps the default ammo, so only NPCs of the NPC mod are
		// driven.
		Mob plain = target(0, 64, 5);
		plain.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.PISTOL.get()));
		plain.setTarget(npc);
		ticks(2);
		assertEquals(TGNpcWeaponConfig.DEFAULT_AMMO, ammo(plain), "not an NPC of the NPC mod");
	}

	@Test
	void theSetPacketStoresClampedValuesOnlyForAnAllowedPlayerNearby() {
		EntityCustomNpc npc = npc(50);
		// With permission level 0 the packet is ignored.
		TGPackets.CHANNEL.sendToServer(new PacketNpcWeaponConfigSet(npc.m_19879_(), 500000, 0, false, 1000f));
		assertEquals(TGNpcWeaponConfig.DEFAULT_AMMO, ammo(npc), "neither creative nor operator");

		host.serverPlayer.permissionLevel = 2;
		// Values out of range are clamped: ammo 500000 to 100000, fire rate 0 to 1, range 1000 to
		// 256.
		TGPackets.CHANNEL.sendToServer(new PacketNpcWeaponConfigSet(npc.m_19879_(), 500000, 0, false, 1000f));
		TGNpcWeaponConfig cfg = TGNpcWeaponConfig.get(npc);
		assertEquals(100000, cfg.ammoCount);
		assertEquals(1, cfg.fireRateTicks);
		assertFalse(cfg.infiniteAmmo);
		assertEquals(256f, cfg.range);

		// The NPC at x 200 is more than 96 blocks away, so even an allowed player's packet is
		// ignored.
		EntityCustomNpc far = npc(200);
		TGPackets.CHANNEL.sendToServer(new PacketNpcWeaponConfigSet(far.m_19879_(), 5, 5, false, 5));
		assertEquals(TGNpcWeaponConfig.DEFAULT_AMMO, ammo(far), "beyond 96 blocks");
	}
}
