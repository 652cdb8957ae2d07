// Stand-in for the host's class of this name: something a category draws.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
	void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);
}
