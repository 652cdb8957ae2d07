package ixvono.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import ixvono.client.render.item.IItemRenderer;

/**
 * {@link BlockEntityWithoutLevelRenderer} that renders items through the
 * per-item {@link IItemRenderer} registered in {@link TGRenderRegistry},
 * passing the actual {@link ItemDisplayContext}.
 *
 * <p>Callers set {@link #setRenderedHolder(LivingEntity)} before rendering so
 * third-person items know which entity holds them.</p>
 */
public class IxvonoBEWLR extends BlockEntityWithoutLevelRenderer {

    /** Third-person holder being rendered. */
    private static LivingEntity renderedHolder;

    /**
     * Static and never reset here, so a third-person render reads whatever holder was set last.
     */
    public static void setRenderedHolder(LivingEntity entity) {
        renderedHolder = entity;
    }

    private static IxvonoBEWLR instance;

    /** Lazily-created singleton instance. */
    public static IxvonoBEWLR getInstance() {
        // Created on first call using the Minecraft instance available at that time.
        if (instance == null) {
            instance = new IxvonoBEWLR(Minecraft.m_91087_());
        }
        return instance;
    }

    private IxvonoBEWLR(Minecraft mc) {
        super(mc.m_167982_(), mc.m_167973_());
    }

    /**
     * The holder for a context: first-person contexts use the local player and third-person ones
     * use the last set holder. All other contexts get a null holder.
     */
    public static LivingEntity getEntityForContext(ItemDisplayContext displayContext) {
        boolean firstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        boolean thirdPerson = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        return firstPerson ? Minecraft.m_91087_().f_91074_
                : thirdPerson ? renderedHolder : null;
    }

    /**
     * False only for the local player's first-person gun while the scope overlay covers the screen
     * for it (see TGGuiOverlayEvents.scopedRendererFor).
     */
    public static boolean shouldRenderItem(ItemStack stack, LivingEntity holder, ItemDisplayContext displayContext) {
        boolean firstPerson = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        return !firstPerson || holder != Minecraft.m_91087_().f_91074_
                || TGGuiOverlayEvents.scopedRendererFor(stack.m_41720_()) == null;
    }

    /** Renders the stack through its registered {@link IItemRenderer}, if any. */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack pose,
                          MultiBufferSource buffer, int packedLight, int packedOverlay) {
        IItemRenderer renderer = TGRenderRegistry.get(stack.m_41720_());
        if (renderer == null) {
            return;
        }
        boolean left = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // left is true only for the two left-hand contexts.
        LivingEntity holder = getEntityForContext(displayContext);
        if (!shouldRenderItem(stack, holder, displayContext)) {
            return;
        }

        // Push and pop must stay paired so the recentring translate does not leak into the
        // caller's pose.
        pose.m_85836_();
        // Recenter so the model is positioned about its own centre.
        pose.m_85837_(0.5d, 0.5d, 0.5d);
        renderer.renderItem(displayContext, stack, holder, left, pose, buffer, packedLight, packedOverlay);
        pose.m_85849_();
    }
}
