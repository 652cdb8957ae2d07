/*
 * Shows the metal press GUI on top of PoweredTileEntScreen's shared drawing and supplies recipes
 * through MetalPressRecipes.getRecipes. A button sends the autosplit toggle id to the server. The
 * label pass then reads the autosplit mode back from the block entity each frame to print on or
 * off, so the displayed state comes from the block entity and not from the click. A vertical
 * progress strip is drawn whenever the block entity's totaltime is positive.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.MetalPressBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.MetalPressMenu;
import ixvono.recipes.machines.MetalPressRecipes;

public class MetalPressScreen extends PoweredTileEntScreen<MetalPressMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/metal_press_gui.png");
	/**
	 * Used for both autosplit text lines drawn in the label pass.
	 */
	private static final int LABEL_COLOR = 0x404040;

	public MetalPressScreen(MetalPressMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// The button's left offset of 20 matches the x of both labels, which sit at 30 and 40,
		// above its top at 50.
		this.m_142416_(Button.m_253074_(this.trans("button.switch"), b -> this.sendButton(MetalPressBlockEntity.BUTTON_AUTOSPLIT))
				.m_252987_(this.f_97735_ + 20, this.f_97736_ + 50, 40, 20).m_253136_());
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);
		MetalPressBlockEntity tile = this.f_97732_.getMetalPressTile();
		// Drawing depends on totaltime being positive, not on a working flag, so a zero total
		// shows no strip at all.
		if (tile.totaltime > 0) {
			int progress = tile.getProgressScaled(21);
			// The strip grows downward, progress + 1 pixels tall, from texture column 176.
			gg.m_280218_(this.tex, this.f_97735_ + 119, this.f_97736_ + 36, 176, 0, 19, progress + 1);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		// Only mode 1 reads as on; 0 and any other value fall to the default and show off.
		String state = switch (this.f_97732_.getMetalPressTile().getAutoSplitMode()) {
			case 1 -> "container.info.on";
			default -> "container.info.off";
		};
		gg.m_280614_(this.f_96547_, this.trans("container.metalpress.autosplit").m_6881_().m_130946_(":"),
				20, 30, LABEL_COLOR, false);
		gg.m_280614_(this.f_96547_, this.trans(state), 20, 40, LABEL_COLOR, false);
	}

	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return MetalPressRecipes.getRecipes();
	}
}
