// Stand-in for the host's class of this name: a sound to play, with its place, volume and pitch.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
	/** getLocation */
	ResourceLocation m_7904_();

	/** resolve */
	WeighedSoundEvents m_6775_(SoundManager soundManager);

	/** getSound */
	Sound m_5891_();

	/** getSource */
	SoundSource m_8070_();

	/** isLooping */
	boolean m_7775_();

	/** isRelative */
	boolean m_7796_();

	/** getDelay */
	int m_7766_();

	/** getVolume */
	float m_7769_();

	/** getPitch */
	float m_7783_();

	/** getX */
	double m_7772_();

	/** getY */
	double m_7780_();

	/** getZ */
	double m_7778_();

	/** getAttenuation */
	Attenuation m_7438_();

	/** canStartSilent */
	boolean m_7767_();

	/** canPlaySound */
	boolean m_7784_();

	CompletableFuture<AudioStream> getStream(SoundBufferLibrary bufferLibrary, Sound sound, boolean looping);

	enum Attenuation {
		NONE, LINEAR
	}
}
