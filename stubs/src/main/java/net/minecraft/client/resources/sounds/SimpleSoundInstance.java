// Stand-in for the host's class of this name: a plain sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
		super(sound, source, RandomSource.m_216327_());
		f_119573_ = volume;
		f_119574_ = pitch;
	}

	/** forUI: a menu sound at the given pitch */
	public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
		return new SimpleSoundInstance(sound, SoundSource.MASTER, 0.25F, pitch);
	}
}
