/*
 * Client screen for the ammo press: two buttons send the previous and next plan ids through
 * sendButton, a progress bar is drawn while a job runs, and the selected build plan is labelled.
 * The label reads the tile's buildPlan byte on every label pass, so it shows whatever value the
 * block entity holds after the button clicks.
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.TGItems;
import ixvono.blockentities.AmmoPressBlockEntity;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.items.SharedItem;
import ixvono.menu.AmmoPressMenu;
import ixvono.recipes.machines.AmmoPressBuildPlans;

public class AmmoPressScreen extends PoweredTileEntScreen<AmmoPressMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/ammo_press_gui.png");
	private static final int LABEL_COLOR = 0x404040;

	public AmmoPressScreen(AmmoPressMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	
	@Override
	protected void m_7856_() {
		super.m_7856_();	
		// The "<" and ">" buttons sit side by side at x offsets 20 and 40, each 20 wide, so they
		// touch without overlapping.
		this.m_142416_(Button.m_253074_(Component.m_237113_("<"), (b)->this.sendButton(AmmoPressBlockEntity.BUTTON_PREV))
				.m_252987_(f_97735_ +20, f_97736_ +50, 20, 20)
				.m_253136_());
			
		this.m_142416_(Button.m_253074_(Component.m_237113_(">"), (b)->this.sendButton(AmmoPressBlockEntity.BUTTON_NEXT))
				.m_252987_(f_97735_ +40, f_97736_ +50, 20, 20)
				.m_253136_());
		
	}
	
	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);

		AmmoPressBlockEntity tile = this.f_97732_.getAmmoPressTile();
		// A totaltime of zero skips the bar entirely. With a scale of 21 the last size argument is
		// progress + 1, so a getProgressScaled result of 21 passes 22.
		if (tile.totaltime > 0) {
			int progress = tile.getProgressScaled(21);
			gg.m_280218_(this.tex, this.f_97735_ + 119, this.f_97736_ + 36, 176, 0, 19, progress + 1);
		}
	}
	
	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);

		gg.m_280614_(this.f_96547_, this.trans("gui.ammopress.build").m_6881_().m_130946_(":"), 20, 30, LABEL_COLOR, false);
		gg.m_280614_(this.f_96547_, planName(this.f_97732_.getAmmoPressTile().buildPlan), 20, 40, LABEL_COLOR, false);
	}
	
	/**
	 * Any plan byte other than 1, 2 or 3, including 0 and negative values, falls through to the
	 * pistol rounds name.
	 */
	private static Component planName(byte plan) {
		return switch (plan) {
		case 1 -> TGItems.SHOTGUN_ROUNDS.get().m_41466_();
		case 2 -> TGItems.RIFLE_ROUNDS.get().m_41466_();
		case 3 -> TGItems.SNIPER_ROUNDS.get().m_41466_();
		default -> TGItems.PISTOL_ROUNDS.get().m_41466_();
		};
	}


	@Override
	protected List<? extends IMachineRecipe> machineRecipes() {
		// Builds a new list on each call, with one recipe per type index from 0 to one below the
		// length of getPossibleResults(). For example, a length of 4 yields the recipes for types
		// 0, 1, 2 and 3.
		List<IMachineRecipe> plans = new ArrayList<>();

		for (int plan=0; plan < AmmoPressBuildPlans.getPossibleResults().length; plan++) {
			plans.add(AmmoPressBuildPlans.getRecipeForType(plan));
		}
		
		return plans;
	}
}
