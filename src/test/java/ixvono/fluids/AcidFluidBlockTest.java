/*
 * Checks the acid fluid on one Host shared by both tests: a mob and a creative player are placed
 * in an acid block, and each LivingHurtEvent on the mob is recorded. The listener is registered
 * once in the static block and filters on the current victim. The second test reads the client
 * fluid extensions, render layers and sprites for the still and flowing acid.
 */
package ixvono.fluids;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fluids.FluidStack;
import standin.Host;

import ixvono.TGBlocks;
import ixvono.TGFluids;
import ixvono.api.damagesystem.DeathType;
import ixvono.client.TGFluidsClient;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;

/** The acid hurts a living entity in it with tg_poison damage; the client draws it green and translucent. */
class AcidFluidBlockTest {
	static final Host HOST = Host.start();
	static final List<TGDamageSource> HURTS = new ArrayList<>();
	static Mob victim;

	static {
		MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> {
			// Only hurts on the current victim are kept, each cast to TGDamageSource.
			if (e.getEntity() == victim) HURTS.add((TGDamageSource) e.getSource());
		});
	}

	@Test
	void anEntityInAcidTakesPoisonDamageOncePerHurtTimeButNotACreativePlayer() {
		BlockPos pos = new BlockPos(900, 64, 900);
		// Acid is set at a spot far from other tests' blocks.
		HOST.serverLevel.m_7731_(pos, TGBlocks.ACID.get().m_49966_(), 3);
		victim = EntityType.f_20511_.create(HOST.serverLevel);
		victim.setPos(900.5, 64, 900.5);
		HOST.serverLevel.m_7967_(victim);
		float health = victim.m_21223_();
		// The creative flag and position are saved here and restored in finally, whatever the
		// assertions do.
		boolean creative = HOST.serverPlayer.m_150110_().f_35937_;
		HOST.serverPlayer.m_150110_().f_35937_ = true;
		HOST.serverPlayer.setPos(900.5, 64, 900.5);
		float playerHealth = HOST.serverPlayer.m_21223_();
		double x = HOST.serverPlayer.m_20185_(), y = HOST.serverPlayer.m_20186_(), z = HOST.serverPlayer.m_20189_();
		try {
			HOST.tick();
			// The first tick in acid costs 2 health.
			assertEquals(health - 2, victim.m_21223_());
			TGDamageSource source = HURTS.get(0);
			assertTrue(source.m_276093_(TGDamageTypes.TG_POISON));
			assertEquals(DeathType.BIO, source.getDeathType());
			assertEquals(1, source.getGoreChance());
			// The acid's source has no causing entity.
			assertNull(source.getEntity());
			HOST.tick();
			// A second tick adds no damage, since the victim is still inside its hurt time.
			assertEquals(health - 2, victim.m_21223_());
			// The creative player standing in the same acid loses nothing.
			assertEquals(playerHealth, HOST.serverPlayer.m_21223_());
		} finally {
			victim.discard();
			HOST.serverPlayer.m_150110_().f_35937_ = creative;
			HOST.serverPlayer.setPos(x, y, z);
			// The acid is set back to air.
			HOST.serverLevel.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
		}
	}

	@Test
	void theClientDrawsAcidWithItsTexturesGreenFogAndTheTranslucentLayer() {
		IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(TGFluids.ACID);
		// The still and flowing fluids share one extensions object.
		assertSame(ext, IClientFluidTypeExtensions.of(TGFluids.ACID_FLOWING));
		assertEquals(TGFluidsClient.ACID_STILL, ext.getStillTexture());
		assertEquals(TGFluidsClient.ACID_FLOW, ext.getFlowingTexture());
		// With null and zero arguments, the fog colour still comes out as the fixed green.
		assertEquals(new Vector3f(0.35F, 0.75F, 0.1F), ext.modifyFogColor(null, 0, null, 8, 0, new Vector3f()));
		assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(TGFluids.ACID));
		assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(TGFluids.ACID_FLOWING));
		assertEquals(TGFluidsClient.ACID_FLOW, TGFluidsClient.getFlowingSprite(new FluidStack(TGFluids.ACID, 1000)).name());
		// An empty stack, with amount 0, has no still sprite.
		assertNull(TGFluidsClient.getStillSprite(new FluidStack(TGFluids.ACID, 0)));
		assertSame(TGFluids.ACID, TGBlocks.ACID.get().getFluid());
	}
}
