// Stand-in for the host's recipe viewer: finds the mod's plugin, asks it for categories and recipes, and lays recipes out.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

/**
 * Collects categories and recipes from the annotated plugin classes into the two static maps, then
 * lays out a recipe through its category into recorded slots.
 */
public final class Jei {
	/** The categories the plugins added, by recipe type, in order. */
	public static final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	/** The recipes the plugins added, by recipe type. */
	public static final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

	/** A drawn item, such as a category icon. */
	public record ItemDrawable(ItemStack stack) implements IDrawable {
		/**
		 * Draws nothing, unlike JEI, whose item drawable renders the stack.
		 */
		@Override
		public void draw(net.minecraft.client.gui.GuiGraphics guiGraphics, int xOffset, int yOffset) {
		}
	}

	/** One laid-out slot of a recipe. */
	public static final class Slot implements IRecipeSlotBuilder {
		public final RecipeIngredientRole role;
		public final int x, y;
		public final List<ItemStack> items = new ArrayList<>();
		public final List<FluidStack> fluids = new ArrayList<>();
		public boolean outputBackground;
		private final List<IRecipeSlotRichTooltipCallback> tooltips = new ArrayList<>();

		Slot(RecipeIngredientRole role, int x, int y) {
			this.role = role;
			this.x = x;
			this.y = y;
		}

		/** The extra tooltip lines the callbacks add. */
		public List<Component> tooltip() {
			List<Component> lines = new ArrayList<>();
			// Passes null as the slot view, where JEI hands the callback the slot's real view.
			tooltips.forEach(t -> t.onRichTooltip(null, lines::addAll));
			return lines;
		}

		@Override
		public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
			items.addAll(stacks);
			return this;
		}

		@Override
		public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
			fluids.add(new FluidStack(fluid, (int) amount));
			return this;
		}

		/**
		 * Ignores the capacity and size, which JEI uses to scale the fluid drawing.
		 */
		@Override
		public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
			return this;
		}

		@Override
		public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
			tooltips.add(callback);
			return this;
		}

		@Override
		public IRecipeSlotBuilder setStandardSlotBackground() {
			outputBackground = false;
			return this;
		}

		@Override
		public IRecipeSlotBuilder setOutputSlotBackground() {
			outputBackground = true;
			return this;
		}
	}

	private static final IGuiHelper GUI = new IGuiHelper() {
		@Override
		public IDrawableStatic getRecipeArrow() {
			return (g, x, y) -> {
			};
		}

		@Override
		public IDrawable createDrawableItemStack(ItemStack stack) {
			return new ItemDrawable(stack);
		}
	};

	private Jei() {
	}

	/** Constructs each {@code @JeiPlugin} class and asks every plugin for its categories, then for its recipes. */
	static void load(List<Class<?>> classes) {
		List<IModPlugin> plugins = new ArrayList<>();
		for (Class<?> c : classes) {
			if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
			try {
				plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot construct " + c.getName(), e);
			}
		}
		IJeiHelpers helpers = () -> GUI;
		for (IModPlugin plugin : plugins) {
			plugin.registerCategories(new IRecipeCategoryRegistration() {
				@Override
				public void addRecipeCategories(IRecipeCategory<?>... added) {
					for (IRecipeCategory<?> category : added) {
						if (categories.put(category.getRecipeType(), category) != null) throw new IllegalStateException("Duplicate category " + category.getRecipeType().getUid());
					}
				}

				@Override
				public IJeiHelpers getJeiHelpers() {
					return helpers;
				}
			});
		}
		for (IModPlugin plugin : plugins) {
			plugin.registerRecipes(new IRecipeRegistration() {
				@Override
				public <T> void addRecipes(RecipeType<T> type, List<T> added) {
					if (!categories.containsKey(type)) throw new IllegalStateException("No category " + type.getUid());
					recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
				}
			});
		}
	}

	/** The slots the category of the type lays out for the recipe. */
	@SuppressWarnings("unchecked")
	public static <T> List<Slot> layout(RecipeType<T> type, T recipe) {
		// Calls setRecipe with null focuses, where JEI passes a focus group.
		List<Slot> slots = new ArrayList<>();
		IRecipeLayoutBuilder builder = (role, x, y) -> {
			Slot slot = new Slot(role, x, y);
			slots.add(slot);
			return slot;
		};
		((IRecipeCategory<T>) categories.get(type)).setRecipe(builder, recipe, null);
		return slots;
	}
}
