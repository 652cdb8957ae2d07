/*
 * Creates the mod's one network channel and registers each message class on it with its encoder,
 * decoder, handler and allowed direction. register must run before any send, since CHANNEL is null
 * until then, and classes such as PacketTGPlayerFlags send through it. Each message's wire id
 * comes from nextId in call order, so client and server must register the same classes in the same
 * order.
 */
package ixvono.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import ixvono.integration.customnpcs.PacketNpcWeaponConfigRequest;
import ixvono.integration.customnpcs.PacketNpcWeaponConfigSet;
import ixvono.integration.customnpcs.PacketNpcWeaponConfigSync;

public final class TGPackets {

	/**
	 * No instances; everything here is static.
	 */
	private TGPackets() {}

	/**
	 * Used both as the version this side offers and as the only version it accepts from either
	 * side, so a peer with a different string is treated as incompatible.
	 */
	private static final String PROTOCOL = "2";

	/**
	 * Null until register runs; not final, because it is assigned there.
	 */
	public static SimpleChannel CHANNEL;

	/**
	 * Each registration takes the current value and increments it, so the 20 messages below get
	 * ids 0 to 19.
	 */
	private static int nextId = 0;

	public static void register() {
		// The channel is named ixvono:main; the three lambdas give this side's version and the
		// accept checks for client and server.
		CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("ixvono", "main"),
			() -> PROTOCOL,
			PROTOCOL::equals,
			PROTOCOL::equals
		);

		// Position in this list is the wire id: PacketShootGun is 0, GunFiredMessage 1, and so on.
		// Inserting or removing a line shifts every later id and breaks agreement with a peer that
		// registered in the old order.
		CHANNEL.registerMessage(nextId++, PacketShootGun.class,           PacketShootGun::encode,           PacketShootGun::decode,           PacketShootGun::handle,           Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, GunFiredMessage.class,          GunFiredMessage::encode,          GunFiredMessage::decode,          GunFiredMessage::handle,          Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketReloadGun.class,          PacketReloadGun::encode,          PacketReloadGun::decode,          PacketReloadGun::handle,          Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, ReloadStartedMessage.class,     ReloadStartedMessage::encode,      ReloadStartedMessage::decode,      ReloadStartedMessage::handle,      Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketGunImpactFX.class,        PacketGunImpactFX::encode,        PacketGunImpactFX::decode,        PacketGunImpactFX::handle,        Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, SpawnParticleOnEntityMessage.class, SpawnParticleOnEntityMessage::encode, SpawnParticleOnEntityMessage::decode, SpawnParticleOnEntityMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketToggleSafemode.class,     PacketToggleSafemode::encode,     PacketToggleSafemode::decode,     PacketToggleSafemode::handle,     Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, SpawnParticleMessage.class,     SpawnParticleMessage::encode,     SpawnParticleMessage::decode,     SpawnParticleMessage::handle,     Optional.of(NetworkDirection.PLAY_TO_CLIENT));

		// Continues from id 8; the blank line above does not reset the count.
		CHANNEL.registerMessage(nextId++, PacketGuiButtonClick.class,     PacketGuiButtonClick::encode,     PacketGuiButtonClick::decode,     PacketGuiButtonClick::handle,     Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, PacketEntityDeathType.class,    PacketEntityDeathType::encode,    PacketEntityDeathType::decode,    PacketEntityDeathType::handle,    Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketTGSpecialSlots.class,     PacketTGSpecialSlots::encode,     PacketTGSpecialSlots::decode,     PacketTGSpecialSlots::handle,     Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketTGPlayerFlags.class,      PacketTGPlayerFlags::encode,      PacketTGPlayerFlags::decode,      PacketTGPlayerFlags::handle,      Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketTGKeybindPress.class,     PacketTGKeybindPress::encode,     PacketTGKeybindPress::decode,     PacketTGKeybindPress::handle,     Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, PacketOpenTGInventory.class,    PacketOpenTGInventory::encode,    PacketOpenTGInventory::decode,    PacketOpenTGInventory::handle,    Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, PacketShootGunTarget.class,     PacketShootGunTarget::encode,     PacketShootGunTarget::decode,     PacketShootGunTarget::handle,     Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, PacketPlayChargeSound.class,    PacketPlayChargeSound::encode,    PacketPlayChargeSound::decode,    PacketPlayChargeSound::handle,    Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		// The NPC weapon config messages are registered every time, whatever else is loaded, and
		// take ids 16, 17 and 18.
		CHANNEL.registerMessage(nextId++, PacketNpcWeaponConfigRequest.class,
			PacketNpcWeaponConfigRequest::encode,
			PacketNpcWeaponConfigRequest::decode,
			PacketNpcWeaponConfigRequest::handle,
			Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(nextId++, PacketNpcWeaponConfigSync.class,
			PacketNpcWeaponConfigSync::encode,
			PacketNpcWeaponConfigSync::decode,
			PacketNpcWeaponConfigSync::handle,
			Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(nextId++, PacketNpcWeaponConfigSet.class,
			PacketNpcWeaponConfigSet::encode,
			PacketNpcWeaponConfigSet::decode,
			PacketNpcWeaponConfigSet::handle,
			Optional.of(NetworkDirection.PLAY_TO_SERVER));
		// Last registration, id 19, leaving nextId at 20; new messages added after it keep all
		// earlier ids unchanged.
		CHANNEL.registerMessage(nextId++, PacketTGRadiationSync.class,    PacketTGRadiationSync::encode,    PacketTGRadiationSync::decode,    PacketTGRadiationSync::handle,    Optional.of(NetworkDirection.PLAY_TO_CLIENT));

	}
}
