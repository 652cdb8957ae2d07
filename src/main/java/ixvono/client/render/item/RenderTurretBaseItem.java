/*
 * Item renderer for the turret base. It builds a ModelPart once from ModelTurretBase's layer
 * definition when the renderer is created and reuses it on every call. Each call offsets by (-0.5,
 * -0.5, -0.5) and hands off to RenderTurretBase.draw with its default texture and Direction.UP, so
 * the display context, stack and entity never change the result.
 */
package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ixvono.client.models.machines.ModelTurretBase;
import ixvono.client.render.tileentities.RenderTurretBase;

@OnlyIn(Dist.CLIENT)
public class RenderTurretBaseItem implements IItemRenderer {

    private final ModelPart model = ModelTurretBase.createBodyLayer().m_171564_();

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        pose.m_85836_();
        pose.m_85837_(-0.5, -0.5, -0.5);
        RenderTurretBase.draw(model, RenderTurretBase.DEFAULT_TEXTURE, Direction.UP, pose, buffer, packedLight);
        pose.m_85849_();
    }
}
