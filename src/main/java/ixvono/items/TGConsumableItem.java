/*
 * An item consumed by holding use for itemUseDuration ticks with the eating animation. When use
 * finishes, a player hears getConsumedSound at a slightly random pitch. onConsumed then runs, the
 * item-used statistic is counted and, on a server player, the consume-item advancement trigger
 * fires. One item is removed from the stack in every case.
 */
package ixvono.items;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class TGConsumableItem extends Item {

    public final int itemUseDuration;
    /**
     * Passed to the player's eat check; true lets use start even when the player is not hungry.
     */
    protected boolean ignoreHunger = true;

    public TGConsumableItem(int useDuration) {
        this(useDuration, 64);
    }

    public TGConsumableItem(int useDuration, int maxStackSize) {
        super(new Item.Properties().m_41487_(maxStackSize));
        this.itemUseDuration = useDuration;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entityLiving) {
        if (entityLiving instanceof Player player) {
            // Pitch is randomised between 0.9 and 1.0.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    getConsumedSound(), SoundSource.PLAYERS, 0.5f,
                    level.f_46441_.m_188501_() * 0.1f + 0.9f);
            onConsumed(stack, level, player);
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            }
        }
        // Shrinks for any living entity, not only players, and the same stack is returned as what
        // remains.
        stack.m_41774_(1);
        return stack;
    }

    protected SoundEvent getConsumedSound() {
        return SoundEvents.f_12321_;
    }

    /**
     * Does nothing by default; subclasses apply their effect here, before the statistic and
     * advancement are recorded.
     */
    protected void onConsumed(ItemStack stack, Level level, Player player) {
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return itemUseDuration;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When the eat check fails, use fails and no use animation starts.
        if (player.m_36391_(ignoreHunger)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
    }
}
