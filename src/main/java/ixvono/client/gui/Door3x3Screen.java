/*
 * Client screen for the 3x3 door: two buttons send the mode and autoclose ids, and the labels show
 * the current mode and an autoclose label that is struck through outside the use mode. A red
 * warning appears when the door is in redstone mode while its redstone behaviour is set to ignore.
 * Door state is read from the menu's door on every label pass.
 */
package ixvono.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.BasicRedstoneBlockEntity;
import ixvono.blockentities.Door3x3BlockEntity;
import ixvono.menu.Door3x3Menu;

public class Door3x3Screen extends RedstoneTileEntScreen<Door3x3Menu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/dungeon_scanner_gui.png");
	
	private static final int COLOR = 0x404040;
	
	public Door3x3Screen(Door3x3Menu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		// Sets the inherited heightRedstoneButton and heightSecurityButton to 95 and 120.
		this.heightRedstoneButton = 95;
		this.heightSecurityButton = 120;
	}
	
	@Override
	protected void m_7856_() {
		super.m_7856_();
		
		// Mode button
		this.m_142416_(Button.m_253074_(Component.m_237115_("ixvono.mode"), (b)->this.sendButton(Door3x3BlockEntity.BUTTON_MODE))
				.m_252987_(f_97735_ + 8, f_97736_ + 16, 32, 16)
				.m_253136_());
		// Autoclose button
		this.m_142416_(Button.m_253074_(Component.m_237113_("A"), (b)->this.sendButton(Door3x3BlockEntity.BUTTON_AUTOCLOSE))
				.m_252987_(f_97735_ + 8, f_97736_ + 36, 32, 16)
				.m_253136_());
	}
	
	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);

		byte mode = this.f_97732_.getDoor().getDoorMode();
		// The label key is built from the raw mode number, so mode 2 reads
		// "ixvono.container.door3x3.mode.2". Each mode value needs its own translation.
		gg.m_280614_(this.f_96547_, Component.m_237115_("ixvono.container.door3x3.mode."+mode), 44, 20, COLOR, false);
		Component auto = Component.m_237115_("ixvono.container.door3x3.autoclose");
		// The autoclose label is always drawn, but it is struck through in any mode other than
		// MODE_USE, for example in MODE_REDSTONE.
		if (mode != Door3x3BlockEntity.MODE_USE) {
			auto = auto.m_6881_().m_130940_(ChatFormatting.STRIKETHROUGH);
		}
		gg.m_280614_(this.f_96547_, auto, 44, 40, COLOR, false);
		
		// The warning needs both conditions at once: redstone mode alone, or ignore behaviour in
		// another mode, leaves the line at y 60 empty.
		if (mode == Door3x3BlockEntity.MODE_REDSTONE && this.f_97732_.getDoor().getRedstoneBehaviour() == BasicRedstoneBlockEntity.REDSTONE_IGNORE) {
			gg.m_280614_(this.f_96547_, Component.m_237115_("ixvono.container.door3x3.redstonewarning")
					.m_6881_()
					.m_130940_(ChatFormatting.RED),
					44, 60, COLOR, false);
		}
	}
}
