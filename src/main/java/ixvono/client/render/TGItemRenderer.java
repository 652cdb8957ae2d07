/*
 * Draws mod items by looking up a per-item IItemRenderer in TGRenderRegistry and delegating to it.
 * getInstance lazily creates one shared instance. The render override returns early when no
 * renderer is registered or when IxvonoBEWLR rejects the stack for the entity tied to the display
 * context. Otherwise it brackets the delegate call in a pose push and pop, offset to the centre of
 * the unit block.
 */
package ixvono.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import ixvono.client.IxvonoBEWLR;
import ixvono.client.TGRenderRegistry;
import ixvono.client.render.item.IItemRenderer;

public class TGItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static TGItemRenderer INSTANCE;

    public TGItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static TGItemRenderer getInstance() {
        // Created on first use, because the constructor reads two values from the running
        // Minecraft instance.
        if (INSTANCE == null) {
            INSTANCE = new TGItemRenderer();
        }
        return INSTANCE;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        IItemRenderer renderer = TGRenderRegistry.get(stack.m_41720_());
        if (renderer == null) return;
        LivingEntity livingEntity = IxvonoBEWLR.getEntityForContext(ctx);
        if (!IxvonoBEWLR.shouldRenderItem(stack, livingEntity, ctx)) {
            return;
        }

        // Only the two left-hand contexts count as left-handed; GUI, ground and every other
        // context are passed on as right-handed.
        boolean leftHanded = ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // The push and pop pair keeps the centring translation, and any transforms renderItem
        // applies, from leaking into the caller's pose stack.
        poseStack.m_85836_();
        // Move to the center of the item's unit block
        poseStack.m_252880_(0.5f, 0.5f, 0.5f);
        renderer.renderItem(ctx, stack, livingEntity, leftHanded, poseStack, buffers, packedLight, packedOverlay);
        poseStack.m_85849_();
    }
}
