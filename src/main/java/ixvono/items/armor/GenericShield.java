/*
 * Holds a shield's stats, its repair materials and its camo names for the rest of the mod to read.
 * The repair bench uses canRepairOnRepairBench and getRepairMats. The camo methods read and write
 * the stack's tag through one clamped index, which also picks the name.
 */
package ixvono.items.armor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.api.ICamoChangeable;
import ixvono.client.IxvonoBEWLR;
import ixvono.damagesystem.ShieldStats;

/**
 * An Ixvono shield: its {@link ShieldStats} decide how much of an Ixvono hit it blocks, and it
 * comes in camo variants, stored as the byte tag "camo".
 */
public class GenericShield extends ShieldItem implements ICamoChangeable {

    private final ShieldStats stats;
    /** Name of each camo, in the order of the renderer's textures. */
    private final String[] camoNames;
    private final List<Supplier<ItemStack>> repairMats = new ArrayList<>();

    /**
     * The first name is camo 0, which an untagged stack shows.
     */
    public GenericShield(int durability, ShieldStats stats, String... camoNames) {
        super(new Item.Properties().durability(durability));
        this.stats = stats;
        this.camoNames = camoNames;
    }

    public ShieldStats getShieldStats() {
        return stats;
    }

    public GenericShield addRepairMat(Supplier<ItemStack> mat) {
        repairMats.add(mat);
        return this;
    }

    /**
     * True only once at least one material has been added.
     */
    public boolean canRepairOnRepairBench(ItemStack stack) {
        return !repairMats.isEmpty();
    }

    /**
     * Builds a new list on each call by calling every supplier, in the order they were added.
     */
    public List<ItemStack> getRepairMats(ItemStack stack) {
        List<ItemStack> mats = new ArrayList<>();
        for (Supplier<ItemStack> mat : repairMats) {
            mats.add(mat.get());
        }
        return mats;
    }

    @Override
    public int getCamoCount() {
        return camoNames.length;
    }

    @Override
    public int getCurrentCamoIndex(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        int index = tag == null ? 0 : tag.getByte("camo");
        // An out-of-range tag, such as 5 with three names or a negative byte, falls back to 0 so
        // the camoNames lookup stays in bounds.
        return index >= 0 && index < camoNames.length ? index : 0;
    }

    @Override
    public int switchCamo(ItemStack stack, boolean reverse) {
        int count = getCamoCount();
        // Adding count - 1 steps back one without going negative: with three names, reverse from 0
        // gives (0 + 2) % 3 = 2, and forward from 2 gives 0.
        int index = (getCurrentCamoIndex(stack) + (reverse ? count - 1 : 1)) % count;
        stack.m_41784_().m_128344_("camo", (byte) index);
        return index;
    }

    @Override
    public Component getCurrentCamoName(ItemStack stack) {
        // The key ends with the camo's name, not its index.
        return Component.m_237115_("ixvono.camo." + camoNames[getCurrentCamoIndex(stack)]);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The shield renders through its item renderer in IxvonoBEWLR.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return IxvonoBEWLR.getInstance();
            }
        });
    }
}
