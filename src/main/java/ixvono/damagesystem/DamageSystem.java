package ixvono.damagesystem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.api.damagesystem.DamageType;
import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armors.TGArmorEventHandler;

/**
 * Armour and shield maths for Ixvono damage.
 */
public final class DamageSystem {

    private DamageSystem() {
    }

    /**
     * Damage left after the worn Ixvono armour pieces: their absorption, their durability loss and
     * the vanilla armour offset, as written out in {@link TGArmorEventHandler#applyArmorPieces}.
     */
    public static float applyTGArmorPieces(LivingEntity target, DamageSource source, float amount) {
        return TGArmorEventHandler.applyArmorPieces(target, source, amount);
    }

    /**
     * Damage left after the armour model for an NPC that opted into it ({@code npc} is the target
     * itself): its worn Ixvono pieces rated against the Ixvono source.
     */
    public static float applyTGArmor(INpcTGDamageSystem npc, LivingEntity target, TGDamageSource source, float amount) {
        return TGArmorEventHandler.applyArmorPieces(target, source, amount);
    }

    /** Sum of the worn Ixvono pieces' armour values against the given kind. */
    public static float getTotalArmorAgainstType(Player player, DamageType type) {
        float total = 0;
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (stack.m_41720_() instanceof GenericArmor armor) {
                total += armor.getArmorValue(stack, type);
            }
        }
        return total;
    }

    /**
     * Damage a shield blocks: everything but what its stats let through, or the whole original
     * amount when the held item has no shield stats.
     */
    public static float getShieldBlockedAmount(TGDamageSource source, float originalBlocked, ItemStack shield, LivingEntity entity) {
        ShieldStats stats = ShieldStats.getStats(shield, entity);
        if (stats == null) {
            return originalBlocked;
        }
        return Math.max(0, originalBlocked - stats.getAmount(originalBlocked, source));
    }

    /** Durability a shield loses for a block: the blocked amount times the multiplier, rounded up. */
    public static int getShieldWearCost(float originalBlocked, float multiplier) {
        return Math.max(0, (int) Math.ceil(originalBlocked * multiplier));
    }
}
