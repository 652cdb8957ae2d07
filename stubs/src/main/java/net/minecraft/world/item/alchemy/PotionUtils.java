// Stand-in for the host's class of this name: reads and writes the potion a bottle holds (its "Potion" tag).
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class PotionUtils {
	private PotionUtils() {
	}

	/** getPotion: the registered potion the tag names, else the empty potion */
	public static Potion m_43579_(ItemStack stack) {
		Potion potion = stack.m_41782_() && stack.m_41783_().m_128441_("Potion")
				? ForgeRegistries.POTIONS.getValue(new ResourceLocation(stack.m_41783_().m_128461_("Potion"))) : null;
		return potion != null ? potion : Potions.EMPTY;
	}

	/** setPotion */
	public static ItemStack m_43549_(ItemStack stack, Potion potion) {
		stack.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(potion).toString());
		return stack;
	}
}
