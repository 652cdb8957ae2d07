/*
 * Shows the plasma reactor GUI by reusing GeneratorScreen's layout, flame gauge and output tooltip
 * unchanged. It only assigns its own texture after the super constructor, so the inherited drawing
 * uses this texture.
 */
package ixvono.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.menu.PlasmaReactorMenu;

public class PlasmaReactorScreen extends GeneratorScreen<PlasmaReactorMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/plasma_reactor_gui.png");

	public PlasmaReactorScreen(PlasmaReactorMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
	}
}
