/*
 * Looks up the client renderers for the mod's entities and the turret block entity, draws them
 * into a MultiBufferSource that records every render type asked for and every position given to
 * m_5483_, and compares the results. Each bullet check draws the same bullet at the same distance
 * in first and third person, so the ratio of x and y positions isolates the near-camera scaling.
 * The camera type is a client option shared by the whole run and is restored in a finally block.
 * partialTick is a field so one draw can run early in the frame before the rest go back to 0.5.
 */
package ixvono.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

import ixvono.TGBlockEntities;
import ixvono.TGEntities;
import ixvono.blockentities.TurretBlockEntity;
import ixvono.client.render.tileentities.RenderTurretBase;
import ixvono.entities.projectiles.GenericProjectile;

/** Every projectile type has a renderer; near the camera in first person the geometry is scaled to the hand FOV. */
class TGEntityRenderersTest {

	/** Vertex positions and the render types asked for. */
	private final List<double[]> vertices = new ArrayList<>();
	private final List<RenderType> types = new ArrayList<>();
	private float partialTick = 0.5f;
	/**
	 * Each request records its type and returns a new builder whose positions go into the shared
	 * vertices list.
	 */
	private final MultiBufferSource buffers = type -> {
		types.add(type);
		return new BufferBuilder(256) {
			@Override
			public VertexConsumer m_5483_(double x, double y, double z) {
				vertices.add(new double[] { x, y, z });
				return this;
			}
		};
	};

	@SuppressWarnings("unchecked")
	private List<double[]> draw(EntityType<?> type, Entity e, double dz) {
		vertices.clear();
		types.clear();
		EntityRenderer<Entity> r = (EntityRenderer<Entity>) Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(type);
		e.setPos(0, 0, dz);
		e.f_19854_ = 0;
		e.f_19855_ = 0;
		e.f_19856_ = dz;
		PoseStack pose = new PoseStack();
		pose.m_85837_(0, 0, dz);
		r.m_7392_(e, 0f, partialTick, pose, buffers, TGRenderTypes.FX_LIGHT);
		return new ArrayList<>(vertices);
	}

	@Test
	void projectilesAreDrawnAndScaledNearTheCamera() {
		Host host = Host.start();
		for (RegistryObject<EntityType<?>> type : TGEntities.ENTITIES.getEntries()) {
			// Only ids whose path contains "projectile" must have a renderer.
			if (type.getId().m_135815_().contains("projectile")) assertNotNull(Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(type.get()), type.getId().toString());
		}
		assertInstanceOf(FirstPersonCorrectedRenderer.class,
				Minecraft.m_91087_().getEntityRenderDispatcher().renderers.get(TGEntities.LASER_PROJECTILE.get()));

		EntityType<GenericProjectile> type = TGEntities.GENERIC_PROJECTILE.get();
		GenericProjectile bullet = new GenericProjectile(type, host.clientLevel);
		// a bullet younger than two ticks is drawn only late in the frame
		partialTick = 0.2f;
		assertTrue(draw(type, bullet, 1).isEmpty());
		partialTick = 0.5f;

		CameraType before = Minecraft.m_91087_().f_91066_.cameraType;
		try {
			Minecraft.m_91087_().f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
			List<double[]> plain = draw(type, bullet, 1);
			// four crossed tracer quads, drawn with the alpha FX type that takes position, colour and texture
			assertEquals(16, plain.size());
			assertEquals(TGRenderTypes.ORDER_ALPHA, TGRenderTypes.getFXDrawOrder(types.get(0)));

			Minecraft.m_91087_().f_91066_.cameraType = CameraType.FIRST_PERSON;
			// identity projection: m11 = 1, so k = 1 / tan(35°)
			float k = 1f / (float) Math.tan(Math.toRadians(35.0));
			List<double[]> near = draw(type, bullet, 1);
			for (int i = 0; i < 16; i++) {
				// k ≈ 1.428: x and y grow by it, z stays the same.
				assertEquals(plain.get(i)[0] * k, near.get(i)[0], 1e-4);
				assertEquals(plain.get(i)[1] * k, near.get(i)[1], 1e-4);
				assertEquals(plain.get(i)[2], near.get(i)[2], 1e-6);
			}
			// the factor fades out between 1.5 and 5 blocks: at 3.25 it is halfway
			List<double[]> mid = draw(type, bullet, 3.25);
			Minecraft.m_91087_().f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
			// 3.25 is 1.5 + 1.75, halfway to 5, so the expected ratio is 1 + 0.428 × 0.5 ≈ 1.214,
			// within 0.03.
			assertEquals(1 + (k - 1) * 0.5, mid.get(0)[0] / draw(type, bullet, 3.25).get(0)[0], 0.03);
			Minecraft.m_91087_().f_91066_.cameraType = CameraType.FIRST_PERSON;
			// far from the camera nothing is wrapped
			List<double[]> far = draw(type, bullet, 20);
			Minecraft.m_91087_().f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
			// At 20 blocks first person gives the same x as third person.
			assertEquals(draw(type, bullet, 20).get(0)[0], far.get(0)[0], 1e-9);
		} finally {
			Minecraft.m_91087_().f_91066_.cameraType = before;
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void turretBaseIsDrawnUpright() {
		Host.start();
		BlockEntityRenderer<TurretBlockEntity> r = (BlockEntityRenderer<TurretBlockEntity>) Minecraft.m_91087_().m_167982_()
				.renderers.get(TGBlockEntities.TURRET.get());
		types.clear();
		// without a block entity the base stands upright with the default texture
		r.m_6922_(null, 0f, new PoseStack(), buffers, TGRenderTypes.FX_LIGHT, 0);
		// Exactly one render type is asked for, the solid-style type built from the default
		// texture.
		assertEquals(List.of(RenderType.m_110458_(RenderTurretBase.DEFAULT_TEXTURE)), types);
	}
}
