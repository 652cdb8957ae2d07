// Stand-in for the host's class of this name: chat text that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final List<ChatFormatting> style = new ArrayList<>();
	private Style chatStyle = Style.EMPTY;

	MutableComponent(String text, String key, Object... args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public List<ChatFormatting> getStyle() {
		return style;
	}

	public Object[] getArgs() {
		return args;
	}

	/** The colour, underline and click/hover actions set by {@link #m_130938_}. */
	public Style chatStyle() {
		return chatStyle;
	}

	/** withStyle, by changing the style */
	public MutableComponent m_130938_(java.util.function.UnaryOperator<Style> change) {
		chatStyle = change.apply(chatStyle);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(text != null ? text : key);
		siblings.forEach(s -> sb.append(s.getString()));
		return sb.toString();
	}

	@Override
	public MutableComponent m_6881_() {
		MutableComponent copy = new MutableComponent(text, key, args);
		copy.siblings.addAll(siblings);
		copy.style.addAll(style);
		copy.chatStyle = chatStyle;
		return copy;
	}

	/** append */
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	/** append a literal */
	public MutableComponent m_130946_(String literal) {
		return m_7220_(Component.m_237113_(literal));
	}

	/** withStyle */
	public MutableComponent m_130940_(ChatFormatting format) {
		style.add(format);
		return this;
	}

	/** withStyle, several */
	public MutableComponent m_130944_(ChatFormatting... formats) {
		style.addAll(List.of(formats));
		return this;
	}

	@Override
	public String toString() {
		return getString();
	}
}
