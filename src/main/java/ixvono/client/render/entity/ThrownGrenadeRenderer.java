/*
 * Draws a thrown grenade as its item model, tumbling about two axes at half size, using the stack
 * returned by the entity's getRenderItem. The rotation and scaling are pushed and popped around
 * the item draw. Only after that does the base renderer run, with the untouched pose.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

import ixvono.entities.projectiles.GrenadeProjectile;

public class ThrownGrenadeRenderer extends EntityRenderer<GrenadeProjectile> {

    public ThrownGrenadeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(GrenadeProjectile entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        pose.m_85836_();
        // Spin grows by 20 degrees per unit of f_19797_, with partialTicks filling in between
        // frames. At f_19797_ 9 and partialTicks 0.5 it turns 190 degrees about the first axis and
        // 95 about the second.
        float spin = (entity.f_19797_ + partialTicks) * 20.0f;
        pose.m_252781_(Axis.f_252436_.m_252977_(spin));
        pose.m_252781_(Axis.f_252529_.m_252977_(spin * 0.5f));
        pose.m_85841_(0.5f, 0.5f, 0.5f);
        Minecraft.m_91087_().m_91291_().m_269128_(entity.getRenderItem(),
                ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_,
                pose, buffer, entity.m_9236_(), entity.m_19879_());
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(GrenadeProjectile entity) {
        // Every grenade reports the same InventoryMenu.f_39692_ location, and the item draw above
        // doesn't take this value.
        return InventoryMenu.f_39692_;
    }
}
