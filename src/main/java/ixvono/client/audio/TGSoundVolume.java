/*
 * Scales the volume of sounds on the client as they start playing, based on a per-category
 * setting. onPlaySound maps each sound's location to a TGSoundCategory and, unless the sound is
 * null, marked SelfScaled, unmapped, or at unity scale, swaps in a wrapper from wrap. Scaled
 * forwards every query to the original instance and changes only the volume. ScaledTickable also
 * forwards the stopped check and the per-tick update. Both wrappers are SelfScaled themselves, so
 * a sound that reaches the event again is not scaled twice.
 */
package ixvono.client.audio;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Playback-time volume hook. Every sound passing through
 * {@link net.minecraftforge.client.event.sound.PlaySoundEvent} whose location maps to a
 * {@link TGSoundCategory} has its volume scaled by that category's effective volume.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGSoundVolume {

    /**
     * Tolerance for treating a category scale as unity. For example, 0.99995 differs from 1 by
     * 0.00005, which is below 1e-4, so the sound plays unwrapped.
     */
    private static final float EPSILON = 1.0e-4F;

    private TGSoundVolume() {}

    /**
     * Marker for instances that manage their own volume and must be left untouched by the scaling
     * below, e.g. {@link TGChargeSoundInstance}.
     */
    public interface SelfScaled {
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // SelfScaled covers the charge sound, which multiplies in its category volume itself, and
        // the wrappers built here, so neither gets a second factor.
        if (sound == null || sound instanceof SelfScaled) {
            return;
        }
        TGSoundCategory category = TGSoundCategory.of(sound.m_7904_());
        // Sounds whose location maps to no category play at their own volume.
        if (category == null) {
            return;
        }
        float scale = category.effectiveVolume();
        // A scale of 1 would leave the volume unchanged, so no wrapper is allocated.
        if (Math.abs(scale - 1.0F) < EPSILON) {
            return;
        }
        // The sound manager plays whatever instance the event holds after this, so the wrapper
        // replaces the original for playback.
        event.setSound(wrap(sound, scale));
    }

    /**
     * Preserves the original instance's tickable shape and scales only the volume, so per-tick
     * updates still apply.
     */
    public static SoundInstance wrap(SoundInstance original, float scale) {
        // A tickable original must stay tickable, or its per-tick position and volume updates
        // would stop running once it is wrapped.
        return original instanceof TickableSoundInstance tickable
                ? new ScaledTickable(tickable, scale)
                : new Scaled(original, scale);
    }

    /**
     * Scales the volume only, delegating everything else.
     */
    private static class Scaled implements SoundInstance, SelfScaled {
        /**
         * Protected so ScaledTickable can cast it back to TickableSoundInstance.
         */
        protected final SoundInstance delegate;
        private final float scale;

        Scaled(SoundInstance delegate, float scale) {
            this.delegate = delegate;
            this.scale = scale;
        }

        @Override
        public float m_7769_() {
            // The delegate's volume is read on every call, so its own changes still pass through,
            // while scale stays fixed from wrap time. For example, a delegate at 0.8 with scale
            // 0.5 gives 0.4.
            return delegate.m_7769_() * scale;
        }

        @Override
        public ResourceLocation m_7904_() {
            return delegate.m_7904_();
        }

        @Override
        public WeighedSoundEvents m_6775_(SoundManager soundManager) {
            return delegate.m_6775_(soundManager);
        }

        @Override
        public Sound m_5891_() {
            return delegate.m_5891_();
        }

        @Override
        public SoundSource m_8070_() {
            return delegate.m_8070_();
        }

        @Override
        public boolean m_7775_() {
            return delegate.m_7775_();
        }

        @Override
        public boolean m_7796_() {
            return delegate.m_7796_();
        }

        @Override
        public int m_7766_() {
            return delegate.m_7766_();
        }

        @Override
        public float m_7783_() {
            return delegate.m_7783_();
        }

        @Override
        public double m_7772_() {
            return delegate.m_7772_();
        }

        @Override
        public double m_7780_() {
            return delegate.m_7780_();
        }

        @Override
        public double m_7778_() {
            return delegate.m_7778_();
        }

        @Override
        public Attenuation m_7438_() {
            return delegate.m_7438_();
        }

        @Override
        public boolean m_7767_() {
            return delegate.m_7767_();
        }

        @Override
        public boolean m_7784_() {
            return delegate.m_7784_();
        }

        @Override
        public CompletableFuture<AudioStream> getStream(SoundBufferLibrary bufferLibrary, Sound sound, boolean looping) {
            return delegate.getStream(bufferLibrary, sound, looping);
        }
    }

    /** Tickable variant: forwards the stopped check and the tick to the delegate. */
    private static final class ScaledTickable extends Scaled implements TickableSoundInstance {
        ScaledTickable(TickableSoundInstance delegate, float scale) {
            super(delegate, scale);
        }

        @Override
        public boolean m_7801_() {
            // The cast always succeeds because the constructor accepts only a
            // TickableSoundInstance delegate.
            return ((TickableSoundInstance) delegate).m_7801_();
        }

        @Override
        public void m_7788_() {
            ((TickableSoundInstance) delegate).m_7788_();
        }
    }
}
