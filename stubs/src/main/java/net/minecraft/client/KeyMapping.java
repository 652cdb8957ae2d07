// Stand-in for the host's class of this name: a key binding that reports the presses the stand-in is told of.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
	private final String name;
	private final String category;
	private boolean down;
	private int clickCount;

	public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.category = category;
	}

	KeyMapping(String name, String category) {
		this(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(), category);
	}

	/** Presses (true) or releases (false) the key; each press is one click. */
	public void setDown(boolean down) {
		if (down && !this.down) {
			clickCount++;
		}
		this.down = down;
	}

	/** isDown */
	public boolean m_90857_() {
		return down;
	}

	/** consumeClick: true once for each press not yet consumed. */
	public boolean m_90859_() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}
}
