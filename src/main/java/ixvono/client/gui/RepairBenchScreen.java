/*
 * Draws the repair bench panel with six blank 14x14 buttons in one row, each sending its own id to
 * the menu. The label pass paints a 12x12 icon from the bench texture inside every button, then
 * shows a tooltip for the button under the mouse. The first button shows the bench's target slot,
 * the second the first entry of f_35976_, and the last four the armor list. drawRepairTooltip asks
 * the block entity whether the item is repairable and which materials it needs.
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import ixvono.blockentities.RepairBenchBlockEntity;
import ixvono.menu.RepairBenchMenu;

public class RepairBenchScreen extends OwnedTileEntScreen<RepairBenchMenu> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/repair_bench_gui.png");

	// icon position on texture for repair button
	private static final int ICON_U = 176;
	private static final int ICON_V = 0;
	private static final int ICON_SIZE = 12;
	private static final int BUTTON_SIZE = 14;
	private static final int BUTTON_Y = 39;
	/**
	 * Left edges relative to the panel: index 0 is the target button, 1 the f_35976_ button, 2 to
	 * 5 the armor buttons from head to feet.
	 */
	private static final int[] BUTTON_X = new int[]{9, 65, 90, 110, 130, 150};

	public RepairBenchScreen(RepairBenchMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		this.tex = TEXTURE;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.heightSecurityButton = 10;
		this.showInventoryText = false;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// button ids sent to the menu, in the order of BUTTON_X
		int base = RepairBenchBlockEntity.BUTTON_REPAIR_BASE;
		// ids[i] pairs with BUTTON_X[i]: x=9 sends base+6, x=65 sends base+5, and the armor
		// buttons at 90 to 150 send base+1 to base+4.
		int[] ids = new int[]{base + 6, base + 5, base + 1, base + 2, base + 3, base + 4};
		for (int i = 0; i < BUTTON_X.length; i++) {
			// A final local gives each lambda its own id instead of the changing loop index.
			final int id = ids[i];
			this.m_142416_(Button
					.m_253074_(Component.m_237119_(), (b) -> this.sendButton(id))
					.m_252987_(this.f_97735_ + BUTTON_X[i], this.f_97736_ + BUTTON_Y, BUTTON_SIZE, BUTTON_SIZE)
					.m_253136_());
		}
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		super.m_280003_(graphics, mouseX, mouseY);
		// draw the repair icon on every button; labels are drawn after the buttons, relative to
		// the panel, so the icons show on top
		for (int x : BUTTON_X) {
			// The one-pixel offset centres the 12-pixel icon inside the 14-pixel button.
			graphics.m_280218_(this.tex, x + 1, BUTTON_Y + 1, ICON_U, ICON_V, ICON_SIZE, ICON_SIZE);
		}
		// Without a player no tooltip is drawn, but the icons above are already painted.
		LocalPlayer player = this.f_96541_ != null ? this.f_96541_.f_91074_ : null;
		if (player == null) {
			return;
		}
		Inventory playerInv = player.m_150109_();

		// Panel-relative coordinates, the same space as BUTTON_X and BUTTON_Y.
		int mx = mouseX - this.f_97735_;
		int my = mouseY - this.f_97736_;

		if (isInRect(mx, my, BUTTON_X[0], BUTTON_Y, BUTTON_SIZE, BUTTON_SIZE)) {
			this.drawRepairTooltip(graphics,
					this.f_97732_.getRepairBenchTile().getInventory().getStackInSlot(RepairBenchBlockEntity.SLOT_TARGET),
					mx, my);
		}
		if (isInRect(mx, my, BUTTON_X[1], BUTTON_Y, BUTTON_SIZE, BUTTON_SIZE)) {
			this.drawRepairTooltip(graphics, playerInv.f_35976_.get(0), mx, my);
		}
		// Armor buttons run head to feet left to right; the armor list is stored feet first.
		for (int i = 0; i < 4; i++) {
			if (isInRect(mx, my, BUTTON_X[2 + i], BUTTON_Y, BUTTON_SIZE, BUTTON_SIZE)) {
				// i=0 is the leftmost button at x=90 and reads index 3; i=3 at x=150 reads index
				// 0.
				this.drawRepairTooltip(graphics, playerInv.f_35975_.get(3 - i), mx, my);
			}
		}
	}

	/**
	 * Picks exactly one case in order: empty stack, not repairable, positive m_41773_ value with a
	 * material list, or the full-condition message.
	 */
	private void drawRepairTooltip(GuiGraphics graphics, ItemStack item, int guiX, int guiY) {
		List<Component> lines = new ArrayList<>();
		RepairBenchBlockEntity tile = this.f_97732_.getRepairBenchTile();

		if (item.m_41619_()) {
			lines.add(trans("repairBench.noarmor"));
		} else if (!tile.isRepairable(item)) {
			lines.add(trans("repairBench.cantrepair"));
		} else if (item.m_41773_() > 0) {
			lines.add(trans("repairBench.requiredMats"));
			for (ItemStack mat : tile.getRepairMats(item)) {
				// Each line reads as the stack count followed by "x " and the item name, e.g. "3x
				// " plus the name.
				MutableComponent line = Component.m_237113_(mat.m_41613_() + "x ")
						.m_7220_(mat.m_41786_());
				// Shown in red when the bench counts fewer than the required amount, e.g. 2 held
				// against 3 needed.
				if (tile.countMaterial(mat) < mat.m_41613_()) {
					line = line.m_130940_(ChatFormatting.RED);
				}
				lines.add(line);
			}
		} else {
			lines.add(trans("repairBench.fullcondition"));
		}

		graphics.m_280666_(this.f_96547_, lines, guiX, guiY);
	}
}
