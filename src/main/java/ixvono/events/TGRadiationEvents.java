/*
 * Runs radiation for each player, using the TGExtendedPlayer state as shared storage. Tag updates
 * re-register item radiation data. At the END of each player tick on levels where m_5776_ is
 * false, the level time drives two schedules. Every 60 ticks, while radiation is enabled, the
 * inventory is scanned. Every 20 ticks, effects and lethal damage are applied from radlevel. A
 * player's death lowers their radiation and clears foodleft and lastSaturation.
 */
package ixvono.events;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGMobEffects;
import ixvono.TGRadiationSystem;
import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;
import ixvono.radiation.ItemRadiationData;
import ixvono.radiation.ItemRadiationRegistry;

/**
 * Radiation-related Forge events: radiation data registration on tag updates,
 * per-player radiation ticking, inventory radiation scanning, and radiation
 * reduction on death.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGRadiationEvents {

    private TGRadiationEvents() {
    }

    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        TGRadiationSystem.registerRadiationData();
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }

        TGExtendedPlayer props = TGExtendedPlayer.get(player);
        if (props == null) {
            return;
        }

        // Since 60 is a multiple of 20, ticks divisible by 60 run both the scan and the radlevel
        // checks.
        long time = player.m_9236_().m_46467_();

        // Passive item radiation from inventory
        if (TGRadiationSystem.isEnabled() && time % 60 == 0L) {
            int maxrad = 0;
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_41619_()) {
                    continue;
                }
                ItemRadiationData data = ItemRadiationRegistry.getRadiationDataFor(stack);
                // The strongest item wins rather than the sum, so items with amounts 2 and 3 give
                // 3.
                if (data != null && data.radamount() > maxrad) {
                    maxrad = data.radamount();
                }
            }
            if (maxrad > 0) {
                // The amplifier is maxrad - 1, so an amount of 3 gives amplifier 2. The 60-tick
                // duration matches the scan interval, so the effect is renewed as it runs out.
                player.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 60, maxrad - 1, false, false));
            }
        }

        if (time % 20L != 0L) {
            return;
        }

        // This branch covers levels from MINOR_POISONING up to, but not including,
        // SEVERE_POISONING. Effects last 30 ticks and are reapplied every 20, so they stay on
        // without gaps.
        if (props.radlevel >= TGRadiationSystem.MINOR_POISONING && props.radlevel < TGRadiationSystem.SEVERE_POISONING) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 30, 0, false, false));
        } else if (props.radlevel >= TGRadiationSystem.SEVERE_POISONING) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 30, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1, false, false));
        }

        // This check is separate from the branches above, so a level that meets both thresholds
        // gets both sets of effects.
        if (props.radlevel >= TGRadiationSystem.LETHAL_POISONING) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 30, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
            // The source has null entities and a LASER death type, and it deals 2.0 damage every
            // 20 ticks while the level stays lethal.
            TGDamageSource src = TGDamageSource.causeLethalRadPoisoningDamage(
                    player.m_9236_().m_9598_()
                            .m_175515_(Registries.f_268580_)
                            .m_246971_(TGDamageTypes.TG_RAD_POISONING),
                    null, null).setDeathType(DeathType.LASER);
            src.dealTo(player, 2.0f);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof Player player) {
            TGExtendedPlayer props = TGExtendedPlayer.get(player);
            if (props != null) {
                // Radiation is lowered by passing a negated amount to addRadiation.
                props.addRadiation(-TGRadiationSystem.RADLOST_ON_DEATH);
                props.foodleft = 0;
                props.lastSaturation = 0.0f;
            }
        }
    }
}
