package ixvono.blockentities.operation;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * A recipe a machine can run, as shown by the recipe list and JEI: one entry per input or output
 * slot, each holding the stacks that may stand in that slot.
 */
public interface IMachineRecipe {

    List<List<ItemStack>> getItemInputs();

    List<List<ItemStack>> getItemOutputs();

    default List<List<FluidStack>> getFluidInputs() {
        return List.of();
    }

    default List<List<FluidStack>> getFluidOutputs() {
        return List.of();
    }
}
