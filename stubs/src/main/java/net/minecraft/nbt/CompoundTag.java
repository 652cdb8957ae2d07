// Stand-in for the host's class of this name: named NBT values, copyable and written to packet buffers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.netty.buffer.ByteBuf;

public class CompoundTag implements Tag {
	/** Values are Byte (booleans too), Short, Integer, Long, Float, Double, String or a Tag. */
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** The type id of a stored value, as {@code m_128425_} compares it. */
	static int typeOf(Object v) {
		if (v instanceof Byte) return 1;
		if (v instanceof Short) return 2;
		if (v instanceof Integer) return 3;
		if (v instanceof Long) return 4;
		if (v instanceof Float) return 5;
		if (v instanceof Double) return 6;
		if (v instanceof String) return 8;
		return TAG_COMPOUND;
	}

	/** contains */
	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	/** contains, with the value's type id */
	public boolean m_128425_(String key, int type) {
		// Type 99, which the game's CompoundTag accepts as any numeric type, never matches in this
		// stub, as typeOf has no such id.
		Object v = values.get(key);
		return v != null && typeOf(v) == type;
	}

	/** put */
	public Tag m_128365_(String key, Tag tag) {
		values.put(key, tag);
		return tag;
	}

	/** putByte */
	public void m_128344_(String key, byte v) {
		values.put(key, v);
	}

	/** putShort */
	public void m_128376_(String key, short v) {
		values.put(key, v);
	}

	/**
	 * Stores the UUID as two longs under key + "Most" and key + "Least", where the game's
	 * CompoundTag stores one int array of four under the key itself, so hasUUID and getUUID here
	 * read only this stub's layout.
	 */
	public void putUUID(String key, java.util.UUID id) {
		values.put(key + "Most", id.getMostSignificantBits());
		values.put(key + "Least", id.getLeastSignificantBits());
	}

	public boolean hasUUID(String key) {
		return values.get(key + "Most") instanceof Long && values.get(key + "Least") instanceof Long;
	}

	public java.util.UUID getUUID(String key) {
		return new java.util.UUID(m_128454_(key + "Most"), m_128454_(key + "Least"));
	}

	public byte getByte(String key) {
		return num(key).byteValue();
	}

	public short getShort(String key) {
		return num(key).shortValue();
	}

	/** putInt */
	public void m_128405_(String key, int v) {
		values.put(key, v);
	}

	public void putLong(String key, long v) {
		values.put(key, v);
	}

	/** putFloat */
	public void m_128350_(String key, float v) {
		values.put(key, v);
	}

	/** putString */
	public void m_128359_(String key, String v) {
		values.put(key, v);
	}

	/** putBoolean */
	public void m_128379_(String key, boolean v) {
		values.put(key, (byte) (v ? 1 : 0));
	}

	private Number num(String key) {
		return values.get(key) instanceof Number n ? n : 0;
	}

	/** getInt */
	public int m_128451_(String key) {
		return num(key).intValue();
	}

	/** getLong */
	public long m_128454_(String key) {
		return num(key).longValue();
	}

	/** getFloat */
	public float m_128457_(String key) {
		return num(key).floatValue();
	}

	/** getBoolean */
	public boolean m_128471_(String key) {
		return num(key).byteValue() != 0;
	}

	/** getString */
	public String m_128461_(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	/** getCompound: a new empty tag when missing (not stored) */
	public CompoundTag m_128469_(String key) {
		return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
		return copy;
	}

	/** Writes the values; {@link #read} reads them back. */
	public void write(ByteBuf buf) {
		buf.writeInt(values.size());
		values.forEach((k, v) -> {
			writeString(buf, k);
			int type = typeOf(v);
			buf.writeByte(type);
			switch (type) {
				case 1 -> buf.writeByte((Byte) v);
				case 2 -> buf.writeShort((Short) v);
				case 3 -> buf.writeInt((Integer) v);
				case 4 -> buf.writeLong((Long) v);
				case 5 -> buf.writeFloat((Float) v);
				case 6 -> buf.writeDouble((Double) v);
				case 8 -> writeString(buf, (String) v);
				default -> ((CompoundTag) v).write(buf);
			}
		});
	}

	public static CompoundTag read(ByteBuf buf) {
		CompoundTag tag = new CompoundTag();
		for (int i = buf.readInt(); i > 0; i--) {
			String key = readString(buf);
			tag.values.put(key, switch (buf.readByte()) {
				case 1 -> buf.readByte();
				case 2 -> buf.readShort();
				case 3 -> buf.readInt();
				case 4 -> buf.readLong();
				case 5 -> buf.readFloat();
				case 6 -> buf.readDouble();
				case 8 -> readString(buf);
				default -> read(buf);
			});
		}
		return tag;
	}

	static void writeString(ByteBuf buf, String s) {
		byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);
	}

	static String readString(ByteBuf buf) {
		byte[] bytes = new byte[buf.readInt()];
		buf.readBytes(bytes);
		return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
