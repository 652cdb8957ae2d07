// Stand-in for the host's class of this name: the model loading events, posted on the mod bus at client start.
package net.minecraftforge.client.event;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelEvent extends Event {
	/** Lets mods ask for models that no block or item names; each is baked. */
	public static class RegisterAdditional extends ModelEvent {
		private final ModelManager models;

		public RegisterAdditional(ModelManager models) {
			this.models = models;
		}

		public void register(ResourceLocation model) {
			models.bake(model);
		}
	}
}
