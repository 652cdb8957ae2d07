package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.armor.TGArmorModel;
import ixvono.client.armor.TGArmorModels;
import ixvono.client.models.armor.TGModelBiped;

/**
 * Draws an armour item as the worn model of its key (see {@link TGArmorModels}), showing only the
 * parts of its slot, centred on the item.
 */
@OnlyIn(Dist.CLIENT)
public class RenderArmorItem implements IItemRenderer {

    private static final float SCALE = 0.0625f;

    private final ResourceLocation modelKey;
    private final ResourceLocation texture;
    private final EquipmentSlot slot;

    public RenderArmorItem(ResourceLocation modelKey, ResourceLocation texture, EquipmentSlot slot) {
        this.modelKey = modelKey;
        this.texture = texture;
        this.slot = slot;
    }

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        TGArmorModel model = TGArmorModels.getArmorModel(modelKey);
        if (model == null) {
            return;
        }
        // Height of the slot's parts on the biped, in model pixels from the top of the head down.
        float centre = switch (slot) {
            case HEAD -> -4f;
            case CHEST -> 6f;
            case LEGS -> 15f;
            default -> 21f;
        };
        TGModelBiped biped = model.getBiped();
        biped.setVisibleForSlot(slot, true);
        pose.m_85836_();
        pose.m_252880_(0f, centre * SCALE, 0f);
        // Model Y points down; turn it upright.
        pose.m_85841_(1f, -1f, -1f);
        biped.render(pose, buffer.m_6299_(RenderType.m_110458_(texture)), packedLight, packedOverlay,
                1f, 1f, 1f, 1f, false, SCALE);
        pose.m_85849_();
    }
}
