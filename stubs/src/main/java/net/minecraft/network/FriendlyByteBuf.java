// Stand-in for the host's class of this name: a packet buffer over Netty's ByteBuf, written and read back.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) {
		super(source);
	}

	/** writeVarInt: 7 bits a byte, low bits first */
	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	/** readVarInt */
	public int m_130242_() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			byte b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	/** writeUtf */
	public FriendlyByteBuf m_130070_(String s) {
		byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	/** readUtf */
	public String m_130277_() {
		byte[] bytes = new byte[m_130242_()];
		readBytes(bytes);
		return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** writeBlockPos */
	public FriendlyByteBuf m_130064_(BlockPos pos) {
		writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
		return this;
	}

	public BlockPos readBlockPos() {
		return new BlockPos(readInt(), readInt(), readInt());
	}

	/** writeItem: item id, count and NBT; nothing but a flag for an empty stack */
	public FriendlyByteBuf m_130055_(ItemStack stack) {
		writeBoolean(!stack.m_41619_());
		if (!stack.m_41619_()) {
			ItemStack.write(stack, this);
		}
		return this;
	}

	/** readItem */
	public ItemStack m_130267_() {
		return readBoolean() ? ItemStack.read(this) : ItemStack.f_41583_;
	}
}
