// Stand-in for the host's class of this name: who runs a command; its replies go to that player's chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
	private final Player player;

	public CommandSourceStack(Player player) {
		this.player = player;
	}

	/** sendSuccess */
	public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
		player.m_5661_(message.get(), false);
	}

	/** sendFailure: shown in red. */
	public void m_81352_(Component message) {
		player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.RED), false);
	}
}
