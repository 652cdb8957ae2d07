package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws one item for the item BEWLR, which has already moved the pose to the centre of the item's
 * unit block. Implementations must leave the pose stack balanced.
 */
public interface IItemRenderer {

    /**
     * @param entity     the holder, or null outside the hand contexts
     * @param leftHanded true for the two left-hand contexts
     */
    void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                    PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay);
}
