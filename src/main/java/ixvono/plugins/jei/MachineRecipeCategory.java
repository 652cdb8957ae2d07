/*
 * Builds one JEI recipe category for machine recipes from fixed slot counts. The constructor turns
 * those counts into grid, arrow and size numbers once, and every later call reuses them. setRecipe
 * takes each recipe's item lists, either from the optional providers or from the recipe itself,
 * plus its fluid lists. It hands them to addSlots, which walks item groups and then fluid groups
 * under one running index that slot() turns into a cell position. draw paints the arrow and the
 * per-recipe info text. The OutputTooltip hook can append lines to item output slots by index.
 */
package ixvono.plugins.jei;

import java.util.List;
import java.util.function.Function;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.operation.IMachineRecipe;

/**
 * A generic JEI {@link IRecipeCategory} for Ixvono machine recipes with
 * item/fluid input slots and item/fluid output slots.
 *
 * <p>Slots are laid out column-major (max 3 rows), the recipe arrow is
 * drawn between inputs and outputs, and the info lines are drawn under
 * the slot grid.
 *
 * @param <T> the recipe type
 */
public class MachineRecipeCategory<T extends IMachineRecipe> implements IRecipeCategory<T> {

    /**
     * Each slot takes an 18 px square cell, and slot() places the slot 1 px inside its cell.
     */
    private static final int SLOT = 18;
    private static final int MAX_ROWS = 3;
    /** px between an ingredient column and the arrow / arrow and the output columns */
    private static final int GAP = 4;
    /**
     * Horizontal space kept for the arrow; ARROW_H is also used to centre the arrow on the grid
     * height.
     */
    private static final int ARROW_W = 24;
    private static final int ARROW_H = 17;
    /** px per line of info text under the slots */
    private static final int LINE_H = 10;
    /**
     * ARGB value with full alpha, passed to the text draw call together with a false flag.
     */
    private static final int TEXT_COLOR = 0xFF404040;

    private final RecipeType<T> recipeType;
    private final Component title;
    private final IDrawable icon;
    private final IDrawableStatic arrow;
    /**
     * Applied on every draw with no null check, so it must be set and must return a non-null list,
     * one entry per text row.
     */
    private final Function<T, List<Component>> infoLines;
    /**
     * Optional hook used to attach extra tooltip lines to the item output slots.
     */
    private final OutputTooltip<T> outputTooltip;
    /**
     * Optional override for the item inputs. When null the recipe's own
     * {@link IMachineRecipe#getItemInputs()} are used.
     */
    private final Function<T, List<List<ItemStack>>> itemInputProvider;
    /**
     * Same as {@link #itemInputProvider} but for the outputs. Defaults to
     * {@link IMachineRecipe#getItemOutputs()}.
     */
    private final Function<T, List<List<ItemStack>>> itemOutputProvider;

    /**
     * Layout numbers computed once in the constructor and shared by slot placement, drawing,
     * getWidth and getHeight.
     */
    private final int inputCols;
    private final int outputCols;
    private final int gridHeight;
    private final int width;
    private final int height;
    private final int arrowX;
    private final int arrowY;
    private final int outputX;

    public MachineRecipeCategory(RecipeType<T> recipeType, Component title, IDrawable icon, IGuiHelper guiHelper,
                                 int inputSlots, int outputSlots, int infoRows,
                                 Function<T, List<Component>> infoLines, int minWidth) {
        // Leaves the tooltip hook and both item providers null, so output slots get no extra lines
        // and the recipe's own item lists are used.
        this(recipeType, title, icon, guiHelper, inputSlots, outputSlots, infoRows, infoLines, minWidth, null, null, null);
    }

    public MachineRecipeCategory(RecipeType<T> recipeType, Component title, IDrawable icon, IGuiHelper guiHelper,
                                 int inputSlots, int outputSlots, int infoRows,
                                 Function<T, List<Component>> infoLines, int minWidth,
                                 OutputTooltip<T> outputTooltip) {
        // Same layout with an output tooltip hook; both item providers stay null.
        this(recipeType, title, icon, guiHelper, inputSlots, outputSlots, infoRows, infoLines, minWidth, outputTooltip, null, null);
    }

    public MachineRecipeCategory(RecipeType<T> recipeType, Component title, IDrawable icon, IGuiHelper guiHelper,
                                 int inputSlots, int outputSlots, int infoRows,
                                 Function<T, List<Component>> infoLines, int minWidth,
                                 OutputTooltip<T> outputTooltip,
                                 Function<T, List<List<ItemStack>>> itemInputProvider,
                                 Function<T, List<List<ItemStack>>> itemOutputProvider) {
        this.recipeType = recipeType;
        this.title = title;
        this.icon = icon;
        this.arrow = guiHelper.getRecipeArrow();
        this.infoLines = infoLines;
        this.outputTooltip = outputTooltip;
        this.itemInputProvider = itemInputProvider;
        this.itemOutputProvider = itemOutputProvider;

        // Example with inputSlots 4 and outputSlots 1: cols gives 2 and 1, and rows gives 3 and 1.
        // The taller side sets the grid to 3 rows, which is 54 px.
        this.inputCols = cols(inputSlots);
        this.outputCols = cols(outputSlots);
        int rows = Math.max(rows(inputSlots), rows(outputSlots));
        this.gridHeight = rows * SLOT;

        // Continuing the example: arrowX = 2*18+4 = 40 and outputX = 40+24+4 = 68.
        this.arrowX = inputCols * SLOT + GAP;
        this.outputX = this.arrowX + ARROW_W + GAP;
        // For the 54 px grid this is (54-17)/2 = 18; for a one-row grid of 18 px it is (18-17)/2 =
        // 0.
        this.arrowY = Math.max(0, (gridHeight - ARROW_H) / 2);

        // minWidth can only widen the category, e.g. max(68+18, 100) = 100.
        this.width = Math.max(outputX + outputCols * SLOT, minWidth);
        // Each info row adds 10 px plus one 2 px padding, e.g. 2 rows give 54+22 = 76; with zero
        // or negative infoRows the height is just the grid.
        this.height = gridHeight + (infoRows > 0 ? infoRows * LINE_H + 2 : 0);
    }

    /**
     * Rows needed for a slot count, clamped to 1..3, so a count of 0 or less still reserves one
     * row.
     */
    private static int rows(int totalSlots) {
        return Math.min(Math.max(totalSlots, 1), MAX_ROWS);
    }

    /**
     * Columns as the ceiling of count/3, at least 1; e.g. 7 slots give (7+2)/3 = 3 columns and 0
     * slots give 1.
     */
    private static int cols(int totalSlots) {
        return Math.max(1, (Math.max(totalSlots, 1) + MAX_ROWS - 1) / MAX_ROWS);
    }

    @Override
    public RecipeType<T> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
        // Item slots come first, followed by the fluid slots; the providers replace the recipe's item lists when set.
        List<List<ItemStack>> itemInputs = itemInputProvider != null ? itemInputProvider.apply(recipe) : recipe.getItemInputs();
        List<List<ItemStack>> itemOutputs = itemOutputProvider != null ? itemOutputProvider.apply(recipe) : recipe.getItemOutputs();
        // Inputs start at x 0 and outputs at outputX, so both roles use the same index-to-cell
        // rule in separate column blocks.
        addSlots(builder, recipe, RecipeIngredientRole.INPUT, 0, itemInputs, recipe.getFluidInputs());
        addSlots(builder, recipe, RecipeIngredientRole.OUTPUT, outputX, itemOutputs, recipe.getFluidOutputs());
    }

    /**
     * Items and fluids share one running index, so fluid slots continue in the cells after the
     * last item group. The index also advances for groups that filter down to nothing, which keeps
     * each group on a fixed cell and leaves a gap for an empty one.
     */
    private void addSlots(IRecipeLayoutBuilder builder, T recipe, RecipeIngredientRole role, int baseX,
                          List<List<ItemStack>> items, List<List<net.minecraftforge.fluids.FluidStack>> fluids) {
        int index = 0;
        for (List<ItemStack> itemGroup : items) {
            List<ItemStack> stacks = nonEmptyItems(itemGroup);
            if (!stacks.isEmpty()) {
                IRecipeSlotBuilder slot = slot(builder, role, baseX, index);
                slot.addItemStacks(stacks);
                if (role == RecipeIngredientRole.OUTPUT && outputTooltip != null) {
                    // Copy of the index for the lambda; it equals the group's position in the item
                    // output list, counting skipped empty groups, and is the index OutputTooltip
                    // receives.
                    final int outputIndex = index;
                    slot.addRichTooltipCallback((view, tooltip) -> {
                        // A fresh list is filled each time the tooltip is built, so lines from one
                        // build never carry into the next.
                        List<Component> lines = new java.util.ArrayList<>();
                        outputTooltip.addLines(recipe, outputIndex, lines);
                        tooltip.addAll(lines);
                    });
                }
            }
            index++;
        }
        for (List<net.minecraftforge.fluids.FluidStack> fluidGroup : fluids) {
            List<net.minecraftforge.fluids.FluidStack> stacks = nonEmptyFluids(fluidGroup);
            if (!stacks.isEmpty()) {
                IRecipeSlotBuilder slot = slot(builder, role, baseX, index);
                // The gauge capacity is the largest amount in the group and at least 1, so the
                // biggest stack fills the 16x16 gauge; with 500 and 1000 the 500 stack shows half
                // full.
                long maxAmount = 1;
                for (net.minecraftforge.fluids.FluidStack fl : stacks) {
                    maxAmount = Math.max(maxAmount, fl.getAmount());
                }
                slot.setFluidRenderer(maxAmount, false, 16, 16);
                for (net.minecraftforge.fluids.FluidStack fl : stacks) {
                    slot.addFluidStack(fl.getFluid(), fl.getAmount());
                }
            }
            index++;
        }
    }

    private IRecipeSlotBuilder slot(IRecipeLayoutBuilder builder, RecipeIngredientRole role, int baseX, int index) {
        // Fills each column top to bottom before moving right; index 4 gives col 1, row 1, drawn
        // at baseX+19, 19.
        int col = index / MAX_ROWS;
        int row = index % MAX_ROWS;
        IRecipeSlotBuilder slot = builder.addSlot(role, baseX + col * SLOT + 1, row * SLOT + 1);
        if (role == RecipeIngredientRole.OUTPUT) {
            slot.setOutputSlotBackground();
        } else {
            slot.setStandardSlotBackground();
        }
        return slot;
    }

    /**
     * Copies the group without null entries and without stacks whose m_41619_() is true; a null
     * group yields an empty list, which addSlots skips while still counting its index.
     */
    private static List<ItemStack> nonEmptyItems(List<ItemStack> group) {
        List<ItemStack> out = new java.util.ArrayList<>();
        if (group == null) {
            return out;
        }
        for (ItemStack stack : group) {
            if (stack != null && !stack.m_41619_()) {
                out.add(stack);
            }
        }
        return out;
    }

    /**
     * Same filtering for fluids, dropping nulls and stacks whose isEmpty() is true.
     */
    private static List<net.minecraftforge.fluids.FluidStack> nonEmptyFluids(List<net.minecraftforge.fluids.FluidStack> group) {
        List<net.minecraftforge.fluids.FluidStack> out = new java.util.ArrayList<>();
        if (group == null) {
            return out;
        }
        for (net.minecraftforge.fluids.FluidStack fl : group) {
            if (fl != null && !fl.isEmpty()) {
                out.add(fl);
            }
        }
        return out;
    }

    @Override
    public void draw(T recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The arrow is drawn before the empty check, so it appears even when there is no info
        // text.
        arrow.draw(guiGraphics, arrowX, arrowY);
        List<Component> lines = infoLines.apply(recipe);
        if (lines.isEmpty()) {
            return;
        }
        // Text starts 2 px below the grid, the same 2 px padding added to the height, and each
        // further line moves down LINE_H.
        int y = gridHeight + 2;
        for (Component line : lines) {
            guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, line, 0, y, TEXT_COLOR, false);
            y += LINE_H;
        }
    }

    /**
     * Extra tooltip lines for an item output slot of
     * {@link MachineRecipeCategory}.
     */
    @FunctionalInterface
    public interface OutputTooltip<T> {
        /** @param outIndex index of the output slot */
        void addLines(T recipe, int outIndex, List<Component> lines);
    }
}
