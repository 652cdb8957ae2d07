/*
 * Renders a shield item from a ModelMultipart, choosing its texture by a camo index. When the item
 * is a GenericShield, the index comes from its getCurrentCamoIndex for the stack. Otherwise, or
 * when the index falls outside the texture array, the first texture is used, so at least one
 * texture must be given.
 */
package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import ixvono.client.models.ModelMultipart;
import ixvono.items.armor.GenericShield;

public class RenderShield implements IItemRenderer {

    /**
     * Passed to the model's render call as its scale; 0.0625 is one sixteenth.
     */
    private static final float SCALE = 0.0625f;
    private final ModelMultipart model;
    private final ResourceLocation[] textures;

    public RenderShield(ModelMultipart model, ResourceLocation... textures) {
        this.model = model;
        this.textures = textures;
    }

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        int index = 0;
        if (stack.m_41720_() instanceof GenericShield s) {
            index = s.getCurrentCamoIndex(stack);
        }
        // Clamps a bad camo index back to 0 instead of indexing past the array.
        if (index < 0 || index >= textures.length) index = 0;

        pose.m_85836_();
        pose.m_252880_(-0.5f, -0.5f, -0.5f);
        pose.m_85841_(1f, -1f, -1f);

        // The vertex consumer comes from a render type built on the chosen texture; the zero
        // arguments to render fill the model's remaining inputs.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(textures[index]));
        this.model.render(pose, vc, packedLight, packedOverlay, entity, 0f, 0f, 0f, 0f, 0f, SCALE, 0, 0f, transform, 0, 0f, 0f);

        pose.m_85849_();
    }

}
