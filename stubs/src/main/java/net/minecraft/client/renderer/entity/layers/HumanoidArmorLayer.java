// Stand-in for the host's class of this name: draws the armour an entity wears, with the model its item's client extension gives.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
	private static final EquipmentSlot[] SLOTS = { EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD };
	private final A innerModel;
	private final A outerModel;

	public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel, ModelManager models) {
		super(parent);
		this.innerModel = innerModel;
		this.outerModel = outerModel;
	}

	/** render: each worn armour piece over the parent's pose; the stand-in has no armour textures, so it names one per layer. */
	@Override
	public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
			float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		for (EquipmentSlot slot : SLOTS) {
			ItemStack stack = entity.m_6844_(slot);
			if (!(stack.m_41720_() instanceof ArmorItem)) continue;
			A base = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
			m_117386_().copyPropertiesTo(base);
			Model model = IClientItemExtensions.of(stack).getGenericArmorModel(entity, stack, slot, base);
			ResourceLocation texture = new ResourceLocation("textures/models/armor/layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png");
			model.m_7695_(pose, buffer.m_6299_(model.renderType(texture)), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
		}
	}
}
