/*
 * Checks the 3x3 door block entity renderer: it is the registered renderer for the door type, and
 * half way through opening it draws the frame unmoved and the leaves or panels shifted by the
 * eased progress. draw advances a fresh master or non-master block entity with client ticks,
 * renders it through the registered renderer, and reads back the models the item renderer logged.
 * moved reduces each logged pose to the shift of the block's centre.
 */
package ixvono.client.render.tileentities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

import ixvono.TGBlockEntities;
import ixvono.TGBlocks;
import ixvono.blockentities.Door3x3BlockEntity;
import ixvono.blocks.Door3x3Block;

/** The door renderer is registered and moves the leaves and panels by the eased progress. */
class RenderDoor3x3Test {
	/**
	 * Started once for the class; draw relies on its Minecraft instance for the renderer map and
	 * for the list of drawn models.
	 */
	static final Host HOST = Host.start();

	/** Draws the door half way through opening; returns the x, y and z offset of each model drawn and its id. */
	@SuppressWarnings("unchecked")
	static List<ItemRenderer.Drawn> draw(Door3x3Block block, boolean zplane, boolean master) {
		BlockState state = block.m_49966_().m_61124_(Door3x3Block.MASTER, master).m_61124_(Door3x3Block.ZPLANE, zplane);
		Door3x3BlockEntity door = new Door3x3BlockEntity(new BlockPos(0, 0, 0), state);
		door.beginTransition(true);
		// Client ticks, given a null level and position, advance the transition TRANSITION_TIME /
		// 2 times, half the run.
		for (int i = 0; i < Door3x3BlockEntity.TRANSITION_TIME / 2; i++) Door3x3BlockEntity.clientTick(null, null, state, door);
		BlockEntityRenderer<Door3x3BlockEntity> renderer = (BlockEntityRenderer<Door3x3BlockEntity>) Minecraft.m_91087_().m_167982_()
				.renderers.get(TGBlockEntities.DOOR3X3.get());
		List<ItemRenderer.Drawn> drawn = Minecraft.m_91087_().m_91291_().drawn;
		// Cleared so the returned copy holds only this door's models.
		drawn.clear();
		renderer.m_6922_(door, 0, new PoseStack(), type -> new BufferBuilder(256), 0, 0);
		return List.copyOf(drawn);
	}

	static Vector3f moved(ItemRenderer.Drawn d) {
		// Transforming the centre of the block's base and subtracting it again leaves only the
		// translation; a pose that shifts x by -0.5 gives (-0.5, 0, 0).
		return d.pose().transformPosition(new Vector3f(0.5F, 0, 0.5F)).sub(0.5F, 0, 0.5F);
	}

	static ResourceLocation model(String name) {
		return new ResourceLocation("ixvono", "block/" + name);
	}

	@Test
	void theCentreDrawsFrameAndMovingPartsByEasedProgress() {
		assertInstanceOf(RenderDoor3x3.class, Minecraft.m_91087_().m_167982_().renderers.get(TGBlockEntities.DOOR3X3.get()));
		float half = DoorAnimation.eased(0.5F);

		List<ItemRenderer.Drawn> metal = draw(TGBlocks.DOOR3x3.get(), false, true);
		assertEquals(List.of(model("door3x3_frame_metal"), model("door3x3_left_metal"), model("door3x3_right_metal")),
				metal.stream().map(d -> d.model().location()).toList());
		assertEquals(new Vector3f(), moved(metal.get(0)));
		// The left and right leaves slide apart on x, in opposite directions, by 1.125 times the
		// eased progress.
		assertEquals(-1.125F * half, moved(metal.get(1)).x, 1e-6);
		assertEquals(1.125F * half, moved(metal.get(2)).x, 1e-6);

		// in the z plane the leaves slide along z
		Vector3f left = moved(draw(TGBlocks.DOOR3x3_NETHER.get(), true, true).get(1));
		assertEquals(0, left.x, 1e-6);
		assertEquals(1.125F * half, Math.abs(left.z), 1e-6);

		List<ItemRenderer.Drawn> up = draw(TGBlocks.HANGAR_DOOR_UP.get(), false, true);
		assertEquals(model("hangar_door_panel"), up.get(1).model().location());
		// Hangar panels travel 3 blocks at full progress, up or down depending on the block.
		assertEquals(3 * half, moved(up.get(1)).y, 1e-6);
		assertEquals(-3 * half, moved(draw(TGBlocks.HANGAR_DOOR_DOWN.get(), false, true).get(1)).y, 1e-6);

		// Only the master block renders; a non-master draws nothing.
		assertTrue(draw(TGBlocks.DOOR3x3.get(), false, false).isEmpty());
	}
}
