/*
 * Item renderer that draws a ModelMachine with one fixed texture, applying the same fixed pose
 * steps for every display context, hand and entity; the transform, stack, entity and leftHanded
 * arguments are never read.
 */
package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.machines.ModelMachine;

@OnlyIn(Dist.CLIENT)
public class RenderMachineItem implements IItemRenderer {

    private final ModelMachine model;
    private final ResourceLocation texture;

    public RenderMachineItem(ModelMachine model, ResourceLocation texture) {
        this.model = model;
        this.texture = texture;
    }

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        pose.m_85836_();
        // The two offsets, (-0.5, -0.5, -0.5) and then (0.5, 1.5, 0.5), add up to a net (0, 1, 0).
        pose.m_85837_(-0.5, -0.5, -0.5);
        pose.m_85837_(0.5, 1.5, 0.5);
        // The model is then turned 180 degrees about each of two different Axis constants before
        // drawing, with 0 passed as its final argument.
        pose.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        model.render(pose, buffer, texture, packedLight, packedOverlay, 0.0f);
        pose.m_85849_();
    }
}
