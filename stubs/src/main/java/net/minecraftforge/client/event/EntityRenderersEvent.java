// Stand-in for the host's class of this name: the entity-renderer registration events, posted on the mod bus at client start.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
	/**
	 * Collects the mod's entity and block entity renderers; the stand-in makes each renderer as it is
	 * registered and hands it to the client's dispatcher, as the game does once the models are loaded.
	 */
	public static class RegisterRenderers extends EntityRenderersEvent {
		private final EntityModelSet models;

		public RegisterRenderers(EntityModelSet models) {
			this.models = models;
		}

		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
			Minecraft.m_91087_().getEntityRenderDispatcher().renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context(models)));
		}

		public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
			Minecraft.m_91087_().m_167982_().renderers.put(type, provider.create(new BlockEntityRendererProvider.Context(models)));
		}
	}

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
