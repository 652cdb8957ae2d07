package ixvono.events;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import ixvono.TGSounds;
import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.DamageSystem;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.PoweredArmor;
import ixvono.items.armor.TGArmorBonus;
import ixvono.network.SpawnParticleOnEntityMessage;
import ixvono.network.TGPackets;

/**
 * Runtime behavior of worn Ixvono armor: damage reduction, stat bonuses, night vision,
 * creative flight, step assist, fall damage, break speed and cooling.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGArmorEvents {

    /**
     * Fixed ids let every tick remove the previous tick's modifier by id before adding a new one.
     * A modifier added under a different id would never be removed by this class.
     */
    private static final UUID UUID_SPEED = UUID.fromString("bbaf6c07-a0b7-4e2b-9ba1-1e4b2b1e9a55");
    private static final UUID UUID_HEALTH = UUID.fromString("d3f1a5c2-77a1-4f3f-b0a3-6e8f4f6f52a1");
    private static final UUID UUID_KNOCKBACK_RESISTANCE = UUID.fromString("9c7a3a09-24bb-4b8a-8b0a-2d9c1f2c88ee");

    /**
     * Night vision effect duration and the remaining-duration threshold at which it is
     * refreshed.
     */
    private static final int NIGHTVISION_DURATION = 220;
    /**
     * With 220 ticks granted and a refresh below 210, the effect is re-applied about every 11
     * ticks and never runs low while the bonus is active.
     */
    private static final int NIGHTVISION_REFRESH_AT = 210;

    private TGArmorEvents() {
    }

    /**
     * Applies the Ixvono armor pieces' damage reduction. INpcTGDamageSystem entities are
     * skipped.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = false)
    public static void onLivingHurt(LivingHurtEvent e) {
        LivingEntity target = e.getEntity();
        if (target instanceof INpcTGDamageSystem) {
            return;
        }
        if (!wearsIxvonoArmor(target)) {
            return;
        }

        float reduced = DamageSystem.applyTGArmorPieces(target, e.getSource(), e.getAmount());
        if (reduced != e.getAmount()) {
            e.setAmount(reduced);
        }
    }

    private static boolean wearsIxvonoArmor(LivingEntity entity) {
        for (EquipmentSlot slot : new EquipmentSlot[]{ EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            // One GenericArmor piece in any of the four armor slots is enough.
            if (entity.m_6844_(slot).m_41720_() instanceof GenericArmor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-tick armor behavior: attribute modifiers, cooling, step assist, night vision,
     * creative flight and fly speed.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Both phases fire for each player, so this filter makes the work run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;

        // --- attribute modifiers ----------------------------------------------------
        AttributeInstance attrSpeed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance attrHealth = player.m_21051_(Attributes.f_22276_);
        AttributeInstance attrKnockback = player.m_21051_(Attributes.f_22278_);

        // All three modifiers are removed every tick before being recomputed. A lost bonus
        // disappears within one tick, and each id is absent again before it is re-added below.
        removeModifier(attrSpeed, UUID_SPEED);
        removeModifier(attrHealth, UUID_HEALTH);
        removeModifier(attrKnockback, UUID_KNOCKBACK_RESISTANCE);

        if (GenericArmor.isWearingIxvonoArmor(player)) {

            PoweredArmor.calculateConsumptionTick(player);

            if (player.m_6060_()) {
                float cooling = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.COOLING_SYSTEM, false);
                // Only a cooling bonus of at least 1 has an effect; partial values do nothing
                // here.
                if (cooling >= 1) {
                    player.m_20095_();
                }
            }

            // The bonus is applied as MULTIPLY_TOTAL. For example, 0.1 plus a water bonus of 0.1
            // gives 0.2, sprinting doubles that to 0.4, and the attribute total becomes ×1.4.
            float speed = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.SPEED, false);

            if (player.m_20069_() || player.m_20077_()) {
                speed += GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.SPEED_WATER, false);
            }
            if (speed > 0) {
                if (player.m_20142_()) {
                    // sprinting doubles the speed bonus
                    speed *= 2;
                }
                addModifier(attrSpeed, UUID_SPEED, "IxvonoSpeedboost", speed,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
            // The health bonus is a flat addition, so a bonus of 4 adds 4 to the attribute value.
            float healthBonus = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.EXTRA_HEART, false);
            if (healthBonus > 0) {
                addModifier(attrHealth, UUID_HEALTH, "IxvonoHealthbonus", healthBonus,
                        AttributeModifier.Operation.ADDITION);
            }

            float knockbackresistance = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.KNOCKBACK_RESISTANCE, false);
            if (knockbackresistance > 0) {
                addModifier(attrKnockback, UUID_KNOCKBACK_RESISTANCE, "IxvonoKnockbackresistbonus", knockbackresistance,
                        AttributeModifier.Operation.ADDITION);
            }
        }
        // On the server, health above a lowered maximum (the health bonus shrank or went) is cut
        // down to it.
        if (!player.m_9236_().f_46443_ && player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }

        // Step assist still runs when the capability is null, and it then counts as enabled.
        // Everything after it needs the capability.
        TGExtendedPlayer props = TGExtendedPlayer.get(player);

        // --- step assist --------------------------------------------------------------
        float stepassist = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.STEPASSIST, false);
        if (stepassist > 0 && (props == null || props.enableStepAssist)) {
            // The value is only raised when below 1.1, so a higher value from elsewhere is kept.
            // The else branch lowers any value above 0.6 back to 0.6.
            if (player.m_274421_() < 1.1F) {
                player.m_274367_(1.1F);
            }
        } else if (player.m_274421_() > 0.6F) {
            // vanilla default step height
            player.m_274367_(0.6F);
        }

        if (props == null) {
            return;
        }

        tickNightVision(player, props);
        // The flight flag is read before tickCreativeFlight clears it, so fly speed is reset too.
        boolean hadCreativeFlight = props.gotCreativeFlightLastTick;
        tickCreativeFlight(player, props);
        tickFlySpeed(player, props, hadCreativeFlight);
    }

    /**
     * Refreshes the night vision effect on the server while the bonus is worn and enabled.
     */
    private static void tickNightVision(Player player, TGExtendedPlayer props) {
        boolean enabled = props.enableNightVision;
        // The enabled flag is also the consume argument, so the bonus is only consumed while night
        // vision is switched on.
        float nightvision = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.NIGHTVISION, enabled);
        // This only runs on the server.
        if (nightvision <= 0 || !enabled || player.m_9236_().f_46443_) {
            return;
        }

        MobEffectInstance current = player.m_21124_(MobEffects.f_19611_);
        if (current == null || current.m_19557_() < NIGHTVISION_REFRESH_AT) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, NIGHTVISION_DURATION, 0, false, false));
        }
    }

    /**
     * Creative flight for wearers of the flight bonus, plus the anti-grav ring particles and
     * sound when flying starts.
     */
    private static void tickCreativeFlight(Player player, TGExtendedPlayer props) {
        boolean server = !player.m_9236_().f_46443_;
        float flightbonus = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.CREATIVE_FLIGHT, false);

        if (flightbonus > 0) {
            // Only the server grants the ability.
            if (server && !player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = true;
                player.m_6885_();
            }
            // This records that the bonus was present, so revocation below happens only on the
            // first tick after the bonus disappears.
            props.gotCreativeFlightLastTick = true;

            if (player.m_150110_().f_35935_) {
                // wasFlying makes the ring and sound fire once per takeoff instead of on every
                // tick of flight.
                if (!props.wasFlying && player instanceof ServerPlayer sp) {
                    // start of airtime: effect ring + sound
                    TGPackets.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                            new SpawnParticleOnEntityMessage(sp, "AntiGravRing", 0f, 0f, 0f, false, SpawnParticleOnEntityMessage.COND_NONE));
                    sp.m_9236_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                            TGSounds.ANTI_GRAV_START.get(), SoundSource.PLAYERS, 1, 1);
                }
                props.wasFlying = true;
            } else {
                props.wasFlying = false;
            }
        } else {
            // Nothing is revoked for a player in creative or spectator mode, or when the flags were
            // not granted through this bonus on the previous tick.
            if (server && props.gotCreativeFlightLastTick && !player.m_7500_() && !player.m_5833_()) {
                if (player.m_150110_().f_35936_ || player.m_150110_().f_35935_) {
                    player.m_150110_().f_35936_ = false;
                    player.m_150110_().f_35935_ = false;
                    player.m_6885_();
                }
            }
            props.gotCreativeFlightLastTick = false;
            props.wasFlying = false;
        }
    }

    /**
     * Fly speed on the client side.
     */
    private static void tickFlySpeed(Player player, TGExtendedPlayer props, boolean hadCreativeFlight) {
        // This is client side only. For example, a bonus of 0.5 with the jetpack enabled gives 1.5
        // × 0.05 = 0.075; with the jetpack disabled the speed stays at 0.05.
        if (player.m_9236_().f_46443_ && player.m_7578_()) {
            float defaultFlyspeed = 0.05F;
            float flyspeedBonus = GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.FLYSPEED, false);
            if (flyspeedBonus > 0) {
                player.m_150110_().m_35943_(props.enableJetpack ? (1 + flyspeedBonus) * defaultFlyspeed : defaultFlyspeed);
            } else if (hadCreativeFlight) {
                // reset fly speed when the bonus is gone
                player.m_150110_().m_35943_(defaultFlyspeed);
            }
        }
    }

    /**
     * A null attribute instance is ignored, so a player lacking the attribute gets no modifier.
     */
    private static void removeModifier(AttributeInstance attr, UUID id) {
        if (attr == null) {
            return;
        }
        AttributeModifier mod = attr.m_22111_(id);
        if (mod != null) {
            attr.m_22130_(mod);
        }
    }

    private static void addModifier(AttributeInstance attr, UUID id, String name, double value,
                                    AttributeModifier.Operation op) {
        if (attr != null) {
            attr.m_22118_(new AttributeModifier(id, name, value, op));
        }
    }

    /**
     * Adds the jump bonus to the player's vertical motion.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = false)
    public static void onLivingJump(LivingEvent.LivingJumpEvent e) {
        if (e.getEntity() instanceof Player ply) {

            // The bonus is consumed on every jump and added directly to vertical velocity.
            float jumpbonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.JUMP, true);
            if (jumpbonus > 0) {
                ply.m_20256_(ply.m_20184_().m_82520_(0D, jumpbonus, 0D));
            }
        }
    }

    /**
     * Reduces the fall distance by the free height and fall damage bonuses.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = false)
    public static void onLivingFall(LivingFallEvent e) {
        if (e.getEntity() instanceof Player ply) {

            // Only falls longer than 3 consume the fall bonus; shorter falls read it at no cost.
            boolean consume = e.getDistance() > 3f;

            float fallbonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.FALLDMG, consume);
            // A fall bonus of 0.25 scales the distance by 0.75, and a bonus of 1 or more removes
            // it entirely. With no fall bonus, the reduction is 1 and only the free height
            // applies.
            float reduction = (fallbonus < 1) ? 1 - fallbonus : 0;  // 0...1
            float freeheight = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.FREEHEIGHT, false);

            if (fallbonus <= 0 && freeheight <= 0) {
                return;
            }

            // The free height is subtracted first, then the reduction is applied. For example, a
            // fall of 10 with a free height of 4 becomes 6, and ×0.75 gives 4.5.
            if (freeheight < e.getDistance()) {
                e.setDistance(e.getDistance() - freeheight);
            } else {
                e.setDistance(0);
            }

            e.setDistance(e.getDistance() * reduction);
        }
    }

    /**
     * Applies the break speed bonuses, the water bonus only while in water or lava.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = false)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        Player ply = e.getEntity();
        // The two bonuses multiply. BREAKSPEED 0.5 and a water bonus of 1.0 give ×1.5 × 2 = ×3.
        float bonus = 1 + GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.BREAKSPEED, true);
        float waterbonus = 1;

        if (ply.m_20069_() || ply.m_20077_()) {
            waterbonus += GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.BREAKSPEED_WATER, true);
        }
        e.setNewSpeed(e.getNewSpeed() * bonus * waterbonus);
    }

    /**
     * A cooling-system bonus ≥ 1 makes the player immune to fire damage.
     */
    @SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = false)
    public static void onFireDamage(LivingAttackEvent e) {
        // The attack event comes before the hurt effects and LivingHurtEvent, so a cancelled hit
        // shows nothing and gets no armor reduction.
        DamageSource src = e.getSource();

        if (e.getEntity() instanceof Player ply) {

            if (src.m_276093_(DamageTypes.f_268546_)
                    || src.m_276093_(DamageTypes.f_268468_)
                    || src.m_276093_(DamageTypes.f_268631_)) {

                if (!GenericArmor.isWearingIxvonoArmor(ply)) {
                    return;
                }

                // the bonus is consumed only every 5th game tick
                float bonus = GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.COOLING_SYSTEM, (ply.m_9236_().m_46467_() % 5 == 0));

                // Cancelling removes the whole hit rather than reducing it.
                if (bonus >= 1f) {
                    e.setCanceled(true);
                }
            }
        }
    }
}
