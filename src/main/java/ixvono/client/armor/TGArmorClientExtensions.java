/*
 * Supplies client item hooks for armour: a custom renderer taken from the IxvonoBEWLR singleton
 * and, in getGenericArmorModel, the model drawn for a worn GenericArmor stack. The beret is
 * resolved through ixvono.client.render.armor.TGArmorModels. Other armour with a model key uses
 * the shared TGArmorModel registered under that key in this package's TGArmorModels. A stack that
 * fails any of these checks falls back to the original humanoid model.
 */
package ixvono.client.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.TGArmors;
import ixvono.client.IxvonoBEWLR;
import ixvono.items.armor.GenericArmor;

public class TGArmorClientExtensions implements IClientItemExtensions {

    public static final TGArmorClientExtensions INSTANCE = new TGArmorClientExtensions();

    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return IxvonoBEWLR.getInstance();
    }

    @SuppressWarnings("unchecked")
    public Model getGenericArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        if (itemStack.m_41619_() || !(itemStack.m_41720_() instanceof GenericArmor armor)) return original;
        if (armor.getArmorModelKey() == null) return original;

        // The beret is drawn from its baked layer, in the wearer's pose, with the hat hidden as resolve leaves it.
        if (itemStack.m_41720_() == TGArmors.t2_beret.get()) {
            HumanoidModel<LivingEntity> beret = (HumanoidModel<LivingEntity>) ixvono.client.render.armor.TGArmorModels.resolve(itemStack, equipmentSlot, original);
            ((HumanoidModel<LivingEntity>) original).copyPropertiesTo(beret);
            beret.f_102809_.f_104207_ = original.f_102809_.f_104207_;
            return beret;
        }

        TGArmorModel model = TGArmorModels.getArmorModel(armor.getArmorModelKey());
        if (model != null) {
            boolean showHeadwear = !(itemStack.m_41720_() == TGArmors.t2_beret.get());
            // setup changes and returns the one instance registered for this key, so every entity
            // wearing this armour shares it. The beret branch above returns first, so showHeadwear
            // is true for every stack that reaches here.
            return model.setup(original, equipmentSlot, showHeadwear);
        }

        return original;
    }
}
