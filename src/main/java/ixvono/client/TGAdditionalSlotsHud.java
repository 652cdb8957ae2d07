/*
 * Draws one HUD entry for a jetpack, jump pack or anti-grav pack in the back slot: an icon, how
 * much of the pack's ammo the player carries, and the pack's remaining durability. It returns
 * offsetY moved up 10 when drawn and unchanged otherwise, so callers can stack entries.
 */
package ixvono.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.additionalslots.ItemTGSpecialSlotAmmo;
import ixvono.util.InventoryUtil;

public class TGAdditionalSlotsHud {
    public static int render(GuiGraphics g, Player ply, TGExtendedPlayer props, int screenWidth, int offsetY) {
        // Render back slot pack info
        ItemStack backslot = props.tg_inventory.inventory.get(1);
        if (!backslot.m_41619_() && (backslot.m_41720_() == TGItems.JETPACK || backslot.m_41720_() == TGItems.JUMPPACK || backslot.m_41720_() == TGItems.ANTI_GRAV_PACK)) {
            int x = 242;
            // The enabled icon sits 7 pixels to the right in the texture.
            if (props.enableJetpack) {
                x += 7;
            }
            g.m_280218_(TGHud.hud_texture, screenWidth - 10, offsetY, x, 42, 7, 7);
            // 1 minus the damage / max damage ratio, e.g. 25 of 100 gives 0.75, shown as 75%.
            double percent = 1.0D - (backslot.m_41773_() * 1.0F / (backslot.m_41776_() * 1.0F));
            ItemStack ammoitem = ((ItemTGSpecialSlotAmmo) backslot.m_41720_()).getAmmo();
            int count = InventoryUtil.countAmmoPlayer(ply, ammoitem);
            String text = "" + ChatFormatting.YELLOW + count + "x" + ChatFormatting.WHITE + (int) (percent * 100.0d) + "%";
            // The x offset counts 6 pixels per character, with each formatting code counting as 2:
            // yellow, 3x, white, 75% is 9 characters, giving screenWidth - 40.
            g.m_280056_(Minecraft.m_91087_().f_91062_, text, screenWidth - 2 - text.length() * 6 - 8 + 24, offsetY, -1, false);
            offsetY += -10;
        }
        return offsetY;
    }
}
