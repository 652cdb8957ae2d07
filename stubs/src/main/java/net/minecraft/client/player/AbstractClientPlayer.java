// Stand-in for the host's class of this name: a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	/** The skin's arm model: "default" or "slim". */
	public String skinModel = "default";
	/** The skin's texture. */
	public ResourceLocation skinTexture = new ResourceLocation("skins/" + skinModel);

	protected AbstractClientPlayer(ClientLevel level) {
		super(level);
	}

	/** getModelName */
	public String m_108564_() {
		return skinModel;
	}

	/** getSkinTextureLocation */
	public ResourceLocation getSkinTextureLocation() {
		return skinTexture;
	}
}
