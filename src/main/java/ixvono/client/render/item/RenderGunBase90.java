/*
 * Draws a gun like RenderGunBase but turns only its mesh 90 degrees. renderModel wraps the
 * parent's drawing in its own pose entry, so whatever the caller applies to the pose before and
 * after stays unrotated.
 */
package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.ModelMultipart;

/** A gun whose mesh is modelled along the other horizontal axis: the mesh alone turns 90 degrees. */
@OnlyIn(Dist.CLIENT)
public class RenderGunBase90 extends RenderGunBase {

    public RenderGunBase90(ModelMultipart model, int parts) {
        super(model, parts);
    }

    @Override
    protected void renderModel(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, PoseStack pose,
                               MultiBufferSource buffer, int packedLight, int packedOverlay,
                               float fire, float reload, float charge) {
        // The push here and the pop below must pair up, otherwise the 90-degree rotation would
        // carry into everything drawn later with this pose stack.
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(90f));
        super.renderModel(transform, stack, entity, pose, buffer, packedLight, packedOverlay, fire, reload, charge);
        pose.m_85849_();
    }
}
