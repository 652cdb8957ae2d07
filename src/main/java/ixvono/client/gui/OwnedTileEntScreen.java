/*
 * Base for screens of owned block entities. It adds an "S" button to the left of the panel at
 * heightSecurityButton and offers sendButton, which sends PacketGuiButtonClick with the block
 * position and a button id on TGPackets.CHANNEL. Hovering over that button shows the owner state
 * and the security level. Both the button and the hover area read heightSecurityButton, so
 * subclasses set it in their constructor, before m_7856_ runs.
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.BasicOwnedBlockEntity;
import ixvono.menu.OwnedTileMenu;
import ixvono.network.PacketGuiButtonClick;
import ixvono.network.TGPackets;

public abstract class OwnedTileEntScreen<T extends OwnedTileMenu> extends TGBaseScreen<T> {

	protected int heightSecurityButton = 40;

	public OwnedTileEntScreen(T menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
	}

	protected BasicOwnedBlockEntity ownedTile() {
		return this.f_97732_.getOwnedTile();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Placed 22 left of the panel and 20 wide, leaving a 2-pixel gap to the panel edge.
		this.m_142416_(Button.m_253074_(Component.m_237113_("S"), b -> this.sendButton(BasicOwnedBlockEntity.BUTTON_SECURITY))
				.m_252987_(this.f_97735_ - 22, this.f_97736_ + this.heightSecurityButton, 20, 20)
				.m_253136_());
	}

	protected void sendButton(int id) {
		// Every subclass button goes through here; the id and the block's position travel together
		// in one packet.
		TGPackets.CHANNEL.sendToServer(new PacketGuiButtonClick(this.f_97732_.getOwnedTile().m_58899_(), id));
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		super.m_280003_(gg, mouseX, mouseY);
		int mx = mouseX - this.f_97735_;
		int my = mouseY - this.f_97736_;
		// The hover rectangle repeats the button's relative placement; change both together.
		if (isInRect(mx, my, -22, this.heightSecurityButton, 20, 20)) {
			List<Component> tooltip = new ArrayList<>();
			byte type = this.ownedTile().getSecurity();
			// Only SECURITY_PUBLIC turns green; every other security value shows red.
			ChatFormatting color = (type == BasicOwnedBlockEntity.SECURITY_PUBLIC) ? ChatFormatting.GREEN : ChatFormatting.RED;
			UUID owner = this.ownedTile().getOwner();
			// A null owner picks the unowned key; otherwise the owner key is shown and the UUID
			// itself is not printed.
			Component ownerLine = (owner == null) ? this.trans("container.security.tooltip.unowned")
					: this.trans("container.security.tooltip.owner");
			tooltip.add(this.trans("container.security.owner").m_6881_().m_130946_(": ").m_7220_(ownerLine));
			// The key is built from the raw byte, so type 0 looks up
			// "container.security.tooltip.0", and each security value needs its own translation
			// entry.
			tooltip.add(this.trans("container.security.tooltip").m_6881_().m_130946_(": ")
					.m_7220_(this.trans("container.security.tooltip." + type).m_6881_().m_130940_(color)));
			gg.m_280666_(this.f_96547_, tooltip, mx, my);
		}
	}
}
