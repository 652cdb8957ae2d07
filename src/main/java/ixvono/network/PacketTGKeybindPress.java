/*
 * Carries a one-byte key ID and a chat-confirmation flag from client to server, written and read
 * back in that order. handle runs on the server's main thread. It looks up the sender's
 * TGExtendedPlayer and flips or sets the field that matches the ID. It may then report the new
 * state through confirm, and finally sends the changed flags out with PacketTGPlayerFlags.sync.
 */
package ixvono.network;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.NetworkEvent;

import ixvono.TGSounds;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.TGArmorBonus;

/**
 * Client-to-server notice of an Ixvono keybind press. The server owns every toggle it changes and
 * sends the result back through PacketTGPlayerFlags.
 */
public class PacketTGKeybindPress {
	/**
	 * Wire values for buttonID, sent as one raw byte, so client and server must agree on every
	 * number here.
	 */
	public static final byte
		TOGGLE_NIGHTVISION		= 0,
		TOGGLE_SAFEMODE			= 1,
		JETPACK_BOOST_START		= 2,
		JETPACK_BOOST_STOP		= 3,
		JETPACK_FORWARD_START	= 4,
		JETPACK_FORWARD_STOP	= 5,
		FORCE_RELOAD			= 6,
		TOGGLE_JETPACK			= 7,
		TOGGLE_STEP_ASSIST		= 8,
		TOGGLE_HUD				= 9;

	public final byte buttonID;
	/**
	 * Read only by confirm; when false, every toggle still happens but no chat line is shown.
	 */
	public final boolean showMsg;

	/**
	 * Defaults showMsg to false, so a toggle sent this way is silent.
	 */
	public PacketTGKeybindPress(byte buttonID) { this(buttonID, false); }
	public PacketTGKeybindPress(byte buttonID, boolean showMsg) {
		this.buttonID = buttonID;
		this.showMsg = showMsg;
	}

	/**
	 * Byte first, boolean second; decode reads the same order, and swapping either side alone
	 * mixes up the two fields.
	 */
	public static void encode(PacketTGKeybindPress msg, FriendlyByteBuf buf) {
		buf.writeByte(msg.buttonID);
		buf.writeBoolean(msg.showMsg);
	}

	public static PacketTGKeybindPress decode(FriendlyByteBuf buf) {
		return new PacketTGKeybindPress(buf.readByte(), buf.readBoolean());
	}

	public static void handle(PacketTGKeybindPress msg, Supplier<NetworkEvent.Context> ctx) {
		// The queued work runs later on the main thread, where touching the player and its data is
		// expected.
		ctx.get().enqueueWork(() -> {
			ServerPlayer ply = ctx.get().getSender();
			// Without a sending player there is nothing to change, so the press is dropped.
			if(ply == null) return;
			TGExtendedPlayer props = TGExtendedPlayer.get(ply);
			// A player without the capability gets no toggle and no sync.
			if (props == null) return;
			switch(msg.buttonID) {
			case TOGGLE_NIGHTVISION:
				// Flipped before the sound checks, so each branch below tests the new value.
				props.enableNightVision = !props.enableNightVision;
				// The off sound plays only when the player has the night vision effect, which is
				// then removed. The on sound plays only when worn armor gives a nightvision bonus
				// above 0.
				if(!props.enableNightVision) {
					if(ply.m_21023_(MobEffects.f_19611_)) {
						ply.m_21195_(MobEffects.f_19611_);
						ply.m_9236_().m_6263_(null, ply.m_20185_(), ply.m_20186_() + ply.m_20192_(), ply.m_20189_(), TGSounds.NIGHTVISION_OFF.get(), SoundSource.PLAYERS, 1, 1);
					}
				} else
					if(GenericArmor.getArmorBonusForPlayer(ply, TGArmorBonus.NIGHTVISION, false) > 0)
						ply.m_9236_().m_6263_(null, ply.m_20185_(), ply.m_20186_() + ply.m_20192_(), ply.m_20189_(), TGSounds.NIGHTVISION_ON.get(), SoundSource.PLAYERS, 1, 1);
				// Called after the flip, so the message reports the state the player now has.
				confirm(msg, ply, "ixvono.armorTooltip.nightvision", props.enableNightVision);
				// Every handled case ends with a sync so the player and everyone tracking them see
				// the same flags.
				PacketTGPlayerFlags.sync(ply, props);
				break;
			case JETPACK_BOOST_START:
				// Start and stop set the value outright rather than flipping it, so a repeated
				// start packet leaves it true.
				props.setJumpkeyPressed(true);
				PacketTGPlayerFlags.sync(ply, props);
				break;
			case JETPACK_BOOST_STOP:
				props.setJumpkeyPressed(false);
				PacketTGPlayerFlags.sync(ply, props);
				break;
			case TOGGLE_JETPACK:
				// While the jump key is held, the toggle is ignored entirely: no flip, no message
				// and no sync, so the jetpack cannot be switched off mid-boost.
				if(!props.isJumpkeyPressed()) {
					props.enableJetpack = !props.enableJetpack;
					confirm(msg, ply, "ixvono.msg.enablejetpack", props.enableJetpack);
					PacketTGPlayerFlags.sync(ply, props);
				}
				break;
			case TOGGLE_STEP_ASSIST:
				props.enableStepAssist = !props.enableStepAssist;
				confirm(msg, ply, "ixvono.armorTooltip.stepassist", props.enableStepAssist);
				PacketTGPlayerFlags.sync(ply, props);
				break;
			}
		});
		// Marked handled right away, before the queued work has run.
		ctx.get().setPacketHandled(true);
	}

	/**
	 * Builds a line like "[Ixvono]: <change> [<name>] <change2> [on]", green for on and dark red
	 * for off. Sends nothing unless the client set showMsg.
	 */
	private static void confirm(PacketTGKeybindPress msg, ServerPlayer ply, String nameKey, boolean state) {
		if(!msg.showMsg) return;
		// Only the last three parts use this colour; the name stays yellow whatever the state.
		ChatFormatting stateColor = state ? ChatFormatting.GREEN : ChatFormatting.DARK_RED;
		ply.m_5661_(
			Component.m_237113_("[Ixvono]: ").m_130940_(ChatFormatting.YELLOW)
				.m_7220_(Component.m_237115_("ixvono.msg.keybindtogglechange").m_130940_(ChatFormatting.WHITE))
				.m_7220_(Component.m_237113_(" [").m_130940_(ChatFormatting.YELLOW))
				.m_7220_(Component.m_237115_(nameKey).m_130940_(ChatFormatting.YELLOW))
				.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.YELLOW))
				.m_7220_(Component.m_237115_("ixvono.msg.keybindtogglechange2").m_130940_(ChatFormatting.WHITE))
				.m_7220_(Component.m_237113_(" [").m_130940_(stateColor))
				.m_7220_(Component.m_237115_("ixvono.container.info." + (state ? "on" : "off")).m_130940_(stateColor))
				.m_7220_(Component.m_237113_("]").m_130940_(stateColor)),
			true);
	}
}
