// Stand-in for the host's class of this name: a menu provider from a constructor and a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class SimpleMenuProvider implements MenuProvider {
	private final Constructor constructor;
	private final Component title;

	public SimpleMenuProvider(Constructor constructor, Component title) {
		this.constructor = constructor;
		this.title = title;
	}

	@Override
	public Component m_5446_() {
		return title;
	}

	@Override
	public AbstractContainerMenu m_7208_(int windowId, Inventory inventory, Player player) {
		return constructor.create(windowId, inventory, player);
	}

	/**
	 * The game's class takes its MenuConstructor instead; this nested interface makes the menu the
	 * same way.
	 */
	@FunctionalInterface
	public interface Constructor {
		AbstractContainerMenu create(int windowId, Inventory inventory, Player player);
	}
}
