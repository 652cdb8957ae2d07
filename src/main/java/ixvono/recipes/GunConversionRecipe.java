/*
 * Implements two fixed gun conversions in one recipe class, chosen by whether the recipe id's path
 * contains goldenrevolver. In the golden mode, a revolver plus eight Items.f_42417_ becomes a
 * golden revolver that carries the revolver's tag. In the other mode, four guided missile
 * launchers plus one carbon receiver become a grim reaper. Each mode has a finder that scans the
 * whole grid and returns null on any stray item or wrong count, and both matches and assemble call
 * it.
 */
package ixvono.recipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import ixvono.TGItems;
import ixvono.items.guns.GenericGun;

public class GunConversionRecipe extends CustomRecipe {

	public GunConversionRecipe(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}

	public boolean matches(CraftingContainer container, Level level) {
		return this.isGolden() ? findGoldenInput(container) != null : findGrimInputs(container) != null;
	}

	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		if (this.isGolden()) {
			ItemStack source = findGoldenInput(container);
			if (source == null) {
				return ItemStack.f_41583_;
			}
			ItemStack result = new ItemStack(TGItems.GOLDENREVOLVER.get());
			if (source.m_41782_()) {
				// Carries the revolver's tag over to the new item; a revolver without a tag yields
				// a golden revolver without one.
				result.m_41751_(source.m_41783_().m_6426_());
			}
			result.m_41764_(1);
			return result;
		}

		ItemStack[] launchers = findGrimInputs(container);
		if (launchers == null) {
			return ItemStack.f_41583_;
		}

		ItemStack result = new ItemStack(TGItems.GRIMREAPER.get());
		int ammo = 0;
		for (ItemStack launcher : launchers) {
			ammo += ((GenericGun)launcher.m_41720_()).getAmmoLeft(launcher);
		}
		// Loaded rounds of all four launchers are pooled and capped at the grim reaper's clip
		// size: launchers holding 3, 3, 2 and 0 give 8, which is stored as is if the clip holds at
		// least 8.
		result.m_41784_().m_128376_("ammo", (short)Math.min(ammo, ((GenericGun)TGItems.GRIMREAPER.get()).getClipsize()));
		result.m_41784_().m_128359_("ammovariant", "default");
		return result;
	}

	/**
	 * The mode comes from the recipe id, so one class and one serializer serve both conversions.
	 */
	private boolean isGolden() {
		return this.m_6423_().m_135815_().contains("goldenrevolver");
	}

	private static ItemStack findGoldenInput(CraftingContainer container) {
		ItemStack revolver = null;
		int gold = 0;
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.m_41619_()) continue;
			// Only the first revolver is taken; a second one fails this test, is not the gold item
			// either, and so reaches the else branch and voids the match.
			if (stack.m_41720_() == TGItems.REVOLVER.get() && revolver == null) {
				revolver = stack;
			} else if (stack.m_41720_() == Items.f_42417_) {
				gold++;
			} else {
				return null;
			}
		}
		return revolver != null && gold == 8 ? revolver : null;
	}

	private static ItemStack[] findGrimInputs(CraftingContainer container) {
		ItemStack[] launchers = new ItemStack[4];
		int count = 0;
		int receiver = 0;
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.m_41619_()) continue;
			Item item = stack.m_41720_();
			// A fifth launcher fails the count check and falls through to the else branch, so
			// extra launchers reject the grid instead of being ignored.
			if (item == TGItems.GUIDEDMISSILELAUNCHER.get() && count < launchers.length) {
				launchers[count++] = stack;
			} else if (item == TGItems.RECEIVER_CARBON.get()) {
				receiver++;
			} else {
				return null;
			}
		}
		return count == 4 && receiver == 1 ? launchers : null;
	}

	@Override
	public boolean m_8004_(int width, int height) {
		// The grim conversion needs five stacks, so grids under five slots are ruled out; the
		// finder checks the golden conversion's nine stacks.
		return width * height >= 5;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return new ItemStack(this.isGolden() ? TGItems.GOLDENREVOLVER.get() : TGItems.GRIMREAPER.get());
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return TGRecipeSerializers.GUN_CONVERSION.get();
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
		return assemble((CraftingContainer)container, registryAccess);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer)container, level);
	}
}
