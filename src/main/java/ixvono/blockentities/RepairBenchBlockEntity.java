/*
 * Runs a repair bench with nine material slots (0-8) and one target slot (9) that takes only gear
 * which isRepairable accepts. Button ids 2-7 choose the item to repair: a player armour slot, the
 * offhand item or the target-slot stack, and other ids go to the superclass. doRepair asks the
 * item's GenericArmor or GenericShield type for its material list and checks that the grid holds
 * enough of each material. Only then does it consume the materials and call m_41721_(0) on the
 * item.
 */
package ixvono.blockentities;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.blockentities.operation.ItemStackHandlerPlus;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.GenericShield;
import ixvono.menu.RepairBenchMenu;

public class RepairBenchBlockEntity extends BasicOwnedBlockEntity implements MenuProvider {

    /**
     * Grid slots run from 0 to 8 inclusive, so the loops below use <= SLOT_MAT_LAST.
     */
    public static final int SLOT_MAT_FIRST = 0;
    public static final int SLOT_MAT_LAST = 8;
    public static final int SLOT_TARGET = 9;
    public static final int INV_SIZE = 10;

    /** Repair buttons: 2-5 armour pieces (helm, chest, legs, boots), 6 offhand, 7 target slot. */
    public static final int BUTTON_REPAIR_BASE = 1;

    public RepairBenchBlockEntity(BlockPos pos, BlockState state) {
        super(TGBlockEntities.REPAIR_BENCH.get(), pos, state, INV_SIZE, false);

        // Installs a handler of INV_SIZE slots whose changes flag the bench through
        // setContentsChanged and which enforces the slot rules below.
        this.inventory = new ItemStackHandlerPlus(INV_SIZE) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                RepairBenchBlockEntity.this.setContentsChanged(true);
            }

            @Override
            protected boolean allowItemInSlot(int slot, ItemStack stack) {
                // The target slot takes only repairable gear; slots 0-8 take any stack, and any
                // other index is refused.
                if (slot == SLOT_TARGET) {
                    return RepairBenchBlockEntity.this.isRepairable(stack);
                }
                return slot >= SLOT_MAT_FIRST && slot <= SLOT_MAT_LAST;
            }
        };
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("ixvono.container.repairbench");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
        return new RepairBenchMenu(id, playerInv, this);
    }

    /**
     * Returns -1 for an empty stack; for any other stack only the first grid slot is named, not
     * one picked by free space.
     */
    public int getValidSlotForItemInMachine(ItemStack stack) {
        if (stack.m_41619_()) {
            return -1;
        }
        // Repairable gear goes in the target slot; everything else in the bench grid.
        return isRepairable(stack) ? SLOT_TARGET : SLOT_MAT_FIRST;
    }

    /**
     * Only GenericArmor and GenericShield items can qualify, and each decides per stack through
     * canRepairOnRepairBench; any other item is refused.
     */
    public boolean isRepairable(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41720_() instanceof GenericArmor armor) {
            return armor.canRepairOnRepairBench(stack);
        }
        if (stack.m_41720_() instanceof GenericShield shield) {
            return shield.canRepairOnRepairBench(stack);
        }
        return false;
    }

    /**
     * An empty stack, or an item of neither type, yields an immutable empty list, which doRepair
     * treats as nothing to do.
     */
    public List<ItemStack> getRepairMats(ItemStack item) {
        if (item.m_41619_()) {
            return Collections.emptyList();
        }
        if (item.m_41720_() instanceof GenericArmor armor) {
            return armor.getRepairMats(item);
        }
        if (item.m_41720_() instanceof GenericShield shield) {
            return shield.getRepairMats(item);
        }
        return Collections.emptyList();
    }

    @Override
    public void buttonClicked(int id, Player ply, String data) {
        // The usability check is part of this condition, so a player who fails it with ids 2-5
        // falls through to super.buttonClicked.
        if (id > BUTTON_REPAIR_BASE && id <= BUTTON_REPAIR_BASE + 4 && isUseableByPlayer(ply)) {
            // armour pieces: helm(player index 3) .. boots(player index 0)
            int slot = 3 - (id - BUTTON_REPAIR_BASE - 1);
            // The bounds check guards against an armour list with fewer than four entries.
            if (slot >= 0 && slot < ply.m_150109_().f_35975_.size()) {
                doRepair(ply.m_150109_().f_35975_.get(slot));
            }
        } else if (id == 6) {
            // item held in the offhand
            if (isUseableByPlayer(ply)) {
                doRepair(ply.m_150109_().f_35976_.get(0));
            }
        } else if (id == 7) {
            // repair the item placed in the target slot
            if (isUseableByPlayer(ply)) {
                doRepair(this.inventory.getStackInSlot(SLOT_TARGET));
            }
        } else {
            super.buttonClicked(id, ply, data);
        }
    }

    /**
     * Returns without any change when the item is empty, not repairable, has no material list or
     * is short of any material, and nothing is consumed in those cases.
     */
    protected void doRepair(ItemStack item) {
        if (item.m_41619_() || !isRepairable(item)) {
            return;
        }
        List<ItemStack> mats = getRepairMats(item);
        if (mats.isEmpty()) {
            return;
        }
        // check we have every required material before consuming anything
        for (ItemStack m : mats) {
            // countMaterial totals matching stacks across all nine grid slots, so a requirement of
            // 6 is met by 4 in one slot plus 2 in another.
            if (countMaterial(m) < m.m_41613_()) {
                return;
            }
        }
        for (ItemStack m : mats) {
            consumeMaterial(m);
        }
        // The stack is changed in place, so armour and offhand repairs act directly on the
        // player's own stacks.
        item.m_41721_(0);
        this.setContentsChanged(true);
    }

    public int countMaterial(ItemStack mat) {
        int count = 0;
        for (int i = SLOT_MAT_FIRST; i <= SLOT_MAT_LAST; i++) {
            ItemStack s = this.inventory.getStackInSlot(i);
            if (!s.m_41619_() && ItemStack.m_41656_(s, mat)) {
                count += s.m_41613_();
            }
        }
        return count;
    }

    private void consumeMaterial(ItemStack mat) {
        // Takes from slots in order from 0 to 8 until the count is met; needing 6 with 4 in slot 0
        // and 5 in slot 2 takes all 4, then 2, leaving 3 in slot 2.
        int left = mat.m_41613_();
        for (int i = SLOT_MAT_FIRST; i <= SLOT_MAT_LAST && left > 0; i++) {
            ItemStack s = this.inventory.getStackInSlot(i);
            if (!s.m_41619_() && ItemStack.m_41656_(s, mat)) {
                int take = Math.min(left, s.m_41613_());
                s.m_41774_(take);
                // A stack shrunk to empty is written back as ItemStack.f_41583_, so the slot is
                // reset explicitly.
                if (s.m_41619_()) {
                    this.inventory.setStackInSlot(i, ItemStack.f_41583_);
                }
                left -= take;
            }
        }
    }
}
