/*
 * Plays sounds through the client sound manager after changing the four volume settings, then
 * reads the newest entry of playing() to see which instance the manager actually kept. A
 * mod-namespace sound with a factor other than 1 comes back as a separate instance with the scaled
 * value, and that instance still passes ticks to the original. Sounds from other namespaces, and
 * mod sounds whose factors are all 1, come back as the very object passed in. The settings are
 * static config values that last for the whole run, so they are saved first and restored in a
 * finally block.
 */
package ixvono.client.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.common.ForgeConfigSpec;
import standin.Host;

import ixvono.TGConfig;
import ixvono.TGSounds;

/** The mod's sounds play at their own volume × their category's volume × the master volume. */
class TGSoundVolumeTest {

	/** A looping sound at half volume that stops itself on its second tick. */
	static class Hum extends AbstractTickableSoundInstance {
		/**
		 * Counts m_7788_ calls, so the test can see ticks reach the original Hum through the
		 * scaled instance that wraps it.
		 */
		int ticks;

		Hum(String namespace, String path) {
			super(SoundEvent.createVariableRangeEvent(new ResourceLocation(namespace, path)), SoundSource.BLOCKS, RandomSource.m_216327_());
			f_119573_ = 0.5f;
		}

		@Override
		public void m_7788_() {
			if (++ticks == 2) m_119609_();
		}
	}

	/**
	 * The newest entry of playing() is what the manager kept for this call, which may be a
	 * different object from the one passed in.
	 */
	private static SoundInstance play(SoundManager sounds, SoundInstance sound) {
		sounds.m_120367_(sound);
		List<SoundInstance> playing = sounds.playing();
		return playing.get(playing.size() - 1);
	}

	@Test
	void aPlayedSoundIsScaledByItsCategoryAndTheMaster() {
		Host host = Host.start();
		SoundManager sounds = Minecraft.m_91087_().m_91106_();
		List<ForgeConfigSpec.DoubleValue> volumes = List.of(TGConfig.SOUND_VOL_MASTER, TGConfig.SOUND_VOL_IMPACT,
				TGConfig.SOUND_VOL_MACHINE, TGConfig.SOUND_VOL_PLAYER_EFFECT);
		List<Double> before = volumes.stream().map(ForgeConfigSpec.DoubleValue::get).toList();
		TGConfig.SOUND_VOL_MASTER.set(0.8);
		TGConfig.SOUND_VOL_IMPACT.set(0.5);
		TGConfig.SOUND_VOL_MACHINE.set(0.25);
		TGConfig.SOUND_VOL_PLAYER_EFFECT.set(1.5);
		try {
			host.clientLevel.m_7785_(1, 2, 3, TGSounds.BULLET_IMPACT_STONE.get(), SoundSource.BLOCKS, 0.9f, 1f, false);
			List<SoundInstance> playing = sounds.playing();
			// 0.9 (own) × 0.5 (impact) × 0.8 (master) = 0.36.
			assertEquals(0.9f * 0.5f * 0.8f, playing.get(playing.size() - 1).m_7769_(), 1e-6);

			Hum hum = new Hum("ixvono", "machine_hum");
			SoundInstance scaled = play(sounds, hum);
			assertInstanceOf(TickableSoundInstance.class, scaled);
			// 0.5 × 0.25 (machine) × 0.8 = 0.1, and the returned copy must still be tickable so
			// the loop keeps running.
			assertEquals(0.5f * 0.25f * 0.8f, scaled.m_7769_(), 1e-6);
			// 0.5 × 1.5 × 0.8 = 0.6: a category factor above 1 raises the volume instead of
			// capping it.
			assertEquals(0.5f * 1.5f * 0.8f, play(sounds, new Hum("ixvono", "jetpack_loop")).m_7769_(), 1e-6);
			Hum other = new Hum("minecraft", "machine_hum");
			// Same path but the minecraft namespace, so the sound is played unchanged.
			assertSame(other, play(sounds, other));
			host.tick();
			host.tick();
			// Both host ticks reached the Hum, and its stop on tick two also took the scaled copy
			// out of the playing list.
			assertEquals(2, hum.ticks);
			assertFalse(sounds.playing().contains(scaled));

			TGConfig.SOUND_VOL_MASTER.set(1.0);
			TGConfig.SOUND_VOL_MACHINE.set(1.0);
			Hum plain = new Hum("ixvono", "machine_hum");
			// Machine 1 × master 1 leaves nothing to scale, so no copy is made.
			assertSame(plain, play(sounds, plain));
		} finally {
			// before was collected in the same order as volumes, so index i restores the matching
			// setting.
			for (int i = 0; i < volumes.size(); i++) {
				volumes.get(i).set(before.get(i));
			}
		}
	}
}
