package ixvono.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.client.render.TGItemRenderer;
import ixvono.items.guns.GenericGun;

/**
 * One shared instance. All matching items use the TGItemRenderer singleton.
 */
public class TGItemClientExtensions implements IClientItemExtensions {

    public static final TGItemClientExtensions INSTANCE = new TGItemClientExtensions();

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return TGItemRenderer.getInstance();
    }

    /**
     * A bow-anim gun in the main hand always gets the bow pose. In the offhand it gets the pose
     * only when the main hand has no bow-anim gun and TGClientAnimState reports the off-hand gun
     * firing. Returning null leaves the default pose.
     */
    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof GenericGun gun && gun.hasBowAnim()) {
            if (hand == InteractionHand.MAIN_HAND) {
                return HumanoidModel.ArmPose.BOW_AND_ARROW;
            }

            ItemStack main = entityLiving.m_21205_();
            boolean mainHasBowAnim = !main.m_41619_() && main.m_41720_() instanceof GenericGun g && g.hasBowAnim();

            if (!mainHasBowAnim && TGClientAnimState.isFiring(entityLiving.m_19879_(), true)) {
                return HumanoidModel.ArmPose.BOW_AND_ARROW;
            }
        }

        return null;
    }
}
