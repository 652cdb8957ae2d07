/*
 * Client screen for the camo bench: it adds buttons that each send a fixed id through sendButton,
 * draws side panels and a preview of the local player, and prints camo indices. The indices are
 * read on every pass from the bench item, the player's armor list and the TGExtendedPlayer
 * inventory. This class only places the buttons and keeps their ids in step with the indicators
 * drawn above them; what each id does is decided elsewhere.
 */
package ixvono.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.api.ICamoChangeable;
import ixvono.blockentities.CamoBenchBlockEntity;
import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.menu.CamoBenchMenu;

/**
 * Camo bench screen. Besides the bench item, it shows and cycles the camo of the player's armor
 * and of the face and back slots; the hand slot index is only shown.
 */
public class CamoBenchScreen extends OwnedTileEntScreen<CamoBenchMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono","textures/gui/camo_bench_gui.png");
	private static final int LABEL_COLOR = 0x404040;

	public CamoBenchScreen(CamoBenchMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.heightSecurityButton = 120;
	}

	private CamoBenchBlockEntity tile() {
		return this.f_97732_.getCamoBenchTile();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();

		this.m_142416_(Button.m_253074_(Component.m_237113_(">"), (b)->this.sendButton(CamoBenchBlockEntity.BUTTON_CAMO_NEXT))
				.m_252987_(f_97735_ + 26, f_97736_ + 59, 12, 12)
				.m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("<"), (b)->this.sendButton(CamoBenchBlockEntity.BUTTON_CAMO_PREV))
				.m_252987_(f_97735_ + 14, f_97736_ + 59, 12, 12)
				.m_253136_());

		// Armor camo cycle buttons: plus on top, minus below
		int posX = 102;
		int offsetX = 18;
		int offsetY = 59;
		int id = CamoBenchBlockEntity.BUTTON_ARMOR_FIRST;
		// Each pass takes two consecutive ids, plus first. With BUTTON_ARMOR_FIRST as F, column 0
		// sends F and F+1 and column 3 sends F+6 and F+7. The values are copied into next and prev
		// because the lambdas need effectively final locals.
		for (int i=0; i < 4; i++) {
			int next = id++;
			int prev = id++;
			// The columns land at x 102, 120, 138 and 156, two pixels left of the armor indicators
			// drawn at 104 + i*18.
			this.m_142416_(Button.m_253074_(Component.m_237113_("+"), (b)->this.sendButton(next))
					.m_252987_(f_97735_ + posX + offsetX*i, f_97736_ + offsetY, 10, 10)
					.m_253136_());
			this.m_142416_(Button.m_253074_(Component.m_237113_("-"), (b)->this.sendButton(prev))
					.m_252987_(f_97735_ + posX + offsetX*i, f_97736_ + offsetY + 10, 10, 10)
					.m_253136_());
		}

		// Face (slot x 44) and back (slot x 62) camo buttons below their indices, like the armor
		// ones: face sends 14/15, back 12/13.
		int[][] special = {{47, CamoBenchBlockEntity.BUTTON_FACE_FIRST}, {65, CamoBenchBlockEntity.BUTTON_BACK_FIRST}};
		// Each entry pairs an x position with a base id: plus sends the base id and minus sends
		// base + 1.
		for (int[] s : special) {
			int next = s[1];
			int prev = s[1] + 1;
			this.m_142416_(Button.m_253074_(Component.m_237113_("+"), (b)->this.sendButton(next))
					.m_252987_(f_97735_ + s[0], f_97736_ + 59, 10, 10)
					.m_253136_());
			this.m_142416_(Button.m_253074_(Component.m_237113_("-"), (b)->this.sendButton(prev))
					.m_252987_(f_97735_ + s[0], f_97736_ + 59 + 10, 10, 10)
					.m_253136_());
		}
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		super.m_7286_(gg, partialTick, mouseX, mouseY);

		int left = this.f_97735_;
		int top = this.f_97736_;

		gg.m_280218_(this.tex, left - 22, top + 90, 195, 0, 22, 20);
		gg.m_280218_(this.tex, left - 22, top + 90 + 20, 195, 25, 22, 5);
		gg.m_280218_(this.tex, left - 45, top + 6, 178, 0, 45, 84);
		gg.m_280218_(this.tex, left - 18, top + 93, 7, 83, 18, 18);

		// Player preview
		Player player = Minecraft.m_91087_().f_91074_;
		// No preview is drawn when there is no local player. The two float arguments are the
		// mouse's offset from the point (left - 20, top + 27).
		if (player != null) {
			InventoryScreen.m_274545_(gg, left - 20, top + 77, 30,
					(float)(left - 20) - mouseX, (float)((top + 77) - 50) - mouseY, player);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);

		String index = "";
		Component name = this.trans("item.invalidcamo");
		ItemStack item = this.tile().getItem();
		// An empty bench item keeps the empty index string and the invalid-camo name.
		if (!item.m_41619_()) {
			ICamoChangeable camo = ICamoChangeable.of(item);
			if (camo != null) {
				name = camo.getCurrentCamoName(item);
				int i = camo.getCurrentCamoIndex(item);
				// The index is shown one-based, so a current index of 2 out of 5 camos reads
				// "3/5:".
				index = "" + (i + 1) + "/" + camo.getCamoCount() + ":";
			} else {
				CamoBenchRecipes.CamoBenchRecipe recipe = CamoBenchRecipes.getRecipeFor(item);
				if (recipe != null) {
					int i = recipe.indexOf(item) + 1;
					// Numbers up to 9 get a leading space, so 3 of 12 reads " 3/12". The name line
					// is left empty for recipe-only items.
					index = (i > 9 ? "" : " ") + i + "/" + recipe.getCamoCount();
					name = Component.m_237119_();
				}
			}
		}
		gg.m_280056_(this.f_96547_, index, 10, 40, LABEL_COLOR, false);
		gg.m_280614_(this.f_96547_, name, 10, 50, LABEL_COLOR, false);

		// Armor camo indicator: top to bottom
		for (int i=0; i < 4; i++) {
			// Passing 3 - i lists armor slot 3 first at x 104, down to slot 0 at x 158.
			gg.m_280056_(this.f_96547_, String.valueOf(this.armorCamo(3 - i)),
					104 + i*18, 38, LABEL_COLOR, false);
		}

		// Special camo indicators: left to right
		gg.m_280056_(this.f_96547_, String.valueOf(this.specialCamo(0)),
				49, 38, LABEL_COLOR, false);
		gg.m_280056_(this.f_96547_, String.valueOf(this.specialCamo(1)),
				68, 38, LABEL_COLOR, false);
		gg.m_280056_(this.f_96547_, String.valueOf(this.specialCamo(2)),
				86, 38, LABEL_COLOR, false);
	}

	/**
	 * Returns the one-based camo index of the armor stack in the given slot. It returns 0 when
	 * there is no player, when the slot is out of range, or when the stack is not camo-changeable.
	 */
	private int armorCamo(int slot) {
		Player player = Minecraft.m_91087_().f_91074_;
		if (player != null) {
			if (slot >= 0 && slot < player.m_150109_().f_35975_.size()) {
				ItemStack armor = player.m_150109_().f_35975_.get(slot);
				ICamoChangeable camo = ICamoChangeable.of(armor);
				return camo == null ? 0 : camo.getCurrentCamoIndex(armor) + 1;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	private int specialCamo(int slot) {
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null) {
			return 0;
		}

		TGExtendedPlayer props = TGExtendedPlayer.get(player);
		if (props == null) {
			return 0;
		}

		// Callers here pass only 0, 1 and 2. The result is one-based, or 0 when there is no
		// player, no extended data or no camo on the stack.
		ItemStack item = props.tg_inventory.m_8020_(slot);
		ICamoChangeable camo = ICamoChangeable.of(item);
		return camo == null ? 0 : camo.getCurrentCamoIndex(item) + 1;
	}
}
