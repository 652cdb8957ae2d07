/*
 * Handles three combat events for damage that comes as a TGDamageSource. On a shield block it sets
 * the blocked amount and plays the block sound. For GenericShield items it also replaces the
 * event's own shield damage with a wear cost from DamageSystem. Knockback strength is scaled by
 * the multiplier of TGDamageSource.current(), not by the event's source. On a death it sends the
 * source's DeathType to nearby clients, but only after passing a random gore roll.
 */
package ixvono.events;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ixvono.TGConfig;
import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.DamageSystem;
import ixvono.damagesystem.ShieldStats;
import ixvono.damagesystem.TGDamageSource;
import ixvono.deatheffects.EntityDeathUtils;
import ixvono.items.armor.GenericShield;
import ixvono.network.PacketEntityDeathType;
import ixvono.network.TGPackets;

/**
 * Combat-related Forge events: shield block handling, knockback scaling, and
 * gory death sync.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGCombatEvents {

    private TGCombatEvents() {
    }

    @SubscribeEvent
    public static void onShieldBlock(ShieldBlockEvent event) {
        // Only Ixvono damage sources are handled here. Any other source keeps the vanilla shield
        // behaviour untouched.
        if (event.getDamageSource() instanceof TGDamageSource tg) {
            LivingEntity entity = event.getEntity();
            ItemStack shield = entity.m_21211_();
            // The blocked amount comes from DamageSystem, based on the original blocked damage,
            // the source, the shield stack and the entity. It replaces any amount that earlier
            // listeners set.
            event.setBlockedDamage(DamageSystem.getShieldBlockedAmount(tg, event.getOriginalBlockedDamage(), shield, entity));
            ShieldStats.playBlockSound(entity, tg);

            if (!entity.m_9236_().f_46443_ && shield.m_41720_() instanceof GenericShield) {
                // The event's shield damage is turned off so that the wear applied below is the
                // only wear. Removing this line would damage a GenericShield twice per block.
                event.setShieldTakesDamage(false);
                // Wear is based on the original blocked damage, not on the amount set above, so
                // changing the block formula does not change durability cost.
                int wear = DamageSystem.getShieldWearCost(event.getOriginalBlockedDamage(),
                        TGConfig.shieldWearMultiplier());
                // The hand is captured before damaging the stack so that the callback passes the
                // same hand to the owner.
                InteractionHand hand = entity.m_7655_();
                shield.m_41622_(wear, entity, owner -> owner.m_21190_(hand));
                if (shield.m_41619_()) {
                    entity.m_5810_();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        TGDamageSource tg = TGDamageSource.current();
        if (tg != null) {
            // The original strength is used, so changes from other listeners are replaced. For
            // example, 0.4 × a multiplier of 1.5 gives 0.6. When current() returns null, the
            // strength is left as it is.
            event.setStrength(event.getOriginalStrength() * tg.getKnockbackMultiplier());
        }
    }

    /**
     * Canceled deaths are skipped, so an entity that survives never gets a gore packet.
     */
    @SubscribeEvent(receiveCanceled = false)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }

        if (event.getSource() instanceof TGDamageSource tgs) {
            DeathType deathType = tgs.getDeathType();
            if (deathType == DeathType.DEFAULT) {
                return;
            }
            // The roll must fall below the gore chance to continue. With a chance of 0.25, a roll
            // of 0.3 returns here and a roll of 0.1 goes on. A chance of 0 never sends anything.
            if (entity.m_9236_().f_46441_.m_188501_() >= tgs.getGoreChance()) {
                return;
            }
            if (!EntityDeathUtils.hasSpecialDeathAnim(entity, deathType)) {
                return;
            }
            // Nearby clients within 100 blocks, in the entity's own dimension, are told the death
            // type. The target point takes the radius squared.
            TGPackets.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                            entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 100 * 100, entity.m_9236_().m_46472_())),
                    new PacketEntityDeathType(entity, deathType));
        }
    }
}
