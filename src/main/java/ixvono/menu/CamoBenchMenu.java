/*
 * Container for the camo bench, made of one bench input slot that accepts only camo-changeable
 * items, the player's inventory, the four armor slots, the extended player's face, back and hand
 * slots when that capability exists, and the offhand. Shift-clicking moves a bench item to its
 * matching armor slot or else into the inventory, and moves anything else into the bench only
 * while the bench is empty. The slot index constants depend on the order in which the constructor
 * adds slots.
 */
package ixvono.menu;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.items.SlotItemHandler;

import ixvono.TGMenuTypes;
import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.capabilities.TGPlayerInventory;
import ixvono.items.TGSlotType;
import ixvono.menu.slots.SlotTG;

public class CamoBenchMenu extends OwnedTileMenu {

	public static final int SLOT_INPUT_X = 17;
	public static final int SLOT_INPUT_Y = 18;

	private static final EquipmentSlot[] VALID_EQUIPMENT_SLOTS = new EquipmentSlot[] { EquipmentSlot.HEAD,
			EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

	private static final int BENCH_SLOT = 0;
	private static final int PLAYER_START = 1;
	/**
	 * Exclusive end of the player inventory range, and also the index of the first armor slot, the
	 * head.
	 */
	private static final int PLAYER_END = 37;

	private final CamoBenchBlockEntity tile;

	public CamoBenchMenu(int windowId, Inventory playerInv, CamoBenchBlockEntity ent) {
		super(TGMenuTypes.CAMO_BENCH.get(), windowId, ent);
		this.tile = ent;

		// bench input slot (0)
		this.m_38897_(new SlotItemHandler(ent.getInventory(), CamoBenchBlockEntity.SLOT_CAMO, SLOT_INPUT_X,
				SLOT_INPUT_Y) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return CamoBenchBlockEntity.isCamoChangeable(stack);
			}
		});

		// player inventory (1..36)
		this.addPlayerInventorySlots(playerInv);

		// armor slots (37..40), head first
		for (int i = 0; i < 4; i++) {
			final EquipmentSlot eq = VALID_EQUIPMENT_SLOTS[i];
			// The vanilla inventory keeps armor at indexes 36 to 39, feet to head, so 39 - i walks
			// head, chest, legs and feet in step with VALID_EQUIPMENT_SLOTS.
			this.m_38897_(new Slot(playerInv, 39 - i, 99 + i * 18, 18) {
				@Override
				public int m_6641_() {
					// Each armor slot holds a single item.
					return 1;
				}

				@Override
				public boolean m_5857_(ItemStack stack) {
					return eq == LivingEntity.m_147233_(stack);
				}

				@Override
				public boolean m_8010_(Player ply) {
					ItemStack stack = this.m_7993_();
					// Taking the item out is refused when it carries a binding curse, unless the
					// player is in creative or the slot is empty.
					return (stack.m_41619_() || ply.m_7500_() || !EnchantmentHelper.m_44920_(stack))
							&& super.m_8010_(ply);
				}
			});
		}

		// face, back, hand slots (41..43)
		TGExtendedPlayer props = TGExtendedPlayer.get(playerInv.f_35978_);
		// Without the capability these three slots are skipped, so the offhand slot ends up at
		// index 41 instead of 44.
		if (props != null) {
			TGPlayerInventory tgInv = props.tg_inventory;
			this.m_38897_(new SlotTG(tgInv, 0, 44, 18, TGSlotType.FACESLOT));
			this.m_38897_(new SlotTG(tgInv, 1, 62, 18, TGSlotType.BACKSLOT));
			this.m_38897_(new SlotTG(tgInv, 2, 80, 18, TGSlotType.HANDSLOT));
		}

		// offhand slot
		this.m_38897_(new Slot(playerInv, 40, -17, 94));
	}

	public CamoBenchBlockEntity getCamoBenchTile() {
		return tile;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack result = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack stack = slot.m_7993_();
			result = stack.m_41777_();

			if (index == BENCH_SLOT) {
				// bench slot -> try armor slot by equipment type, then the player inventory
				boolean moved = false;
				EquipmentSlot eq = LivingEntity.m_147233_(stack);
				if (eq != null && eq.m_20743_() == EquipmentSlot.Type.ARMOR) {
					// getIndex runs from feet 0 to head 3, so a helmet goes to 37 + (3 - 3) = 37
					// and boots to 37 + 3 = 40, matching the head-first armor order.
					int armorIndex = PLAYER_END + (3 - eq.m_20749_());
					moved = this.m_38903_(stack, armorIndex, armorIndex + 1, false);
				}
				// Falls back to the player inventory range 1 to 36; if neither target takes
				// anything, the click moves nothing.
				if (!moved && !this.m_38903_(stack, PLAYER_START, PLAYER_END, false)) {
					return ItemStack.f_41583_;
				}
			} else if (!this.f_38839_.get(BENCH_SLOT).m_7993_().m_41619_()
					|| !this.m_38903_(stack, BENCH_SLOT, BENCH_SLOT + 1, false)) {
				// Items from any other slot may only fill an empty bench; an occupied bench or a
				// failed move ends the shift-click with nothing moved.
				return ItemStack.f_41583_;
			}

			if (stack.m_41619_()) {
				slot.m_5852_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}

			// An unchanged count means nothing moved, so the method returns empty to report that.
			if (stack.m_41613_() == result.m_41613_()) {
				return ItemStack.f_41583_;
			}

			// Tells the source slot that the moved part was taken from it.
			slot.m_142406_(player, stack);
		}
		return result;
	}
}
