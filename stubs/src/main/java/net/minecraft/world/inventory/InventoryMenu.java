// Stand-in for the host's class of this name: the menu of a player's own inventory, open when no other is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	/** BLOCK_ATLAS */
	public static final net.minecraft.resources.ResourceLocation f_39692_ = new net.minecraft.resources.ResourceLocation("textures/atlas/blocks.png");

	public InventoryMenu(Inventory inventory) {
		super(null, 0);
		for (int i = 0; i < inventory.m_6643_(); i++) {
			m_38897_(new Slot(inventory, i, 0, 0));
		}
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	/** Between hotbar and the rest of the inventory. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack stack = f_38839_.get(index).m_7993_();
		ItemStack before = stack.m_41777_();
		if (index < 36 && m_38903_(stack, index < 9 ? 9 : 0, index < 9 ? 36 : 9, false)) {
			f_38839_.get(index).m_6654_();
			return before;
		}
		return ItemStack.f_41583_;
	}
}
