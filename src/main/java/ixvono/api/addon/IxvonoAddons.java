package ixvono.api.addon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import ixvono.Ixvono;
import ixvono.api.ICamoChangeable;
import ixvono.deatheffects.EntityDeathUtils;

/**
 * Entry point for Ixvono add-on mods: gun building, death-effect entities,
 * machine-recipe hooks, creative tab entries and camo access.
 */
public final class IxvonoAddons {

	/** Gun visuals queued by {@link GunBuilder#register}. */
	private static final List<GunVisuals> GUN_VISUALS = new ArrayList<>();
	/** Per-creative-tab item suppliers. */
	private static final Map<TGCreativeTab, List<Supplier<? extends ItemLike>>> TAB_ENTRIES = new EnumMap<>(TGCreativeTab.class);
	/**
	 * Hooks run in the order they were queued.
	 */
	private static final List<Runnable> MACHINE_RECIPE_HOOKS = new ArrayList<>();

	private IxvonoAddons() {
	}

	/**
	 * Start building a gun. {@code id} is the registry name; configure, then call
	 * {@link GunBuilder#register}.
	 */
	public static GunBuilder gun(String id) {
		return new GunBuilder(id);
	}

	/** Register {@code entity} for the death effects. */
	public static void addGoreEntity(EntityType<?> entity) {
		EntityDeathUtils.addEntityToDeathEffectList(entity);
	}

	/** Queue a machine-recipe registration hook, run by {@link #runMachineRecipeHooks()}. */
	public static void onRegisterMachineRecipes(Runnable hook) {
		MACHINE_RECIPE_HOOKS.add(hook);
	}

	/**
	 * Add an item to one of Ixvono's creative tabs. For guns,
	 * {@link GunBuilder#inIxvonoCreativeTab()} does this automatically.
	 */
	public static void addToCreativeTab(TGCreativeTab tab, Supplier<? extends ItemLike> item) {
		TAB_ENTRIES.computeIfAbsent(tab, t -> new ArrayList<>()).add(item);
	}

	// --- Camo API. Items implement ICamoChangeable; addons call these.

	/** Number of camo variations on this stack's item, or 0 if it is not camo-able. */
	public static int getCamoCount(ItemStack stack) {
		// of() also returns null for one-variant items, so those report 0 here, not 1.
		var camo = ICamoChangeable.of(stack);
		return camo == null ? 0 : camo.getCamoCount();
	}

	/** The stack's current camo index, or 0 if it is not camo-able. */
	public static int getCamoIndex(ItemStack stack) {
		var camo = ICamoChangeable.of(stack);
		return camo == null ? 0 : camo.getCurrentCamoIndex(stack);
	}

	/**
	 * Set the stack's camo to a specific index (clamped to the valid range),
	 * stored in the stack's NBT.
	 *
	 * @return true if the stack is camo-able
	 */
	public static boolean setCamo(ItemStack stack, int index) {
		var camo = ICamoChangeable.of(stack);
		if (camo == null) {
			return false;
		}
		// of() guarantees at least two variants, so the upper bound is at least 1. With count 3,
		// index 5 becomes 2 and index -1 becomes 0.
		int clamped = Math.max(0, Math.min(index, camo.getCamoCount() - 1));
		// stored as the byte tag "camo"
		stack.m_41784_().m_128344_("camo", (byte) clamped);
		return true;
	}

	/**
	 * Cycle to the next (or, with {@code reverse}, previous) camo. Returns the
	 * new index, or -1 if not camo-able.
	 */
	public static int switchCamo(ItemStack stack, boolean reverse) {
		var camo = ICamoChangeable.of(stack);
		// Also -1 for single-variant items, since of() rejects them.
		return camo == null ? -1 : camo.switchCamo(stack, reverse);
	}

	/** Queued gun visuals. */
	public static List<GunVisuals> gunVisuals() {
		// The live list, not a copy; register appends to it.
		return GUN_VISUALS;
	}

	/** Suppliers queued for a creative tab. */
	public static List<Supplier<? extends ItemLike>> creativeTabEntries(TGCreativeTab tab) {
		// The live list for a tab with entries, otherwise an immutable empty list.
		return TAB_ENTRIES.getOrDefault(tab, Collections.emptyList());
	}

	/** Run all queued machine-recipe hooks, logging and skipping any that fail. */
	public static void runMachineRecipeHooks() {
		for (var hook : MACHINE_RECIPE_HOOKS) {
			try {
				hook.run();
			} catch (RuntimeException | LinkageError e) {
				Ixvono.LOGGER.error("Ixvono addon machine-recipe hook failed; skipping it", e);
			}
		}
	}
}
