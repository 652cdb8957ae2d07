/*
 * Draws the helicopter entity as three baked model parts, all placed in one yawed and scaled
 * frame. While entity.f_20919_ is zero, the body is drawn, the rotor spins in its own nested pose
 * and the gun is pitched about a pivot. Otherwise the crash branch sinks and spins the whole
 * craft, with the gun left unpitched and a slower rotor. Every part goes through renderBaked, and
 * the base renderer is called last with the pose as it was passed in.
 */
package ixvono.client.render.entity.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.entities.npcs.AttackHelicopter;

/** Renders the helicopter from three baked OBJ model parts (main body / rotor / gun),
 *  all drawn against the block atlas {@link InventoryMenu#f_39692_}. */
@OnlyIn(Dist.CLIENT)
public class RenderAttackHelicopter extends EntityRenderer<AttackHelicopter>
{
	public static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/entity/apache.png");
	public static final ResourceLocation MODEL_MAIN = new ResourceLocation("ixvono","item/helicopter0_obj");
	public static final ResourceLocation MODEL_ROTOR = new ResourceLocation("ixvono","item/helicopter1_obj");
	public static final ResourceLocation MODEL_GUN = new ResourceLocation("ixvono","item/helicopter2_obj");

	/**
	 * Uniform scale applied after the yaw, so every later translation is multiplied by it,
	 * including the crash drop: a drop of 1.0 moves 2.5 units.
	 */
	private static final float SCALE = 2.5f;
	/** The gun part is pitched about (1.2, 0, 0). */
	private static final float GUN_PIVOT_X = 1.2f;

	public RenderAttackHelicopter(EntityRendererProvider.Context context)
	{
		super(context);
		this.f_114477_ = 5f; //shadow radius
	}

	@Override
	public ResourceLocation m_5478_(AttackHelicopter entity) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(AttackHelicopter entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight)
	{
		pose.m_85836_();

		pose.m_252781_(Axis.f_252436_.m_252977_(-entityYaw - 90));

		pose.m_85841_(SCALE, SCALE, SCALE);

		long time = entity.m_9236_().m_46467_();
		if(entity.f_20919_ == 0)
	    {
			renderBaked(pose, buffer, packedLight, MODEL_MAIN);

			pose.m_85836_();

			//render rotor spinning if it didn't crash
			float spin = 24.0f*(time%60+partialTicks);

			// 24 degrees per tick over a 60-tick cycle gives 1440 degrees, exactly four turns, so
			// the angle wraps to a multiple of 360 without a visible jump. For example, time 130
			// and partialTicks 0.5 give 24 × 10.5 = 252 degrees.
			pose.m_252781_(Axis.f_252436_.m_252977_(spin));

			renderBaked(pose, buffer, packedLight, MODEL_ROTOR);

			pose.m_85849_();

			// The OBJ has no part hierarchy, so the gun pitch is applied around
			// its pivot directly before drawing the gun part.
			pose.m_85836_();
			// Gun pitch is taken from partialTicks, f_19860_ and m_146909_(). The
			// translate-rotate-translate below turns the gun about GUN_PIVOT_X instead of the
			// model origin.
			float headP = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
			pose.m_252880_(GUN_PIVOT_X, 0.0f, 0.0f);
			pose.m_252781_(Axis.f_252403_.m_252977_(-headP));
			pose.m_252880_(-GUN_PIVOT_X, 0.0f, 0.0f);

		    renderBaked(pose, buffer, packedLight, MODEL_GUN);
		    pose.m_85849_();

	    } else {

	    	// Crash timing: f_20919_ of 50 with partialTicks 0 gives dieTime 0.5 and progress
	    	// 0.25, so the craft sinks 0.25 × 4 = 1 unit before scaling and turns 2 × 0.25 × 720 =
	    	// 360 degrees. Squaring makes both the fall and the spin speed up over time.
	    	float dieTime = (entity.f_20919_+partialTicks)/100f;

	    	float progress = dieTime*dieTime;

	    	pose.m_252880_(0, progress*-4.0f, 0);

	    	float spin = progress *2.0f*360f;

	    	pose.m_252781_(Axis.f_252436_.m_252977_(2.0f*spin));

	    	renderBaked(pose, buffer, packedLight, MODEL_MAIN);
			renderBaked(pose, buffer, packedLight, MODEL_GUN);

	    	//render rotor crashed
	    	float spinSlow = 12.0f*(time%60+partialTicks);

			// There is no nested pose here, so this extra rotation only affects the rotor drawn
			// after it. 12 × 60 = 720 degrees is two full turns per cycle, half the speed of the
			// intact rotor.
			pose.m_252781_(Axis.f_252436_.m_252977_(spinSlow));

	        renderBaked(pose, buffer, packedLight, MODEL_ROTOR);
	    }

		// Closes the frame opened at the start, so the base call below sees the pose as it was
		// passed in.
		pose.m_85849_();

		super.m_7392_(entity, entityYaw, partialTicks, pose, buffer, packedLight);
	}

	/** Draws a baked model part with the block atlas. */
	private static void renderBaked(PoseStack pose, MultiBufferSource buffer, int packedLight, ResourceLocation model)
	{
	    // The model is looked up by its location on every draw.
	    BakedModel baked = Minecraft.m_91087_().m_91304_().getModel(model);
	    VertexConsumer vertexBuilder = buffer.m_6299_(
	            RenderType.m_110458_(InventoryMenu.f_39692_));
		Minecraft.m_91087_().m_91291_().m_115189_(
				baked, ItemStack.f_41583_, packedLight, OverlayTexture.f_118083_,
				pose, vertexBuilder);
	}
}
