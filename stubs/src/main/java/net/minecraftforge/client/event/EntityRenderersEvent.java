// Stand-in for the host's class of this name: the entity-renderer registration events, posted on the mod bus at client start.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
	/** Collects the mod's model layer definitions into the client's model set. */
	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		private final EntityModelSet models;

		public RegisterLayerDefinitions(EntityModelSet models) {
			this.models = models;
		}

		public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
			models.register(layer, definition.get());
		}
	}

	/** Lets mods add layers to the renderers made; holds the player renderer of each skin model. */
	public static class AddLayers extends EntityRenderersEvent {
		private final Map<String, LivingEntityRenderer<?, ?>> skins = new LinkedHashMap<>();
		private final EntityModelSet models;

		public AddLayers(EntityModelSet models) {
			this.models = models;
			EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
			skins.put("default", new PlayerRenderer(context, false));
			skins.put("slim", new PlayerRenderer(context, true));
		}

		public Set<String> getSkins() {
			return skins.keySet();
		}

		public LivingEntityRenderer<?, ?> getSkin(String skinName) {
			return skins.get(skinName);
		}

		public EntityModelSet getEntityModels() {
			return models;
		}
	}
}
