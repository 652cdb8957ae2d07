package ixvono;

import net.minecraft.world.entity.player.Player;

/**
 * The side-specific services as a dedicated server has them; {@link ixvono.client.ClientProxy}
 * gives the client's.
 */
public class CommonProxy {

	/** The player of this client, or null on a dedicated server. */
	public Player getPlayerClient() {
		return null;
	}
}
