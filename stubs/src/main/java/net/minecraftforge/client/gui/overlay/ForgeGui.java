// Stand-in for the host's class of this name: the in-game HUD that draws the overlays; the stand-in keeps no state.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
