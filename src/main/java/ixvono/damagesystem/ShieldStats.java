package ixvono.damagesystem;

import java.util.EnumMap;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import ixvono.TGSounds;
import ixvono.api.damagesystem.DamageType;
import ixvono.items.armor.GenericShield;

/**
 * How much of a hit a shield stops, per Ixvono damage kind: a block ratio from 0 (nothing) to 1
 * (all), with a default for the kinds not set.
 */
public class ShieldStats {

    private final float defaultBlock;
    private final EnumMap<DamageType, Float> block = new EnumMap<>(DamageType.class);

    public ShieldStats(float defaultBlock) {
        this.defaultBlock = defaultBlock;
    }

    public ShieldStats setBlock(DamageType type, float ratio) {
        block.put(type, ratio);
        return this;
    }

    /** The stats of the shield in {@code stack}, or null if it is not an Ixvono shield. */
    @Nullable
    public static ShieldStats getStats(ItemStack stack, LivingEntity entity) {
        return stack.m_41720_() instanceof GenericShield shield ? shield.getShieldStats() : null;
    }

    /** The part of {@code amount} that passes through the shield. */
    public float getAmount(float amount, TGDamageSource source) {
        float ratio = Math.max(0f, Math.min(1f, block.getOrDefault(source.getDamageType(), defaultBlock)));
        return amount * (1f - ratio);
    }

    /** Plays the hit-on-shield sound at the blocking entity, for everyone nearby. */
    public static void playBlockSound(LivingEntity entity, TGDamageSource source) {
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                TGSounds.BULLET_IMPACT_METAL.get(), SoundSource.PLAYERS, 1f, 1f);
    }
}
