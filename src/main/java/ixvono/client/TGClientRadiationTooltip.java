/*
 * Adds a radiation line to item tooltips on the client: items whose registry data has an amount
 * above zero get one green line made of the translated radiation name and a potency numeral.
 */
package ixvono.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.radiation.ItemRadiationData;
import ixvono.radiation.ItemRadiationRegistry;

@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGClientRadiationTooltip {

	private TGClientRadiationTooltip() {}

	@SubscribeEvent
	public static void onItemTooltip(ItemTooltipEvent event) {
		ItemRadiationData data = ItemRadiationRegistry.getRadiationDataFor(event.getItemStack());
		// Missing data, or an amount of zero or less, adds no line.
		if (data == null || data.radamount() <= 0) {
			return;
		}

		// Potency keys are zero-based, so amount 1 uses potion.potency.0 and amount 3 uses
		// potion.potency.2.
		event.getToolTip().add(Component.m_237115_("effect.ixvono.radiation")
				.m_130946_(" ")
				.m_7220_(Component.m_237115_("potion.potency." + (data.radamount() - 1)))
				.m_130940_(ChatFormatting.GREEN));
	}
}
