/*
 * Renders skeleton soldiers with the vanilla skeleton texture and a skeleton model. It uses the
 * parent's protected constructor, so no generic armor layer is added. The inherited layers are
 * kept except the default held-item layer, and two are added here: the gun-offset held-item layer
 * and a skeleton armor layer.
 */
package ixvono.client.render.entity.npcs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.npcs.ModelSkeletonSoldier;
import ixvono.client.models.npcs.TGNPCModelLayers;
import ixvono.entities.npcs.SkeletonSoldier;

@OnlyIn(Dist.CLIENT)
public class RenderSkeletonSoldier extends RenderGenericNPC<SkeletonSoldier> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

	public RenderSkeletonSoldier(EntityRendererProvider.Context context) {
		super(context, new ModelSkeletonSoldier(context.m_174023_(TGNPCModelLayers.SKELETON_SOLDIER)), TEXTURE, 0.5f);

		this.f_115291_.removeIf(e -> e instanceof ItemInHandLayer); //replace the default ItemInHandLayer

		// This must come after the removal above: LayerHeldItemTranslateGun extends
		// ItemInHandLayer, so the removeIf would drop it too. No scale function is passed, so held
		// items are not counter-scaled.
		this.m_115326_(new LayerHeldItemTranslateGun<>(this, context.m_234598_()));

		this.m_115326_((RenderLayer) new HumanoidArmorLayer(this,
				new ModelSkeletonSoldier<>(context.m_174023_(TGNPCModelLayers.SKELETON_SOLDIER_INNER_ARMOR)),
				new ModelSkeletonSoldier<>(context.m_174023_(TGNPCModelLayers.SKELETON_SOLDIER_OUTER_ARMOR)),
				context.m_266367_()));
	}

}
