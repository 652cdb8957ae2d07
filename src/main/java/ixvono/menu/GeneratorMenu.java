package ixvono.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import ixvono.blockentities.BasicGeneratorBlockEntity;
import ixvono.blockentities.operation.ItemStackHandlerPlus;

/**
 * Generator menu: fuel slot (0), residue slot (1), then the player inventory. The energy per tick
 * comes from the server config and reaches the screen through a data slot.
 */
public class GeneratorMenu extends BasicMachineMenu {

	public static final int FUEL_X = 80, FUEL_Y = 55;
	public static final int RESIDUE_X = 116, RESIDUE_Y = 35;

	protected final BasicGeneratorBlockEntity generatorTile;
	private int energyPerTick;

	public GeneratorMenu(MenuType<?> type, int windowId, Inventory playerInv, BasicGeneratorBlockEntity ent) {
		super(type, windowId, ent);
		this.generatorTile = ent;

		this.m_38897_(new GeneratorSlot(ent.getInventory(), BasicGeneratorBlockEntity.SLOT_FUEL, FUEL_X, FUEL_Y));
		this.m_38897_(new GeneratorSlot(ent.getInventory(), BasicGeneratorBlockEntity.SLOT_RESIDUE, RESIDUE_X, RESIDUE_Y));
		this.addPlayerInventorySlots(playerInv);

		this.m_38895_(new DataSlot() {
			@Override
			public int m_6501_() {
				return GeneratorMenu.this.generatorTile.getEnergyPerTick();
			}

			@Override
			public void m_6422_(int value) {
				GeneratorMenu.this.energyPerTick = value;
			}
		});
	}

	public BasicGeneratorBlockEntity getGeneratorTile() {
		return this.generatorTile;
	}

	/** The value the server sent; 0 until the first sync. */
	public int getEnergyPerTick() {
		return this.energyPerTick;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		int target = this.generatorTile.getValidSlotForItemInMachine(this.f_38839_.get(index).m_7993_());
		return this.moveStack(player, index, BasicGeneratorBlockEntity.INV_SIZE, target, target + 1);
	}

	/**
	 * Players may take fuel back out by hand, which automation may not: taking skips the
	 * inventory's extract filter. Putting in still goes through it (fuel only, into slot 0).
	 */
	static class GeneratorSlot extends SlotItemHandler {
		private final ItemStackHandlerPlus handler;
		private final int slotIndex;

		GeneratorSlot(ItemStackHandlerPlus handler, int index, int x, int y) {
			super(handler, index, x, y);
			this.handler = handler;
			this.slotIndex = index;
		}

		@Override
		public boolean m_8010_(Player player) {
			return !this.handler.extractWithoutCheck(this.slotIndex, 1, true).m_41619_();
		}

		@Override
		public ItemStack remove(int amount) {
			return this.handler.extractWithoutCheck(this.slotIndex, amount, false);
		}

		/** A stack grown in place through the menu counts as a change of the machine's inventory. */
		@Override
		public void m_6654_() {
			this.handler.setStackInSlot(this.slotIndex, this.m_7993_());
		}
	}
}
