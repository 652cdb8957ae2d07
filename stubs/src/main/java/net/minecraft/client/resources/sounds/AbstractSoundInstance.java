// Stand-in for the host's class of this name: a sound instance holding its settings in fields.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation location;
	protected final SoundSource source;
	private Sound sound;
	/** volume */
	protected float f_119573_ = 1.0F;
	/** pitch */
	protected float f_119574_ = 1.0F;
	/** x */
	protected double f_119575_;
	/** y */
	protected double f_119576_;
	/** z */
	protected double f_119577_;
	/** looping */
	protected boolean f_119578_;
	/** delay */
	protected int f_119579_;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.location = sound.getLocation();
		this.source = source;
	}

	@Override
	public ResourceLocation m_7904_() {
		return location;
	}

	/** Resolves to the one sound of this location; the stand-in has no sound definitions to pick from. */
	@Override
	public WeighedSoundEvents m_6775_(SoundManager soundManager) {
		sound = new Sound(location);
		return new WeighedSoundEvents(location);
	}

	@Override
	public Sound m_5891_() {
		return sound;
	}

	@Override
	public SoundSource m_8070_() {
		return source;
	}

	@Override
	public boolean m_7775_() {
		return f_119578_;
	}

	@Override
	public boolean m_7796_() {
		return false;
	}

	@Override
	public int m_7766_() {
		return f_119579_;
	}

	@Override
	public float m_7769_() {
		return f_119573_;
	}

	@Override
	public float m_7783_() {
		return f_119574_;
	}

	@Override
	public double m_7772_() {
		return f_119575_;
	}

	@Override
	public double m_7780_() {
		return f_119576_;
	}

	@Override
	public double m_7778_() {
		return f_119577_;
	}

	@Override
	public Attenuation m_7438_() {
		return Attenuation.LINEAR;
	}

	@Override
	public boolean m_7767_() {
		return false;
	}

	@Override
	public boolean m_7784_() {
		return true;
	}

	/** The stand-in plays no audio, so there is no stream to read. */
	@Override
	public CompletableFuture<AudioStream> getStream(SoundBufferLibrary bufferLibrary, Sound sound, boolean looping) {
		return CompletableFuture.failedFuture(new UnsupportedOperationException("The stand-in plays no audio"));
	}
}
