/*
 * Carries one radiation level to a player as a four-byte int. The buffer constructor reads it in
 * the same order encode writes it, and on receipt the level is stored in the player's capability
 * if that player has one.
 */
package ixvono.radiation;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.packets.TGPacket;

public class PacketRadiationSync extends TGPacket{
	
	public int radlevel;
	
	public PacketRadiationSync(int radlevel) {
		super();
		this.radlevel = radlevel;
	}

	/**
	 * Must read exactly what encode writes, one int, or later fields in the buffer would shift.
	 */
	public PacketRadiationSync(FriendlyByteBuf buf) {
		this.radlevel = buf.readInt();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.writeInt(this.radlevel);
	}

	@Override
	protected void handle(Player ply) {
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if(props!=null) {
			props.radlevel = radlevel;
		}
	}
}
