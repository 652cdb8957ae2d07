package ixvono.api.addon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ixvono.Ixvono;

/**
 * Weighted NPC weapons and post-spawn modifiers, applied through
 * {@link #applyTo}.
 */
public final class TGNpcLoadouts {

	/**
	 * Wildcard {@link EntityType} for {@link #addWeapon}: registers the weapon
	 * into the shared pool used for every NPC.
	 */
	public static final EntityType<?> ANY_NPC = null;

	/**
	 * Default weight of keeping the NPC's existing gear when weapon entries
	 * exist. Override per NPC type with {@link #setVanillaWeight}.
	 */
	public static final int DEFAULT_VANILLA_WEIGHT = 100;

	/** Post-spawn hook, run after the weapon roll. */
	@FunctionalInterface
	public interface LoadoutModifier {
		void modify(Mob mob, int difficulty);
	}

	/**
	 * Weight is always positive, because addWeapon rejects anything else.
	 */
	private record Entry(Supplier<? extends Item> weapon, int weight) {
	}

	/** Pools keyed by entity type; {@link #ANY_NPC} entries go to {@link #WILDCARD}. */
	private static final Map<EntityType<?>, List<Entry>> POOLS = new HashMap<>();
	private static final List<Entry> WILDCARD = new ArrayList<>();
	private static final Map<EntityType<?>, Integer> VANILLA_WEIGHTS = new HashMap<>();
	private static final List<LoadoutModifier> MODIFIERS = new ArrayList<>();

	private TGNpcLoadouts() {
	}

	/**
	 * Add a weapon to an NPC type's pool, or to the shared pool for
	 * {@link #ANY_NPC}. The weight must be positive.
	 */
	public static void addWeapon(EntityType<?> npcType, Supplier<? extends Item> weapon, int weight) {
		if (weight <= 0) {
			throw new IllegalArgumentException("NPC loadout weight must be positive, got " + weight);
		}
		var entry = new Entry(weapon, weight);
		// ANY_NPC is null, so this is a null check and POOLS never gets a null key.
		if (npcType == ANY_NPC) {
			WILDCARD.add(entry);
		} else {
			POOLS.computeIfAbsent(npcType, t -> new ArrayList<>()).add(entry);
		}
	}

	/** Weight of the "keep existing gear" option for this NPC type (default 100, negative clamped to 0). */
	public static void setVanillaWeight(EntityType<?> npcType, int weight) {
		VANILLA_WEIGHTS.put(npcType, Math.max(0, weight));
	}

	/** Register a post-spawn modifier that runs after the weapon roll. */
	public static void addModifier(LoadoutModifier modifier) {
		MODIFIERS.add(modifier);
	}

	/**
	 * Roll and set the main-hand weapon from the pools, then run all registered
	 * {@link LoadoutModifier}s. A vanilla roll (see {@link #setVanillaWeight})
	 * leaves the mob's gear untouched.
	 */
	public static void applyTo(Mob mob, int difficulty) {
		// Quick skip when nothing is registered. rollWeapon still checks this NPC type's own pool.
		if (!WILDCARD.isEmpty() || !POOLS.isEmpty()) {
			rollWeapon(mob);
		}
		// Modifiers run whether the roll kept vanilla gear, equipped a weapon or was skipped.
		for (var modifier : MODIFIERS) {
			try {
				modifier.modify(mob, difficulty);
			} catch (RuntimeException | LinkageError e) {
				Ixvono.LOGGER.error("Ixvono addon NPC loadout modifier failed; skipping it", e);
			}
		}
	}

	private static void rollWeapon(Mob mob) {
		List<Entry> specific = POOLS.get(mob.m_6095_());
		// With no pool weapon for this type, the vanilla weight is ignored and gear stays
		// untouched.
		if (WILDCARD.isEmpty() && (specific == null || specific.isEmpty())) {
			return;
		}
		int vanillaWeight = VANILLA_WEIGHTS.getOrDefault(mob.m_6095_(), DEFAULT_VANILLA_WEIGHT);
		int total = vanillaWeight + sumWeights(WILDCARD) + sumWeights(specific);
		if (total <= 0) {
			return;
		}
		// The weight line is the vanilla share first, then wildcard entries, then this type's
		// entries. Example: vanilla 100, wildcard 20, specific 30 gives a total of 150. A draw of
		// 130 gives roll 30, which is past the wildcard's 20, so the specific walk gets 10.
		int roll = mob.m_217043_().m_188503_(total) - vanillaWeight;
		if (roll < 0) {
			return; // vanilla gear rolled
		}
		Entry chosen = walk(WILDCARD, roll);
		if (chosen == null) {
			chosen = walk(specific, roll - sumWeights(WILDCARD));
		}
		if (chosen != null) {
			mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(chosen.weapon().get()));
		}
	}

	private static int sumWeights(List<Entry> entries) {
		if (entries == null) {
			return 0;
		}
		int sum = 0;
		for (var e : entries) {
			sum += e.weight();
		}
		return sum;
	}

	/**
	 * Returns the first entry whose running weight total exceeds roll, or null once roll reaches
	 * the list's total. With weights 5 and 3, rolls 0-4 pick the first entry, 5-7 the second, and
	 * 8 gives null.
	 */
	private static Entry walk(List<Entry> entries, int roll) {
		if (entries == null || roll < 0) {
			return null;
		}
		for (var e : entries) {
			roll -= e.weight();
			if (roll < 0) {
				return e;
			}
		}
		return null;
	}
}
