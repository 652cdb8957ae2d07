/*
 * Runs the Ixvono armour model on damage to any living entity that implements INpcTGDamageSystem.
 * It skips sources tagged DamageTypeTags.f_268490_. The result of DamageSystem.applyTGArmor
 * becomes the new hurt amount.
 */
package ixvono.events;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.damagesystem.DamageSystem;
import ixvono.damagesystem.TGDamageSource;

/**
 * Applies the Ixvono armour model to living entities that implement
 * {@link INpcTGDamageSystem}.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGNpcDamageEvents {

    private TGNpcDamageEvents() {
    }

    /**
     * HIGH priority applies the armour reduction before normal-priority listeners see the amount.
     * Canceled hurts are not processed.
     */
    @SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = false)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (!(target instanceof INpcTGDamageSystem npc)) {
            return;
        }

        DamageSource source = event.getSource();
        // Sources with this tag keep their full amount and never reach the armour model.
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            return;
        }

        // Non-Ixvono sources are wrapped so that the armour model handles every hit the same
        // way.
        TGDamageSource tg = TGDamageSource.wrap(source);
        float reduced = DamageSystem.applyTGArmor(npc, target, tg, event.getAmount());
        // The amount is written only when it changed, so an unchanged hit leaves the event
        // untouched.
        if (reduced != event.getAmount()) {
            event.setAmount(reduced);
        }
    }
}
