// Stand-in for the host's class of this name: a player as the server holds it.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraftforge.network.NetworkRegistry;

public class ServerPlayer extends Player {
	/** connection */
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	/** gameMode */
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
	/** The operator level of this player; 0 for a player who is no operator. */
	public int permissionLevel;

	public ServerPlayer(ServerLevel level) {
		super(level);
	}

	/** Ticks the player; then the open menu's data slots reach the client's menu of the same window, as the game sends them. */
	@Override
	public void tick() {
		super.tick();
		Minecraft mc = Minecraft.m_91087_();
		if (this != NetworkRegistry.connectedPlayer || mc.f_91074_ == null || mc.f_91074_.f_36096_.containerId != f_36096_.containerId) return;
		List<DataSlot> from = f_36096_.dataSlots(), to = mc.f_91074_.f_36096_.dataSlots();
		for (int i = 0; i < from.size() && i < to.size(); i++) {
			to.get(i).m_6422_(from.get(i).m_6501_());
		}
	}

	/** The sounds played to this player alone, oldest first. */
	public final List<net.minecraft.sounds.SoundEvent> notifySounds = new java.util.ArrayList<>();

	/** playNotifySound: a sound only this player hears */
	public void m_6330_(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
		notifySounds.add(sound);
	}

	/** hasPermissions */
	public boolean m_20310_(int level) {
		return permissionLevel >= level;
	}
}
