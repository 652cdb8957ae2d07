// Stand-in for the host's class of this name: a value with a serialized name.
package net.minecraft.util;

public interface StringRepresentable {
	/** getSerializedName */
	String m_7912_();
}
