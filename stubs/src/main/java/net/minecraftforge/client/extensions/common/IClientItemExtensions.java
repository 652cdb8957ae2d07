// Stand-in for the host's class of this name: an item's client-side hooks, such as its own renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
	/** The renderer of items drawn like block entities; by default the game's own. */
	default BlockEntityWithoutLevelRenderer getCustomRenderer() {
		Minecraft mc = Minecraft.m_91087_();
		return new BlockEntityWithoutLevelRenderer(mc.m_167982_(), mc.m_167973_());
	}

	/** The arm pose for holding the item; null keeps the game's own pose. */
	default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
		return null;
	}

	/** The model an armour piece is drawn with when worn; by default the one it was given. */
	default Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
		return original;
	}

	/** The extension the stack's item gives in its initializeClient, or the default one. */
	static IClientItemExtensions of(ItemStack stack) {
		IClientItemExtensions[] found = { new IClientItemExtensions() { } };
		stack.m_41720_().initializeClient(e -> found[0] = e);
		return found[0];
	}
}
