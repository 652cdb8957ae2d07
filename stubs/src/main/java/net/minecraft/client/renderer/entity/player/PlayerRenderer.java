// Stand-in for the host's class of this name: draws players, with the wide or slim arm model.
package net.minecraft.client.renderer.entity.player;

import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
		super(context, new PlayerModel<>(playerRoot(), slim), 0.5F);
	}

	@Override
	public ResourceLocation m_5478_(AbstractClientPlayer player) {
		return player.getSkinTextureLocation();
	}

	/** The player's parts, at rest; the stand-in has no model files to load them from. */
	private static ModelPart playerRoot() {
		Map<String, ModelPart> parts = Map.of("head", new ModelPart(Map.of()), "body", new ModelPart(Map.of()),
				"right_arm", new ModelPart(Map.of()), "left_arm", new ModelPart(Map.of()), "hat", new ModelPart(Map.of()),
				"right_leg", new ModelPart(Map.of()), "left_leg", new ModelPart(Map.of()));
		return new ModelPart(parts);
	}
}
