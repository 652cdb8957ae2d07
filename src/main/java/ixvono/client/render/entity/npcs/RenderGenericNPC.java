/*
 * Renders humanoid mob NPCs with one fixed texture for every entity. The public constructors build
 * the generic model and add an armor layer from the inner and outer armor model layers. The
 * protected constructor takes a ready model and adds nothing, leaving layer setup to subclasses.
 */
package ixvono.client.render.entity.npcs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.npcs.ModelGenericNPC;
import ixvono.client.models.npcs.TGNPCModelLayers;

/** Baseline humanoid NPC renderer with a fixed texture. */
@OnlyIn(Dist.CLIENT)
public class RenderGenericNPC<T extends Mob> extends HumanoidMobRenderer<T, ModelGenericNPC<T>> {

	private final ResourceLocation texture;
	public static final float DEFAULT_SHADOW_SIZE = 0.5F;

	public RenderGenericNPC(EntityRendererProvider.Context context, ResourceLocation texture)
	{
		// Falls back to DEFAULT_SHADOW_SIZE, 0.5, as the shadow size.
		this(context, texture, DEFAULT_SHADOW_SIZE);
	}

	public RenderGenericNPC(EntityRendererProvider.Context context, ResourceLocation texture, float shadow)
	{
		super(context, new ModelGenericNPC<>(context.m_174023_(TGNPCModelLayers.GENERIC_NPC)), shadow);
		this.texture = texture;

		// Inner and outer armor each get their own ModelGenericNPC, built from separate model
		// layers.
		m_115326_((RenderLayer) new HumanoidArmorLayer(this,
				new ModelGenericNPC<>(context.m_174023_(TGNPCModelLayers.GENERIC_NPC_INNER_ARMOR)),
				new ModelGenericNPC<>(context.m_174023_(TGNPCModelLayers.GENERIC_NPC_OUTER_ARMOR)),
				context.m_266367_()));
	}

	// Subclass constructor: takes an explicit model and adds no layers, so
	// subclasses can wire their own.
	protected RenderGenericNPC(EntityRendererProvider.Context context, ModelGenericNPC<T> model, ResourceLocation texture, float shadow)
	{
		super(context, model, shadow);
		this.texture = texture;
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		// Every entity gets the same texture, the one set by whichever constructor ran.
		return this.texture;
	}


}
