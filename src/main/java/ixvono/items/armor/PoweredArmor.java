package ixvono.items.armor;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Armour that runs on power, kept in the stack's "power" tag. A worn piece uses one unit a tick,
 * and each consumed use of a bonus one more. When it runs dry, one battery item from the wearer's
 * inventory fills it up again. Without power its bonuses are gone; its armour value stays.
 */
public class PoweredArmor extends GenericArmor {

    private static final String TAG_POWER = "power";

    public final int maxpower;
    protected final ArmorPowerType powerType;
    @Nullable
    private final Supplier<? extends Item> battery;

    public PoweredArmor(ArmorMaterial material, ArmorItem.Type type, float armorValue, ArmorPowerType powerType, int maxpower,
            @Nullable Supplier<? extends Item> battery) {
        super(material, type, armorValue);
        this.powerType = powerType;
        this.maxpower = maxpower;
        this.battery = battery;
    }

    public static int getPower(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_(TAG_POWER);
    }

    public static void setPower(ItemStack stack, int power) {
        stack.m_41784_().m_128405_(TAG_POWER, Math.max(0, power));
    }

    /** One battery item, or an empty stack for armour that takes none. */
    public ItemStack getBattery() {
        return battery == null ? ItemStack.f_41583_ : new ItemStack(battery.get());
    }

    @Override
    public float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
        float bonus = getPower(stack) > 0 ? super.getBonus(type, stack, consume, player) : 0f;
        if (consume && bonus != 0f && !player.m_9236_().f_46443_) {
            setPower(stack, getPower(stack) - 1);
        }
        return bonus;
    }

    /** Drains the worn powered pieces by one unit, refilling empty ones from batteries (server, not creative). */
    public static void calculateConsumptionTick(Player player) {
        if (player.m_9236_().f_46443_ || player.m_150110_().f_35937_) {
            return;
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41720_() instanceof PoweredArmor armor) {
                int power = getPower(stack);
                if (power <= 0 && armor.takeBattery(player)) {
                    power = armor.maxpower;
                }
                if (power > 0) {
                    setPower(stack, power - 1);
                }
            }
        }
    }

    private boolean takeBattery(Player player) {
        if (battery == null) {
            return false;
        }
        Item item = battery.get();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_41720_() == item) {
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(powerType.getTranslationKey())
                .m_130946_(": " + getPower(stack) + "/" + maxpower).m_130940_(ChatFormatting.GRAY));
    }
}
