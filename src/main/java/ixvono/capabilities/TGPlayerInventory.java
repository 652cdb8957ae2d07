package ixvono.capabilities;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The extra Ixvono slots of one player: 0 face, 1 back, 2 hand, 3-5 food, 6-13 ammo, 14 heal.
 * Every change made through the container marks it dirty, so the server sends it to clients;
 * {@link #setItemSilently} is for applying such a sync.
 */
public class TGPlayerInventory implements Container {

    public static final int SIZE = 15;

    public final NonNullList<ItemStack> inventory = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);

    private final Player owner;
    private boolean dirty;

    public TGPlayerInventory(Player owner) {
        this.owner = owner;
    }

    @Override
    public int m_6643_() {
        return inventory.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : inventory) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return inventory.get(index);
    }

    /** Takes up to count items out of the slot and returns them. */
    @Override
    public ItemStack removeItem(int index, int count) {
        ItemStack stack = inventory.get(index);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        int taken = Math.min(count, stack.m_41613_());
        ItemStack out = stack.m_41777_();
        out.m_41764_(taken);
        stack.m_41774_(taken);
        if (stack.m_41619_()) {
            inventory.set(index, ItemStack.f_41583_);
        }
        dirty = true;
        return out;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        ItemStack stack = inventory.get(index);
        inventory.set(index, ItemStack.f_41583_);
        dirty = true;
        return stack;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        inventory.set(index, stack);
        dirty = true;
    }

    /** Sets a slot without marking the inventory dirty (client side, applying a sync). */
    public void setItemSilently(int index, ItemStack stack) {
        inventory.set(index, stack);
    }

    /** Also called after a stack in a slot was changed in place. */
    @Override
    public void m_6596_() {
        dirty = true;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == owner && player.m_6084_();
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < inventory.size(); i++) {
            inventory.set(i, ItemStack.f_41583_);
        }
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    /** Non-empty slots only, each under "Slot&lt;index&gt;". */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < inventory.size(); i++) {
            if (!inventory.get(i).m_41619_()) {
                tag.m_128365_("Slot" + i, inventory.get(i).save(new CompoundTag()));
            }
        }
        return tag;
    }

    /** Slots missing from the tag end up empty. */
    public void load(CompoundTag tag) {
        for (int i = 0; i < inventory.size(); i++) {
            String key = "Slot" + i;
            inventory.set(i, tag.m_128441_(key) ? ItemStack.of(tag.m_128469_(key)) : ItemStack.f_41583_);
        }
    }
}
