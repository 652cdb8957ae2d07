// Stand-in for the host's class of this name: a piece of chat text: literal, or a translation key with arguments.
package net.minecraft.network.chat;

public interface Component {
	/** The text; a translation key stands for itself, as no language file is loaded. */
	String getString();

	/** copy */
	MutableComponent m_6881_();

	/** literal */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null);
	}

	/** translatable */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key);
	}

	/** translatable with arguments */
	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	/** empty */
	static MutableComponent m_237119_() {
		return new MutableComponent("", null);
	}
}
