package ixvono.integration.customnpcs;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.entities.projectiles.EnumBulletFirePos;
import ixvono.items.guns.GenericGrenade;
import ixvono.items.guns.GenericGun;

/**
 * Drives CustomNPCs entities when they wield a Ixvono {@link GenericGun} or
 * {@link GenericGrenade}:
 *   1. Detect CustomNPC entities (namespace "customnpcs").
 *   2. Strip CustomNPCs' native {@code EntityAIRangedAttack} goal.
 *   3. On a cooldown, face the target and fire the Ixvono weapon,
 *      decrementing the per-NPC ammo budget.
 *
 * No CustomNPCs class is referenced directly, and the listener bails out
 * entirely when the mod isn't loaded.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGNpcWeaponController {

    private TGNpcWeaponController() {
    }

    private static final String NATIVE_RANGED_GOAL = "noppes.npcs.ai.EntityAIRangedAttack";
    private static final String CNPCS_NAMESPACE = "customnpcs";

    // Per-NPC fire cooldown in ticks. WeakHashMap so we never keep NPCs alive.
    private static final WeakHashMap<Mob, int[]> COOLDOWN = new WeakHashMap<>();

    /**
     * Tri-state cache: -1 means not yet checked, 0 absent, 1 loaded. The mod-list lookup runs
     * once, on the first tick that reaches it.
     */
    private static byte cnpcsLoaded = -1;

    private static boolean customNpcsLoaded() {
        if (cnpcsLoaded == -1) {
            cnpcsLoaded = (byte) (ModList.get().isLoaded(CNPCS_NAMESPACE) ? 1 : 0);
        }
        return cnpcsLoaded == 1;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        Level level = living.m_9236_();
        if (level.f_46443_) {
            return;
        }
        if (!customNpcsLoaded()) {
            return;
        }
        if (!(living instanceof Mob mob)) {
            return;
        }

        // The held-item checks run before the registry lookup, so most mobs return here cheaply.
        ItemStack held = mob.m_21205_();
        boolean gunHeld = held.m_41720_() instanceof GenericGun;
        boolean grenadeHeld = held.m_41720_() instanceof GenericGrenade;
        if (!gunHeld && !grenadeHeld) {
            return;
        }
        if (!isCustomNpc(mob)) {
            return;
        }

        // This runs every qualifying tick, not once, so a matching goal added again later is
        // removed again.
        suppressNativeRangedGoal(mob);

        TGNpcWeaponConfig cfg = TGNpcWeaponConfig.get(mob);
        LivingEntity target = mob.m_5448_();

        // A one-element array lets the cooldown change in place without putting it back into the
        // map. It counts down even with no target or ammo, so a returning target can be fired on
        // at once.
        int[] cd = COOLDOWN.computeIfAbsent(mob, m -> new int[]{0});
        if (cd[0] > 0) {
            cd[0]--;
        }

        boolean hasAmmo = cfg.infiniteAmmo || cfg.ammoCount > 0;
        // The range test compares squared values. For example, range 16 allows a squared distance
        // up to 256.
        boolean validTarget = target != null && target.m_6084_() && !target.m_213877_()
                && mob.m_20280_(target) <= cfg.range * cfg.range
                && mob.m_21574_().m_148306_(target);

        if (!hasAmmo || !validTarget) {
            return;
        }

        // Aim the mob's head at the target.
        mob.m_21563_().m_24960_(target, 30f, 30f);

        // The head call above runs even during cooldown, so the NPC keeps aiming between shots.
        if (cd[0] > 0) {
            return;
        }

        faceTarget(mob, target);

        float[] scale = difficultyScale(level.m_46791_());
        if (held.m_41720_() instanceof GenericGun gun) {
            gun.fireWeaponFromNPC(mob, scale[0], scale[1]);
        } else if (held.m_41720_() instanceof GenericGrenade grenade) {
            // Grenades ignore the difficulty scale and always use 1.0 and RIGHT.
            grenade.spawnGrenade(level, mob, 1.0f, EnumBulletFirePos.RIGHT);
            mob.m_6674_(InteractionHand.MAIN_HAND);
        }

        // The cooldown is clamped to at least 1. With fireRateTicks 20 the NPC fires once every 20
        // ticks; 0, 1 or a negative value all give a shot every tick.
        cd[0] = Math.max(1, cfg.fireRateTicks);

        if (!cfg.infiniteAmmo) {
            // The count never goes below zero. The new value is stored through set so the
            // decrement persists.
            cfg.ammoCount = Math.max(0, cfg.ammoCount - 1);
            TGNpcWeaponConfig.set(mob, cfg);
        }
    }

    /**
     * Matching on the registry namespace avoids referencing any CustomNPCs class.
     */
    private static boolean isCustomNpc(Mob mob) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return key != null && CNPCS_NAMESPACE.equals(key.m_135827_());
    }

    /**
     * Remove CustomNPCs' native EntityAIRangedAttack so the Ixvono code
     * fully owns the weapon. Goals are matched by class name only; other AI
     * goals are left untouched, and nothing is allocated when no match is found.
     */
    private static void suppressNativeRangedGoal(Mob mob) {
        GoalSelector selector = mob.f_21345_;
        // The list stays null, and nothing is allocated, until a match is found.
        List<Goal> toRemove = null;
        for (WrappedGoal wrapped : selector.m_148105_()) {
            Goal inner = wrapped.m_26015_();
            // Only the exact class name matches, so subclasses with other names stay.
            if (inner != null && NATIVE_RANGED_GOAL.equals(inner.getClass().getName())) {
                if (toRemove == null) {
                    toRemove = new ArrayList<>(1);
                }
                toRemove.add(inner);
            }
        }
        // Removal happens after the loop so the collection being iterated is not changed during
        // iteration.
        if (toRemove != null) {
            for (Goal g : toRemove) {
                selector.m_25363_(g);
            }
        }
    }

    /**
     * Point the mob's body, head and look angles at the target.
     */
    private static void faceTarget(Mob mob, LivingEntity target) {
        float[] angles = aimAngles(mob, target);
        float yaw = angles[0];
        float pitch = angles[1];
        // Every yaw field gets the same value so the body and head angles agree.
        mob.m_146922_(yaw);
        mob.f_19859_ = yaw;
        mob.f_20883_ = yaw;
        mob.f_20884_ = yaw;
        mob.m_5616_(yaw);
        mob.f_20885_ = yaw;
        mob.f_20886_ = yaw;
        mob.m_146926_(pitch);
        mob.f_19860_ = pitch;
    }

    /**
     * Compute the yaw/pitch in degrees from the mob's eyes to the target's eyes.
     */
    private static float[] aimAngles(Mob mob, LivingEntity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        // dy is measured from the mob's y plus its eye offset.
        double dy = target.m_20188_() - (mob.m_20186_() + mob.m_20192_());
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // The 180/PI factor converts radians to degrees; -90 shifts the zero angle by a quarter
        // turn.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(dy, horiz) * (180.0D / Math.PI));
        return new float[]{yaw, pitch};
    }

    /**
     * Returns the two multipliers passed to {@code fireWeaponFromNPC}, scaled
     * by world difficulty. HARD and any other difficulty use 1.0 for both.
     */
    private static float[] difficultyScale(Difficulty difficulty) {
        switch (difficulty) {
            case EASY:
                return new float[]{0.60f, 1.30f};
            case NORMAL:
                return new float[]{0.80f, 1.15f};
            case HARD:
            default:
                return new float[]{1.00f, 1.00f};
        }
    }
}
