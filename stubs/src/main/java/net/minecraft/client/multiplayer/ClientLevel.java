// Stand-in for the host's class of this name: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(RegistryAccess registryAccess) {
		super(registryAccess, true);
	}

	/** playLocalSound: the sound at the point goes to the client's sound manager. */
	@Override
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		Minecraft.m_91087_().m_91106_().m_120367_(new AbstractSoundInstance(sound, source, f_46441_) {
			{
				f_119573_ = volume;
				f_119574_ = pitch;
				f_119575_ = x;
				f_119576_ = y;
				f_119577_ = z;
			}
		});
	}
}
