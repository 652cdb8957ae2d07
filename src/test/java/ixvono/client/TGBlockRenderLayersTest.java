/*
 * After Host.start(), the slimy ladder, bunker door and charging station must all report the same
 * render layer, while the oil ore cluster reports another; the checks compare by identity.
 */
package ixvono.client;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import standin.Host;

import ixvono.TGBlocks;

/** At client setup the see-through blocks get their render layers. */
class TGBlockRenderLayersTest {

	@Test
	void seeThroughBlocksHaveTheirLayers() {
		Host.start();
		for (Block block : List.<Block>of(TGBlocks.SLIMY_LADDER.get(), TGBlocks.BUNKER_DOOR.get(), TGBlocks.CHARGING_STATION.get())) {
			assertSame(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(block));
		}
		assertSame(RenderType.m_110457_(), ItemBlockRenderTypes.getRenderLayer(TGBlocks.ORE_CLUSTER_OIL.get()));
	}
}
