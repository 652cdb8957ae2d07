/*
 * An item bound to a special inventory slot type that can carry one armor-style bonus. getBonus
 * returns the configured value only for the matching bonus type and 0 otherwise. The tooltip names
 * the slot and describes the oxygen or mining-speed bonus. Every instance renders through one
 * shared custom item renderer.
 */
package ixvono.items;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.api.tginventory.ITGSpecialSlot;
import ixvono.client.IxvonoBEWLR;
import ixvono.items.armor.TGArmorBonus;

public class SharedItem extends Item implements ITGSpecialSlot {

    private final TGSlotType slot;
    /**
     * Holds at most one bonus type per item; while null, getBonus returns 0 for every type.
     */
    private TGArmorBonus bonusType = null;
    private float bonusValue = 0.0f;

    public SharedItem(TGSlotType slot, int maxStackSize) {
        super(new Item.Properties().m_41487_(maxStackSize));
        this.slot = slot;
    }

    public TGSlotType getSlot() {
        return slot;
    }

    @Override
    public TGSlotType getSlot(ItemStack item) {
        return slot;
    }

    /**
     * Returns this so it can be chained after the constructor; a second call replaces both the
     * type and the value.
     */
    public SharedItem setBonus(TGArmorBonus type, float value) {
        bonusType = type;
        bonusValue = value;
        return this;
    }

    @Override
    public float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
        return type == bonusType ? bonusValue : 0.0f;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Items in the NORMAL slot get no slot line.
        if (slot != TGSlotType.NORMAL) {
            tooltip.add(Component.m_237115_("ixvono.tooltip.slot").m_130946_(": ")
                    .m_7220_(Component.m_237115_(slot.getTranslationKey())).m_130940_(ChatFormatting.GRAY));
        }
        // Only positive values of these two bonus types add a line; any other bonus type adds
        // nothing.
        if (bonusType == TGArmorBonus.OXYGEN_GEAR && bonusValue > 0) {
            tooltip.add(Component.m_237115_("ixvono.armorTooltip.oxygengear").m_130940_(ChatFormatting.GRAY));
        } else if (bonusType == TGArmorBonus.BREAKSPEED && bonusValue > 0) {
            // bonusValue is a fraction shown as a percent: 0.25 becomes ": +25.0%", because float
            // concatenation keeps the decimal.
            tooltip.add(Component.m_237115_("ixvono.armorTooltip.miningspeed")
                    .m_130946_(": +" + (bonusValue * 100) + "%").m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Every SharedItem renders through the single IxvonoBEWLR instance.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return IxvonoBEWLR.getInstance();
            }
        });
    }
}
