/*
 * Renders the Ghastling mob with its own model and a 0.25 shadow. It switches between two vanilla
 * ghast textures depending on whether the entity reports that it is attacking.
 */
package ixvono.client.render.entity.npcs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.npcs.ModelGhastling;
import ixvono.client.models.npcs.TGNPCModelLayers;
import ixvono.entities.npcs.Ghastling;

@OnlyIn(Dist.CLIENT)
public class RenderGhastling extends MobRenderer<Ghastling, ModelGhastling<Ghastling>> {

	private static final ResourceLocation GHAST_TEXTURE = new ResourceLocation("minecraft", "textures/entity/ghast/ghast.png");
	private static final ResourceLocation GHAST_SHOOTING_TEXTURE = new ResourceLocation("minecraft", "textures/entity/ghast/ghast_shooting.png");



	public RenderGhastling(EntityRendererProvider.Context context) {
		super(context, new ModelGhastling<>(context.m_174023_(TGNPCModelLayers.GHASTLING)), 0.25f);
	}

	@Override
	public ResourceLocation m_5478_(Ghastling entity) {
		// isAttacking() is read on every texture lookup, so the shooting texture shows for exactly
		// as long as it returns true.
		return entity.isAttacking()?GHAST_SHOOTING_TEXTURE:GHAST_TEXTURE;
	}


}
