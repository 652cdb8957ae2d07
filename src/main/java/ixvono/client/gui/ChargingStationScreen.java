/*
 * Client screen for the charging station that places the upgrade slot at (151, 59) and draws a
 * progress strip while the station works. Its recipe list comes from ChargingStationRecipe.
 */
package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.ChargingStationBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.menu.ChargingStationMenu;
import ixvono.recipes.machines.ChargingStationRecipe;

public class ChargingStationScreen extends PoweredTileEntScreen<ChargingStationMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/charging_station_gui.png");
	
	public ChargingStationScreen(ChargingStationMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.upgradeSlotX = 151;
		this.upgradeSlotY = 59;
	}
	
	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);

		ChargingStationBlockEntity tile = this.f_97732_.getChargingStationTile();
		// Progress is scaled to 26 and passed as progress + 1 with a height of 10. The strip
		// therefore shows at width 1 as soon as work begins and reaches 27 when getProgressScaled
		// returns 26.
		if (tile.isWorking()) {
			int progress = tile.getProgressScaled(26);
			gg.m_280218_(this.tex, this.f_97735_ + 39, this.f_97736_ + 19, 0, 167, progress + 1, 10);
		}
	}
	
	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		return ChargingStationRecipe.getRecipes();
	}
}
