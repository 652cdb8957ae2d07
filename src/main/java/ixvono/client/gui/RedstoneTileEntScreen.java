/*
 * Adds a redstone-mode button and its tooltip to screens whose menu exposes a redstone block
 * entity. Setup places a 20x20 "R" button 22 pixels left of the panel at heightRedstoneButton, and
 * pressing it sends BUTTON_REDSTONE through sendButton. The label pass tests the same rectangle in
 * panel-relative coordinates and lists the mode and signal text read from redstoneTile().
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.BasicRedstoneBlockEntity;
import ixvono.menu.RedstoneTileMenu;

public abstract class RedstoneTileEntScreen<T extends RedstoneTileMenu> extends OwnedTileEntScreen<T>{

	
	/**
	 * The button's vertical offset from the panel top, used for both placement and the tooltip hit
	 * area, so changing it moves both together.
	 */
	protected int heightRedstoneButton = 10;
	
	public RedstoneTileEntScreen(T container, Inventory inv, Component title) {
		super(container, inv, title);
	}
	
	protected BasicRedstoneBlockEntity redstoneTile() {
		return this.f_97732_.getRedstoneTile();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.m_142416_(Button.m_253074_(Component.m_237113_("R"), (b) -> {
			this.sendButton(BasicRedstoneBlockEntity.BUTTON_REDSTONE);
         }).m_252987_(this.f_97735_-22,this.f_97736_+heightRedstoneButton,20,20).m_253136_());
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		int mx = mouseX-this.f_97735_;
		int my = mouseY-this.f_97736_;
		// isInRect includes both edges, so x from -22 to -2 counts as over the button.
		if(isInRect(mx,my, -22, heightRedstoneButton, 20, 20 )) {
			List<Component> tooltip = new ArrayList<Component>();
			tooltip.add(trans("container.redstone"));
			tooltip.add(	trans("container.redstone.mode").m_6881_().m_130946_(": ")
							.m_7220_(Component.m_237115_(redstoneTile().getRedstoneModeText())));
			
			tooltip.add(	trans("container.redstone.signal").m_6881_().m_130946_(": ")
							.m_7220_(Component.m_237115_(redstoneTile().getSignalStateText())));
			
			gg.m_280666_(this.f_96547_, tooltip, mx, my);
		}
	}

}
