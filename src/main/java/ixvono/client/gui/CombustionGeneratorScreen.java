/*
 * Screen for the combustion generator that only swaps in its own texture after the parent
 * constructor runs; everything else comes from GeneratorScreen unchanged.
 */
package ixvono.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.menu.CombustionGeneratorMenu;

public class CombustionGeneratorScreen extends GeneratorScreen<CombustionGeneratorMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/combustion_generator_gui.png");

	public CombustionGeneratorScreen(CombustionGeneratorMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
	}
}
