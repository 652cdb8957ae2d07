/*
 * Block entity for a one-slot camo bench that opens a CamoBenchMenu and turns menu button ids into
 * camo changes. An item qualifies if ICamoChangeable.of returns a handler for it or
 * CamoBenchRecipes has a recipe for it. Buttons 2-3 cycle the bench item, 4-11 cycle the player's
 * armor list, and 12-15 cycle slots 1 and 0 of the TGExtendedPlayer inventory. Handler-backed
 * items are changed in place, while recipe-backed bench items are swapped for the stack the recipe
 * returns.
 */
package ixvono.blockentities;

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
import ixvono.api.ICamoChangeable;
import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.menu.CamoBenchMenu;

public class CamoBenchBlockEntity extends BasicOwnedBlockEntity implements MenuProvider {

    //SLOTS

    public static final int SLOT_CAMO = 0;
    /**
     * Passed to the base constructor as the inventory size, so SLOT_CAMO is the only slot.
     */
    public static final int INV_SIZE = 1;

    //BUTTONS

    public static final int BUTTON_CAMO_NEXT = 2;
    public static final int BUTTON_CAMO_PREV = 3;

    /**
     * Armor buttons run from 4 to 11 in pairs, one pair per armor entry.
     */
    public static final int BUTTON_ARMOR_FIRST = 4;

    //4,6,8,10
    //5,7,9,11

    public static final int BUTTON_BACK_FIRST = 12;

    /**
     * Ids 12-13 act on special slot 1, and ids 14-15 act on special slot 0.
     */
    public static final int BUTTON_FACE_FIRST = 14;

    public static final int BUTTON_LAST = 15;


    public CamoBenchBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(TGBlockEntities.CAMO_BENCH.get(), blockPos, blockState, INV_SIZE, false);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("ixvono.container.camobench");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
        return new CamoBenchMenu(id, playerInv, this);
    }

    /**
     * Applies the same test as isCamoChangeable to the stored stack and returns it only when it
     * passes, otherwise ItemStack.f_41583_.
     */
    public ItemStack getItem() {
        ItemStack stack = this.inventory.getStackInSlot(SLOT_CAMO);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        ICamoChangeable camo = ICamoChangeable.of(stack);
        if (camo != null) {
            return stack;
        } else {
            if (CamoBenchRecipes.getRecipeFor(stack) != null) {
                return stack;
            } else {
                return ItemStack.f_41583_;
            }
        }
    }

    public static boolean isCamoChangeable(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        ICamoChangeable camo = ICamoChangeable.of(stack);
        if (camo != null) {
            return true;
        } else {
            if (CamoBenchRecipes.getRecipeFor(stack) != null) {
                return true;
            } else {
                return false;
            }
        }
    }


    // 0-1 handled by the owned base, 2-3 bench slot, 4-11 armor, 12-15 special slots
    @Override
    public void buttonClicked(int id, Player ply, String data) {

        // Ids 0 and 1 go to the base class without the isUseableByPlayer check, while higher ids
        // need it. Ids above 15 do nothing.
        if (id <= 1) {
            super.buttonClicked(id, ply, data);
        } else if (isUseableByPlayer(ply)) {
            // Odd ids step backward, which matches BUTTON_CAMO_PREV being 3.
            boolean back = id % 2 == 1;

            if (id <= BUTTON_CAMO_PREV) {
                switchBenchSlot(id==BUTTON_CAMO_PREV);
            } else if (id < BUTTON_BACK_FIRST) {
                int column = (id - BUTTON_ARMOR_FIRST) / 2;
                // Columns map in reverse order, for example id 7 gives column 1 and armor index 2,
                // and ids 10-11 give index 0.
                int armorSlot = 3 - column;
                // Guards against an armor list with fewer than four entries.
                if (armorSlot >= 0 && armorSlot < ply.m_150109_().f_35975_.size()) {
                    ItemStack item = ply.m_150109_().f_35975_.get(armorSlot);
                    ICamoChangeable camo = ICamoChangeable.of(item);
                    if (camo != null) {
                        camo.switchCamo(item, back);
                        ply.m_150109_().m_6596_();
                    }
                }
            } else if (id < BUTTON_FACE_FIRST) {
                switchSpecialSlot(ply, 1, back);
            } else if (id <= BUTTON_LAST) {
                switchSpecialSlot(ply, 0, back);
            }
        }
    }

    private void switchBenchSlot(boolean back) {
        ItemStack item = this.getItem();
        if(item.m_41619_()){
            return;
        }else{
            ICamoChangeable camo;
            if ((camo = ICamoChangeable.of(item)) != null){
                camo.switchCamo(item, back);
                // The stack was changed in place, so only the block entity is flagged and synced.
                this.m_6596_();
                this.needUpdate();
            }else{
                CamoBenchRecipes.CamoBenchRecipe recipe = CamoBenchRecipes.getRecipeFor(item);
                if(recipe!=null){
                    ItemStack replacement = recipe.switchCamo(item,back);
                    // The slot is overwritten only when the recipe produces a replacement, so
                    // otherwise the old stack stays.
                    if(!replacement.m_41619_()){
                        this.inventory.setStackInSlot(SLOT_CAMO,replacement);
                        this.needUpdate();
                    }
                }
            }
        }
    }

    private void switchSpecialSlot(Player ply, int slot, boolean back) {
        TGExtendedPlayer props = TGExtendedPlayer.get(ply);
        // A player without extended data leaves ids 12-15 with no effect.
        if (props == null){
            return;
        }

        ItemStack item = props.tg_inventory.m_8020_(slot);
        ICamoChangeable camo = ICamoChangeable.of(item);
        if (camo != null){
            camo.switchCamo(item, back);
            props.tg_inventory.m_6596_();
        }
    }
}
