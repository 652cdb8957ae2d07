// Stand-in for the host's class of this name: reads enchantments off stacks; only silk touch is read, every other level is 0 and nothing is applied.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
	private EnchantmentHelper() {
	}

	/** the sweeping damage share of the held weapon */
	public static float m_44821_(LivingEntity entity) {
		return 0;
	}

	/** the extra damage of the held weapon against a creature group */
	public static float m_44833_(ItemStack stack, MobType type) {
		return 0;
	}

	/** the knockback level of the held weapon */
	public static int m_44894_(LivingEntity entity) {
		return 0;
	}

	/** the fire level of the held weapon */
	public static int m_44914_(LivingEntity entity) {
		return 0;
	}

	/** whether the stack's stored enchantments (the "Enchantments" tag: id to level) hold silk touch */
	public static boolean hasSilkTouch(ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128469_("Enchantments").m_128451_("minecraft:silk_touch") > 0;
	}

	/** whether the stack may not be taken off once worn */
	public static boolean m_44920_(ItemStack stack) {
		return false;
	}

	/** the effects of the target's enchantments after a hit */
	public static void m_44823_(LivingEntity target, Entity attacker) {
	}

	/** the effects of the attacker's enchantments after a hit */
	public static void m_44896_(LivingEntity attacker, Entity target) {
	}
}
