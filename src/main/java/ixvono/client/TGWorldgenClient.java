/*
 * Hooks the worldgen machines into the client. registerModBusListeners adds two mod-bus listeners:
 * one enqueues menu-screen setup for the scanner and generator containers, and the other registers
 * a block entity renderer for each of the two tile types. Both renderers draw nothing unless the
 * tile's showGhost flag is set, and both write into the buffer obtained for RenderType.m_110504_.
 * It must be given the mod bus before those events fire, or neither listener runs.
 */
package ixvono.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import ixvono.TGMachines;
import ixvono.gui.DungeonGeneratorGui;
import ixvono.gui.DungeonScannerGui;
import ixvono.tileentities.DungeonGeneratorTileEnt;
import ixvono.tileentities.DungeonScannerTileEnt;
import ixvono.world.dungeon.TemplateSegment;

public class TGWorldgenClient {
	
	public static void registerModBusListeners(IEventBus modBus){
		modBus.addListener(TGWorldgenClient::onClientSetup);
		modBus.addListener(TGWorldgenClient::registerRenderers);
	}

	private static void onClientSetup(FMLClientSetupEvent evt){
		// The screen registrations go through enqueueWork so they run on the main thread rather
		// than on the thread that fires the setup event.
		evt.enqueueWork(()-> {
			MenuScreens.m_96206_(TGMachines.DUNGEON_SCANNER_CONTAINER, DungeonScannerGui::new);
			MenuScreens.m_96206_(TGMachines.DUNGEON_GENERATOR_CONTAINER, DungeonGeneratorGui::new);
		});
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers evt){
		evt.registerBlockEntityRenderer(TGMachines.DUNGEON_SCANNER_TILE, context -> new ScannerRenderer());
		evt.registerBlockEntityRenderer(TGMachines.DUNGEON_GENERATOR_TILE, context -> new GeneratorRenderer());
	}

	public static class GeneratorRenderer implements BlockEntityRenderer<DungeonGeneratorTileEnt> {

		public GeneratorRenderer(){

		}

		@Override
		public void m_6922_(DungeonGeneratorTileEnt t, float partialTicks, PoseStack poseStack,
							MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {

			if(!t.showGhost) return;

			VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110504_());
			// The box spans from (1, 0, 1) to (sizeX + 1, sizeY, sizeZ + 1) in the pose stack's
			// space, so its X and Z extents equal sizeX and sizeZ; with sizeX 10 it covers 1 to
			// 11.
			LevelRenderer.m_109608_(poseStack, builder,
					1, 0, 1,
					t.sizeX+1, t.sizeY, t.sizeZ + 1,
					1, 0.5f, 0f, 1);
		}

		@Override
		public boolean m_5932_(DungeonGeneratorTileEnt blockEntity) {
			return true;
		}

		public int m_142163_() {
			return 128;
		}
	}

	public static class ScannerRenderer implements BlockEntityRenderer<DungeonScannerTileEnt>{

		public ScannerRenderer(){

		}

		@Override
		public void m_6922_(DungeonScannerTileEnt t, float partialTicks, PoseStack poseStack,
										   MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {

			if(!t.showGhost) return;

			VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110504_());

			int gap = 1;
			for(TemplateSegment.SegmentType type : TemplateSegment.templateSegments.keySet()){
				TemplateSegment segment = TemplateSegment.templateSegments.get(type);

				// Segments sit on a grid of sizeXZ-wide cells separated by gap; with sizeXZ 8 a
				// segment in column 2 starts at x = 1 + 2 * 9 = 19 and ends at 27, and its height
				// is sizeY times the segment's own sizeY.
				double x = gap + segment.col * (t.sizeXZ + gap);
				double y = 0;
				double z = gap + segment.row * (t.sizeXZ + gap);

				// Types missing from template_filter count as enabled, and disabled ones drop
				// green from 1.0 to 0.3.
				boolean enabled = t.template_filter.getOrDefault(type, true);
				float green = enabled ? 1.0f:0.3f;

				LevelRenderer.m_109608_(poseStack, builder, x, y, z,
						x + t.sizeXZ,
						y + t.sizeY * segment.sizeY,
						z + t.sizeXZ, 0.2f, green, 0.2f, 1);
			}
		}

		@Override
		public boolean m_5932_(DungeonScannerTileEnt blockEntity) {
			return true;
		}

		public int m_142163_() {
			return 128;
		}
	}
}
