// Stand-in for the host's class of this name: keeps the playing sounds and ticks them; nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	/** play: listeners of the play event may replace or drop the sound first. */
	public void m_120367_(SoundInstance sound) {
		PlaySoundEvent event = new PlaySoundEvent(sound);
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getSound() != null) {
			playing.add(event.getSound());
		}
	}

	/** stop */
	public void m_120399_(SoundInstance sound) {
		playing.remove(sound);
	}

	/** isActive */
	public boolean m_120403_(SoundInstance sound) {
		return playing.contains(sound);
	}

	/** The sounds playing now. */
	public List<SoundInstance> playing() {
		return List.copyOf(playing);
	}

	/** Ticks the tickable sounds, as each client tick does, and drops the ones that stopped. */
	public void tick() {
		for (SoundInstance sound : playing()) {
			if (sound instanceof TickableSoundInstance t) {
				if (!t.m_7801_()) t.m_7788_();
				if (t.m_7801_()) playing.remove(sound);
			}
		}
	}
}
