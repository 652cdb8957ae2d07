package ixvono.blockentities.operation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/**
 * Camo bench cycles for items without a camo of their own: each recipe is a ring of items, and
 * the bench swaps an item for the next or previous one in its ring.
 */
public final class CamoBenchRecipes {

    private static final List<CamoBenchRecipe> RECIPES = new ArrayList<>();

    private CamoBenchRecipes() {
    }

    /** Adds a ring of interchangeable items (at least two). */
    public static CamoBenchRecipe addRecipe(ItemStack... variants) {
        CamoBenchRecipe recipe = new CamoBenchRecipe(List.of(variants));
        RECIPES.add(recipe);
        return recipe;
    }

    public static List<CamoBenchRecipe> getRecipes() {
        return RECIPES;
    }

    /** The first recipe whose ring holds the stack's item, or null. */
    @Nullable
    public static CamoBenchRecipe getRecipeFor(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        for (CamoBenchRecipe recipe : RECIPES) {
            if (recipe.indexOf(stack) >= 0) {
                return recipe;
            }
        }
        return null;
    }

    public static class CamoBenchRecipe implements IMachineRecipe {

        private final List<ItemStack> variants;

        public CamoBenchRecipe(List<ItemStack> variants) {
            this.variants = variants;
        }

        public int getCamoCount() {
            return this.variants.size();
        }

        /** Position of the stack's item in the ring, or -1. */
        public int indexOf(ItemStack stack) {
            for (int i = 0; i < this.variants.size(); i++) {
                if (ItemStack.m_41656_(this.variants.get(i), stack)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * The next (or, with back, the previous) item of the ring with the stack's count, or an
         * empty stack when the item is not in the ring or the ring has nothing else.
         */
        public ItemStack switchCamo(ItemStack stack, boolean back) {
            int i = this.indexOf(stack);
            int size = this.variants.size();
            if (i < 0 || size < 2) {
                return ItemStack.f_41583_;
            }
            ItemStack next = this.variants.get((i + (back ? size - 1 : 1)) % size).m_41777_();
            next.m_41764_(stack.m_41613_());
            return next;
        }

        @Override
        public List<List<ItemStack>> getItemInputs() {
            return List.of(this.variants);
        }

        @Override
        public List<List<ItemStack>> getItemOutputs() {
            return List.of(this.variants);
        }
    }
}
