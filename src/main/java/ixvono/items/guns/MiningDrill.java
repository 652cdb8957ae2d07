package ixvono.items.guns;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * The mining drill.
 */
public class MiningDrill extends GenericGunMeleeCharge {

	public MiningDrill(String name) {
		super(name);
	}

	/** Whether {@code stack} is a loaded drill with silk touch, whose broken blocks give no XP. */
	public static boolean isSilkTouching(ItemStack stack, Player player) {
		return stack.m_41720_() instanceof MiningDrill drill && drill.getCurrentAmmo(stack) > 0
				&& EnchantmentHelper.hasSilkTouch(stack);
	}
}
