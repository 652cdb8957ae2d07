/*
 * Runs main in a separate JVM with the system property standin.mods set, and checks the single
 * line it prints. main places a reaction chamber, spawns an NPC holding a pistol, ticks once, then
 * prints the JEI category count, the peripheral at the chamber, the laser projectile's light
 * level, and whether the NPC has an EntityAIRangedAttack goal. Running in a separate process keeps
 * this host apart from the one the other tests share.
 */
package ixvono.integration;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.Host;
import standin.Jei;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import noppes.npcs.ai.EntityAIRangedAttack;
import noppes.npcs.entity.EntityCustomNpc;
import org.thinkingstudio.ryoamiclights.api.DynamicLightHandlers;

import ixvono.TGBlocks;
import ixvono.TGEntities;
import ixvono.TGItems;

/** With the other mods left out of the host, their integrations stay out of the way (run in a host of its own). */
class IntegrationsNotLoadedTest {

	/** Starts a host without the other mods and prints what each integration left behind. */
	public static void main(String[] args) {
		Host host = Host.start();
		BlockPos pos = new BlockPos(0, 64, 0);
		host.serverLevel.m_7731_(pos, TGBlocks.REACTIONCHAMBER.get().m_49966_(), 3);
		EntityCustomNpc npc = EntityCustomNpc.TYPE.create(host.serverLevel);
		npc.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.PISTOL.get()));
		host.serverLevel.m_7967_(npc);
		host.tick();
		System.out.println("categories=" + Jei.categories.size()
				+ " peripheral=" + ForgeComputerCraftAPI.getPeripheral(host.serverLevel, pos, Direction.UP)
				+ " light=" + DynamicLightHandlers.getLuminance(TGEntities.LASER_PROJECTILE.get().create(host.serverLevel))
				+ " rangedGoal=" + npc.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof EntityAIRangedAttack));
	}

	@Test
	void withoutTheOtherModsNothingOfTheirsIsRegistered() throws Exception {
		// The child uses the same java executable, or java if that is unknown, the same classpath
		// and the current directory, with its error output merged into standard output.
		Process p = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-Dstandin.mods=",
				"-cp", System.getProperty("java.class.path"), IntegrationsNotLoadedTest.class.getName())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.PIPE).directory(new File(".")).start();
		// The output is read to the end before waitFor, so a full pipe cannot stall the child.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		// The expected line: no JEI categories, no peripheral, light 0, and the NPC still has its
		// ranged goal.
		assertTrue(out.contains("categories=0 peripheral=null light=0 rangedGoal=true"), out);
	}
}
