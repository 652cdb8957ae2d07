/*
 * Draws the items in the first three slots of a player's extra inventory on top of the player
 * model. When slot 1 holds an ItemJetpack, it also spawns two flame particles behind the body. The
 * override passes each slot to renderSlot. That method looks up a model and texture in
 * AdditionalSlotRenderRegistry, poses the model against the parent player model and writes it to
 * the buffer. spawnJetpackFlames then runs once per call, after all three slots are drawn.
 */
package ixvono.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.particle.TGParticleManager;
import ixvono.client.render.armor.additionalslots.AdditionalSlotRenderRegistry;
import ixvono.client.render.armor.additionalslots.TGAdditionalSlotModel;
import ixvono.items.additionalslots.ItemJetpack;

public class TGAdditionalSlotLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public TGAdditionalSlotLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack ps, MultiBufferSource buffers, int light,
            AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // If either check on the player is true, nothing is drawn and no flames spawn. A player
        // without TGExtendedPlayer data is skipped the same way.
        if (player.m_20145_() || player.m_5833_()) return;
        TGExtendedPlayer props = TGExtendedPlayer.get(player);
        if (props == null) return;

        renderSlot(props.tg_inventory.m_8020_(0), ps, buffers, light, player, partialTicks);

        // Slot 1 is kept in a local because the same stack is drawn here and later tested for the
        // jetpack.
        ItemStack back = props.tg_inventory.m_8020_(1);
        renderSlot(back, ps, buffers, light, player, partialTicks);

        renderSlot(props.tg_inventory.m_8020_(2), ps, buffers, light, player, partialTicks);

        spawnJetpackFlames(back, player, props);
    }

    private void renderSlot(ItemStack stack, PoseStack ps, MultiBufferSource buffers,
            int light, AbstractClientPlayer player, float partialTicks) {
        // Empty stacks are skipped before the registry lookup. A stack with no registered model or
        // no texture is skipped too, so both lookups must return non-null for anything to appear.
        if (stack.m_41619_()) return;

        TGAdditionalSlotModel model = AdditionalSlotRenderRegistry.modelFor(stack, player);
        ResourceLocation texture = AdditionalSlotRenderRegistry.textureFor(stack, player);
        if (model == null || texture == null) return;

        // The model is posed from the parent model returned by m_117386_ before any vertex is
        // written, so the slot item follows the player model's current pose.
        model.setupAnim(this.m_117386_(), player, partialTicks);
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110431_(texture));
        model.render(ps, vc, light, OverlayTexture.f_118083_);
    }

    private void spawnJetpackFlames(ItemStack back, AbstractClientPlayer player, TGExtendedPlayer props) {
        // Flames need all of these: a jetpack on the back, the jump key held, the f_82480_
        // component of m_20184_() above -0.1, and m_41773_() below m_41776_() on the stack. Any
        // failed check returns without spawning.
        if (back.m_41619_() || !(back.m_41720_() instanceof ItemJetpack)) return;
        if (!props.isJumpkeyPressed() || player.m_20184_().f_82480_ <= -0.1f) return;
        if (back.m_41773_() >= back.m_41776_()) return;

        // two nozzles, placed left and right behind the body, rotated by the body yaw
        float rot = -player.f_20883_;
        // The rotation turns the fixed offset (dX, dZ) into world X and Z. At rot 0, cos 1 and sin
        // 0 put the nozzles at X +0.2 and -0.2, both with Z equal to dZ. At rot 90 both move to X
        // equal to dZ, with Z -0.2 and +0.2.
        double rad = Math.toRadians(rot);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // dZ moves the nozzles further back, to -0.45, when m_6144_() is true.
        double dZ = player.m_6144_() ? -0.45 : -0.3;
        double dX = 0.2;
        double offsetZ = dZ * cos - dX * sin;
        double offsetX = dZ * sin + dX * cos;
        double offsetZ2 = dZ * cos + dX * sin;
        double offsetX2 = dZ * sin - dX * cos;

        // The particles' downward speed is at least 0.025 and takes the player's f_82480_ value
        // when that is lower. Given the earlier check, it stays above -0.1 and at or below -0.025.
        float motiony = -0.025f;
        if (player.m_20184_().f_82480_ < motiony) {
            motiony = (float) player.m_20184_().f_82480_;
        }
        float offsetY = 1.5f;
        // Both particles use the same effect name, the same height of 1.5 above the player
        // position and the same vertical speed. They differ only in the mirrored X and Z offsets.
        TGParticleManager.INSTANCE.createFX("FlamethrowerTrailFlames", player.m_9236_(),
                player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 0, motiony, 0, 0f, 0f);
        TGParticleManager.INSTANCE.createFX("FlamethrowerTrailFlames", player.m_9236_(),
                player.m_20185_() + offsetX2, player.m_20186_() + offsetY, player.m_20189_() + offsetZ2, 0, motiony, 0, 0f, 0f);
    }
}
