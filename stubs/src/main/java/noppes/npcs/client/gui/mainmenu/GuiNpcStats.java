// Stand-in for the host's class of this name: the NPC mod's stats screen for one NPC.
package noppes.npcs.client.gui.mainmenu;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class GuiNpcStats extends Screen {
	protected Entity npc;
	protected int guiLeft, guiTop, imageWidth = 256, imageHeight = 216;

	public GuiNpcStats(Entity npc) {
		super(Component.m_237119_());
		this.npc = npc;
	}

	@Override
	protected void m_7856_() {
		guiLeft = (f_96543_ - imageWidth) / 2;
		guiTop = (f_96544_ - imageHeight) / 2;
	}
}
