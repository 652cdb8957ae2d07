// Stand-in for the host's class of this name: an open menu: its slots, the ints it keeps in sync, and moving stacks between slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> type;
	public final int containerId;
	/** slots */
	public final List<Slot> f_38839_ = new ArrayList<>();
	private final List<DataSlot> dataSlots = new ArrayList<>();

	protected AbstractContainerMenu(MenuType<?> type, int containerId) {
		this.type = type;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		return type;
	}

	/** addSlot */
	protected Slot m_38897_(Slot slot) {
		slot.index = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	/** addDataSlot */
	protected DataSlot m_38895_(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	public List<DataSlot> dataSlots() {
		return dataSlots;
	}

	public abstract boolean stillValid(Player player);

	/** quickMoveStack: shift-click on a slot; what moved, or empty when nothing more can */
	public abstract ItemStack m_7648_(Player player, int index);

	/**
	 * moveItemStackTo: moves the stack into slots start (inclusive) to end (exclusive), first onto
	 * stacks of the same item and NBT, then into empty slots that accept it; backwards when reverse.
	 * True when anything moved.
	 */
	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
				ItemStack here = slot.m_7993_();
				int max = Math.min(slot.m_6641_(), stack.getMaxStackSize());
				if (pass == 0 && !here.m_41619_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < max) {
					int move = Math.min(stack.m_41613_(), max - here.m_41613_());
					here.grow(move);
					stack.m_41774_(move);
					slot.m_6654_();
					moved = true;
				} else if (pass == 1 && here.m_41619_() && slot.m_5857_(stack)) {
					slot.m_5852_(stack.split(max));
					moved = true;
				}
			}
		}
		return moved;
	}
}
