/*
 * Binds the ZenScript classes mods.ixvono.Grinder, BlastFurnace, MetalPress and Fabricator to the
 * mod's machine recipe tables. Each script method converts its CraftTweaker stacks to native
 * ItemStacks at call time. It then hands a Runnable to apply(), which wraps it in an anonymous
 * Action and queues it with CraftTweakerAPI.apply. The recipe tables are touched only when
 * CraftTweaker runs that action. Tag-name overloads pass strings through ItemStackOreDict instead
 * of stacks. MetalPress and Fabricator removals drop every recipe whose output passes
 * ItemStack.m_150942_ against the given stack.
 */
package ixvono.integration.crafttweaker;

import com.blamejared.crafttweaker.api.CraftTweakerAPI;
import com.blamejared.crafttweaker.api.action.base.IAction;
import com.blamejared.crafttweaker.api.annotation.ZenRegister;
import com.blamejared.crafttweaker.api.item.IItemStack;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

import org.openzen.zencode.java.ZenCodeType;

import ixvono.recipes.machines.BlastFurnaceRecipes;
import ixvono.recipes.machines.FabricatorRecipe;
import ixvono.recipes.machines.GrinderRecipes;
import ixvono.recipes.machines.MetalPressRecipes;
import ixvono.util.ItemStackOreDict;

/**
 * CraftTweaker script bindings for Ixvono machine recipes. Every change is queued as a
 * CraftTweaker action.
 */
public final class TGCraftTweakerMachines {
    private TGCraftTweakerMachines() {
    }

    /**
     * Every binding converts through here before queuing, so the queued lambdas capture native
     * stacks built from getImmutableInternal().m_41777_() rather than script objects.
     */
    private static ItemStack stack(IItemStack stack) {
        return stack.getImmutableInternal().m_41777_();
    }

    private static ItemStack[] stacks(IItemStack[] stacks) {
        return Arrays.stream(stacks).map(TGCraftTweakerMachines::stack).toArray(ItemStack[]::new);
    }

    /**
     * The amount is written onto the native stack with m_41764_ and also passed to
     * ItemStackOreDict, so both carry the same count.
     */
    private static ItemStackOreDict ingredient(IItemStack stack, int amount) {
        ItemStack nativeStack = stack(stack);
        nativeStack.m_41764_(amount);
        return new ItemStackOreDict(nativeStack, amount);
    }

    /**
     * The name is kept as a string; nothing here checks that it matches any known item group.
     */
    private static ItemStackOreDict ingredient(String oreDictionaryName, int amount) {
        return new ItemStackOreDict(oreDictionaryName, amount);
    }

    /**
     * Shared base for the queued actions. It supplies the log description and the "ixvono"
     * system name.
     */
    private abstract static class Action implements IAction {
        /**
         * Text returned by describe(), fixed per action at construction.
         */
        private final String description;

        private Action(String description) {
            this.description = description;
        }

        @Override
        public String describe() {
            return this.description;
        }

        @Override
        public String systemName() {
            return "ixvono";
        }
    }

    @ZenRegister
    @ZenCodeType.Name("mods.ixvono.Grinder")
    public static final class Grinder {
        @ZenCodeType.Method
        public static void addRecipe(IItemStack input, IItemStack[] outputs) {
            ItemStack nativeInput = stack(input);
            ItemStack[] nativeOutputs = stacks(outputs);
            apply("Add Ixvono grinder recipe", () -> GrinderRecipes.addRecipe(nativeInput, nativeOutputs));
        }

        @ZenCodeType.Method
        public static void addRecipe(IItemStack input, IItemStack[] outputs, double[] chances) {
            ItemStack nativeInput = stack(input);
            ItemStack[] nativeOutputs = stacks(outputs);
            // Checked at script-call time, so bad input fails at once instead of when the action
            // runs; 3 outputs with 2 chances throws, and so do 10 outputs with 10 chances.
            if (nativeOutputs.length != chances.length || nativeOutputs.length > 9) {
                throw new IllegalArgumentException("Grinder outputs and chances must have the same size (maximum 9)");
            }
            // The chances array is cloned, so later edits to the script's array do not change the
            // queued recipe.
            apply("Add Ixvono grinder chance recipe", () -> GrinderRecipes.addRecipeChance(nativeInput, nativeOutputs, chances.clone()));
        }

        @ZenCodeType.Method
        public static void removeRecipe(IItemStack input) {
            ItemStack nativeInput = stack(input);
            apply("Remove Ixvono grinder recipe", () -> GrinderRecipes.removeRecipeFor(nativeInput));
        }
    }

    @ZenRegister
    @ZenCodeType.Name("mods.ixvono.BlastFurnace")
    public static final class BlastFurnace {
        @ZenCodeType.Method
        public static void addRecipe(IItemStack input1, IItemStack input2, IItemStack output, int energyPerTick, int cookTime) {
            ItemStack nativeInput1 = stack(input1);
            ItemStack nativeInput2 = stack(input2);
            ItemStack nativeOutput = stack(output);
            apply("Add Ixvono blast furnace recipe", () -> BlastFurnaceRecipes.addRecipe(nativeInput1, nativeInput2, nativeOutput, energyPerTick, cookTime));
        }

        @ZenCodeType.Method
        public static void addRecipe(String oreDictionaryInput1, int amount1, String oreDictionaryInput2, int amount2, IItemStack output, int energyPerTick, int cookTime) {
            ItemStack nativeOutput = stack(output);
            // Only the output needs converting here; the tag names and amounts are captured as
            // plain values.
            apply("Add tagged Ixvono blast furnace recipe", () -> BlastFurnaceRecipes.addRecipe(oreDictionaryInput1, amount1, oreDictionaryInput2, amount2, nativeOutput, energyPerTick, cookTime));
        }

        @ZenCodeType.Method
        public static void removeRecipe(IItemStack output) {
            ItemStack nativeOutput = stack(output);
            apply("Remove Ixvono blast furnace recipe", () -> BlastFurnaceRecipes.removeRecipesFor(nativeOutput));
        }
    }

    @ZenRegister
    @ZenCodeType.Name("mods.ixvono.MetalPress")
    public static final class MetalPress {
        @ZenCodeType.Method
        public static void addRecipe(IItemStack input1, IItemStack input2, IItemStack output, boolean allowSwap) {
            // Ingredient counts come from each script stack's own getAmount().
            add(ingredient(input1, input1.getAmount()), ingredient(input2, input2.getAmount()), output, allowSwap);
        }

        @ZenCodeType.Method
        public static void addRecipe(String oreDictionaryInput1, String oreDictionaryInput2, IItemStack output, boolean allowSwap) {
            // Each tag input is fixed at a count of 1.
            add(ingredient(oreDictionaryInput1, 1), ingredient(oreDictionaryInput2, 1), output, allowSwap);
        }

        @ZenCodeType.Method
        public static void removeRecipe(IItemStack output) {
            ItemStack nativeOutput = stack(output);
            // removeIf works directly on the list returned by getRecipes(), deleting every match
            // rather than only the first.
            apply("Remove Ixvono metal press recipe", () -> MetalPressRecipes.getRecipes().removeIf(recipe -> ItemStack.m_150942_(recipe.output, nativeOutput)));
        }

        private static void add(ItemStackOreDict input1, ItemStackOreDict input2, IItemStack output, boolean allowSwap) {
            ItemStack nativeOutput = stack(output);
            // allowSwap goes straight into the recipe constructor alongside the two ingredients.
            apply("Add Ixvono metal press recipe", () -> MetalPressRecipes.getRecipes()
                    .add(new MetalPressRecipes.MetalPressRecipe(input1, input2, allowSwap, nativeOutput)));
        }
    }

    @ZenRegister
    @ZenCodeType.Name("mods.ixvono.Fabricator")
    public static final class Fabricator {
        @ZenCodeType.Method
        public static void addRecipe(IItemStack input, int inputAmount, IItemStack wire, int wireAmount,
                                     IItemStack powder, int powderAmount, IItemStack plate, int plateAmount, IItemStack output) {
            // Each amount is used twice: once inside the ingredient's stack and once as the
            // separate count argument of FabricatorRecipe.addRecipe.
            add(ingredient(input, inputAmount), inputAmount, ingredient(wire, wireAmount), wireAmount,
                    ingredient(powder, powderAmount), powderAmount, ingredient(plate, plateAmount), plateAmount, output);
        }

        @ZenCodeType.Method
        public static void addRecipe(String input, int inputAmount, String wire, int wireAmount,
                                     String powder, int powderAmount, String plate, int plateAmount, IItemStack output) {
            add(ingredient(input, inputAmount), inputAmount, ingredient(wire, wireAmount), wireAmount,
                    ingredient(powder, powderAmount), powderAmount, ingredient(plate, plateAmount), plateAmount, output);
        }

        @ZenCodeType.Method
        public static void removeRecipe(IItemStack output) {
            ItemStack nativeOutput = stack(output);
            apply("Remove Ixvono fabricator recipe", () -> {
                // The explicit iterator lets matching entries be removed with iterator.remove()
                // while the list is being walked.
                var iterator = FabricatorRecipe.recipes.iterator();
                while (iterator.hasNext()) {
                    if (ItemStack.m_150942_(iterator.next().outputItem, nativeOutput)) {
                        iterator.remove();
                    }
                }
            });
        }

        private static void add(ItemStackOreDict input, int inputAmount, ItemStackOreDict wire, int wireAmount,
                                ItemStackOreDict powder, int powderAmount, ItemStackOreDict plate, int plateAmount, IItemStack output) {
            ItemStack nativeOutput = stack(output);
            // The final argument is nativeOutput.m_41613_(), so the output count is taken from the
            // script's output stack.
            apply("Add Ixvono fabricator recipe", () -> FabricatorRecipe.addRecipe(input, inputAmount, wire, wireAmount,
                    powder, powderAmount, plate, plateAmount, nativeOutput, nativeOutput.m_41613_()));
        }
    }

    /**
     * Central queuing point: every binding method ends here, and the Runnable runs only when
     * CraftTweaker applies the returned Action.
     */
    private static void apply(String description, Runnable action) {
        CraftTweakerAPI.apply(new Action(description) {
            @Override
            public void apply() {
                action.run();
            }
        });
    }
}
