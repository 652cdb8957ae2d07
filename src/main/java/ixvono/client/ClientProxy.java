package ixvono.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import ixvono.CommonProxy;

/**
 * The side-specific services of the client.
 */
public class ClientProxy extends CommonProxy {

	@Override
	public Player getPlayerClient() {
		return Minecraft.m_91087_().f_91074_;
	}
}
