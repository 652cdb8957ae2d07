// Stand-in for the host's class of this name: an entity that sends extra data to clients when it spawns.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
	void writeSpawnData(FriendlyByteBuf buffer);

	void readSpawnData(FriendlyByteBuf buffer);
}
