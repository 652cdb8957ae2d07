package ixvono.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import ixvono.TGItems;
import ixvono.network.PacketOpenTGInventory;
import ixvono.network.TGPackets;

/**
 * Tab above the inventory panel (vanilla or IxvoNo); it uses the same PNG file as the creative tabs.
 * The selected tab draws a 24x4 strip below itself to join the panel.
 */
public class TGInventoryTabButton extends Button {
    private static final ResourceLocation TABS_TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/creative_inventory/tabs.png");

    private static final int W = 26;
    private static final int H = 26;
    /**
     * Equal to minus the tab height, so the tab sits wholly above the panel and the strip drawn at
     * y+H lands exactly on the panel's top edge.
     */
    public static final int OFFSET_Y = -26;
    /** X offset of the vanilla tab from guiLeft. */
    public static final int OFFSET_X_VANILLA = 0;
    /** X offset of the IxvoNo tab from guiLeft. */
    public static final int OFFSET_X_IXVONO = 29;

    private final AbstractContainerScreen<?> owner;
    private final int dx;
    private final int dy;
    private final boolean selected;
    private final ItemStack icon;

    private TGInventoryTabButton(AbstractContainerScreen<?> owner, int dx, int dy, boolean selected, ItemStack icon, net.minecraft.client.gui.components.Button.OnPress onPress) {
        super(owner.getGuiLeft() + dx, owner.getGuiTop() + dy, W, H, Component.m_237119_(), onPress, f_252438_);
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
        this.selected = selected;
        this.icon = icon;
    }

    /** Tab of the IxvoNo panel (Pistol Round icon), second column. */
    public static TGInventoryTabButton ixvono(AbstractContainerScreen<?> owner, boolean selected) {
        return new TGInventoryTabButton(owner, OFFSET_X_IXVONO, OFFSET_Y, selected,
                new ItemStack(TGItems.PISTOL_ROUNDS.get()),
                b -> {
                    // Clicking the tab that is already selected does nothing; otherwise the server
                    // is asked to open the panel.
                    if (!((TGInventoryTabButton) b).selected)
                        TGPackets.CHANNEL.sendToServer(new PacketOpenTGInventory());
                });
    }

    /** First column: opens the vanilla inventory. */
    public static TGInventoryTabButton vanilla(AbstractContainerScreen<?> owner, boolean selected) {
        return new TGInventoryTabButton(owner, OFFSET_X_VANILLA, OFFSET_Y, selected,
                new ItemStack(Blocks.f_50091_),
                b -> {
                    if (!((TGInventoryTabButton) b).selected) {
                        Minecraft mc = Minecraft.m_91087_();
                        // Without a local player the click is ignored.
                        if (mc.f_91074_ != null) {
                            // Close the current container before switching to the vanilla inventory.
                            mc.f_91074_.m_6915_();
                            mc.m_91152_(new InventoryScreen(mc.f_91074_));
                        }
                    }
                });
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!this.f_93624_) return;
        // If the owner screen moves or resizes, the tab is placed again on its new geometry.
        this.m_252865_(owner.getGuiLeft() + dx);
        this.m_253211_(owner.getGuiTop() + dy);
        // v=2: normal tab; v=32: selected tab.
        g.m_280218_(TABS_TEXTURE, m_252754_(), m_252907_(), 0, selected ? 32 : 2, W, H);
        if (selected) {
            // 24x4 strip below the selected tab, joining it to the panel.
            g.m_280218_(TABS_TEXTURE, m_252754_() + 1, m_252907_() + H, 27, 60, 24, 4);
        }
        // The 16 px item icon spans 6..22 inside the 26 px tab.
        g.m_280480_(icon, m_252754_() + 6, m_252907_() + 6);
    }

}
