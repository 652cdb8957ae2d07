// Stand-in for the host's class of this name: the player's own inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
	public InventoryScreen(Player player) {
		super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting"));
	}

	/**
	 * This stub draws nothing here, while the game's InventoryScreen draws its panel texture and
	 * the player.
	 */
	@Override
	protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
	}

	/** renderEntityInInventoryFollowsMouse */
	public static void m_274545_(GuiGraphics g, int x, int y, int scale, float lookX, float lookY, LivingEntity entity) {
	}
}
