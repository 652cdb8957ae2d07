/*
 * Draws the HUD entry for powered chest armor: an icon, how many of its battery item the player
 * carries, and its power as a percent of maxpower. It returns offsetY moved up 10 when drawn.
 */
package ixvono.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.armor.PoweredArmor;
import ixvono.util.InventoryUtil;

public class TGArmorHud {
    public static int render(GuiGraphics g, Player ply, TGExtendedPlayer props, int screenWidth, int offsetY) {
        // Render powered armor info
        ItemStack chest = ply.m_150109_().f_35975_.get(EquipmentSlot.CHEST.ordinal()-2);
        if (!chest.m_41619_() && chest.m_41720_() instanceof PoweredArmor) {
            PoweredArmor pwrchest = (PoweredArmor) chest.m_41720_();
            g.m_280218_(TGHud.hud_texture, screenWidth - 10, offsetY, 249, 35, 7, 7);
            // For example, 300 power of 1000 shows 30%.
            double percent = PoweredArmor.getPower(chest) * 1.0d / (pwrchest.maxpower * 1.0d);
            int count = 0;
            ItemStack battery = pwrchest.getBattery();
            // With no battery item the count stays 0.
            if (!battery.m_41619_()) {
                count = InventoryUtil.countAmmoPlayer(ply, battery);
            }
            String text = "" + ChatFormatting.YELLOW + count + "x" + ChatFormatting.WHITE + (int) (percent * 100.0d) + "%";
            g.m_280056_(Minecraft.m_91087_().f_91062_, text, screenWidth - 2 - text.length() * 6 - 8 + 24, offsetY, -1, false);
            offsetY += -10;
        }
        return offsetY;
    }
}
