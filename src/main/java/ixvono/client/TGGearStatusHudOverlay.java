/*
 * Draws a column of gear indicators at the bottom right of the screen, starting 32 pixels above
 * the bottom edge and stacking upward. The order is safemode, powered armor charge, pack fuel,
 * night vision, step assist, armor wear and finally radiation. Each shown indicator draws a
 * 7-pixel icon from one texture and moves y up by ROW, and drawGearText prints spare counts and
 * percents to the left of the icon. The overlay registers itself on the mod bus and returns early
 * when the config toggle is off or there is no player or player data.
 */
package ixvono.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.TGMobEffects;
import ixvono.api.radiation.TGRadiation;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.additionalslots.ItemTGSpecialSlotAmmo;
import ixvono.items.armor.GenericArmor;
import ixvono.items.armor.PoweredArmor;
import ixvono.items.armor.TGArmorBonus;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GunHandType;
import ixvono.util.InventoryUtil;

/**
 * Bottom-right stacked gear indicators,
 * each row: [spares x][%]  [status icon]. Toggleable via config showGearHud.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TGGearStatusHudOverlay implements IGuiOverlay {

	private static final ResourceLocation TEXTURE =
			new ResourceLocation("ixvono", "textures/gui/tgplayerinventory.png");

	public static final TGGearStatusHudOverlay INSTANCE = new TGGearStatusHudOverlay();

	/**
	 * ICON is the icon size in pixels; each row is 3 pixels taller so that stacked icons do not
	 * touch.
	 */
	private static final int ICON = 7;
	private static final int ROW = ICON + 3;
	private static final int MARGIN_RIGHT = 10;

	// icon columns in the texture: U242 = off, U249 = on
	private static final int U_OFF = 242, U_ON = 249;
	private static final int WHITE = 0xFFFFFFFF;

	private TGGearStatusHudOverlay() {}

	@SubscribeEvent
	public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
		// Registered above every other overlay under the id gear_status.
		event.registerAboveAll("gear_status", INSTANCE);
	}

	@Override
	public void render(ForgeGui gui, GuiGraphics g, float partialTick, int width, int height) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91066_.f_92062_ || !TGConfig.showGearHud()) return;
		LocalPlayer player = mc.f_91074_;
		if (player == null || player.m_5833_()) return;
		TGExtendedPlayer props = TGExtendedPlayer.get(player);
		if (props == null) return;

		int x = width - MARGIN_RIGHT;
		int y = height - 32;

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Safemode badge — only when a gun-type item is held (including the
		// allowed offhand combo).
		if (isGunHeld(player)) {
			g.m_280218_(TEXTURE, x, y, iconU(props.enableSafemode), 14, ICON, ICON);
		}
		// y moves up even when no gun is held, so the safemode row always stays reserved.
		y -= ROW;

		// Worn powered armor: charge percent and spare batteries.
		ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
		if (chest.m_41720_() instanceof PoweredArmor pwr) {
			g.m_280218_(TEXTURE, x, y, U_ON, 35, ICON, ICON);
			// Charge is power divided by maxpower, and a maxpower of 0 shows 0% instead of
			// dividing by zero; for example, 300 of 1200 prints 25%.
			double percent = pwr.maxpower > 0
					? (double) PoweredArmor.getPower(chest) / pwr.maxpower
					: 0.0D;
			int spares = 0;
			ItemStack battery = pwr.getBattery();
			// Spare batteries are counted only when the armor names a non-empty battery stack;
			// otherwise the count stays 0.
			if (!battery.m_41619_()) {
				spares = InventoryUtil.countItem(player, battery.m_41720_());
			}
			drawGearText(g, mc, width, y, spares, percent);
			y -= ROW;
		}

		// jetpack — icon shows whether it is enabled, fuel + spare pack ammo beside
		ItemStack back = props.tg_inventory.m_8020_(1);
		Item backItem = back.m_41720_();
		if (backItem == TGItems.JETPACK.get()
				|| backItem == TGItems.JUMPPACK.get()
				|| backItem == TGItems.ANTI_GRAV_PACK.get()) {
			g.m_280218_(TEXTURE, x, y, iconU(props.enableJetpack), 42, ICON, ICON);
			// Fuel is 1 minus m_41773_ over m_41776_; for example, 250 of 1000 shows 75%, and a
			// value of 0 for m_41776_ shows 0%.
			double percent = back.m_41776_() > 0
					? 1.0D - (double) back.m_41773_() / back.m_41776_() : 0.0D;
			// The cast requires each of the three pack items to be an ItemTGSpecialSlotAmmo.
			int spares = InventoryUtil.countItem(player,
					((ItemTGSpecialSlotAmmo) backItem).getAmmo());
			drawGearText(g, mc, width, y, spares, percent);
			y -= ROW;
		}
		if (GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.NIGHTVISION, false) > 0) {
			g.m_280218_(TEXTURE, x, y, iconU(props.enableNightVision), 7, ICON, ICON);
			y -= ROW;
		}
		if (GenericArmor.getArmorBonusForPlayer(player, TGArmorBonus.STEPASSIST, false) > 0) {
			g.m_280218_(TEXTURE, x, y, iconU(props.enableStepAssist), 21, ICON, ICON);
			y -= ROW;
		}
		// worn armor condition: warning for a worn-down piece, other icon for
		// a piece about to break
		int mode = armorDurabilityMode(player);
		// Both wear levels share texture row 28: mode 2 uses the on column and mode 1 uses the off
		// column.
		if (mode == 2) {
			g.m_280218_(TEXTURE, x, y, U_ON, 28, ICON, ICON);
			y -= ROW;
		} else if (mode == 1) {
			g.m_280218_(TEXTURE, x, y, U_OFF, 28, ICON, ICON);
			y -= ROW;
		}

		// radiation — colored total, with the gain rate above it while the
		// effect is active.
		drawRadiation(g, mc, player, width, y);
	}

	private static int iconU(boolean on) {
		return on ? U_ON : U_OFF;
	}

	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

	private static boolean isGunHeld(LocalPlayer player) {
		ItemStack main = player.m_21205_();
		if (main.m_41720_() instanceof GenericGun) return true;
		ItemStack off = player.m_21206_();
		return off.m_41720_() instanceof GenericGun
				&& canUseOffhand(main, off);
	}

	/**
	 * The offhand counts only when neither hand holds a two-handed gun; a main-hand item that is
	 * not a gun never blocks it.
	 */
	private static boolean canUseOffhand(ItemStack mainHand, ItemStack offHand) {
		if (offHand.m_41720_() instanceof GenericGun offGun
				&& offGun.getGunHandType() == GunHandType.TWO_HANDED) return false;
		return !(mainHand.m_41720_() instanceof GenericGun mainGun)
				|| mainGun.getGunHandType() != GunHandType.TWO_HANDED;
	}

	private static void drawGearText(GuiGraphics g, Minecraft mc, int width, int y, int spares, double percent) {
		String text = "" + ChatFormatting.YELLOW + spares
				+ "x" + ChatFormatting.WHITE + (int) (percent * 100) + "%";
		// Width is estimated at 6 pixels per character, including the two color codes; for
		// example, "2x" and "75%" make 9 characters, which gives x = width - 40.
		int x = width - 2 - (text.length() * 6) - 8 + 24;
		g.m_280056_(mc.f_91062_, text, x, y, WHITE, false);
	}

	/** @return 0 ok, 1 a piece below 35% durability, 2 a piece about to break. */
	private static int armorDurabilityMode(LocalPlayer player) {
		int mode = 0;
		for (EquipmentSlot slot : ARMOR_SLOTS) {
			ItemStack armor = player.m_6844_(slot);
			// Empty pieces and pieces that cannot take damage are skipped.
			if (armor.m_41619_() || !armor.m_41763_()) continue;
			int max = armor.m_41776_();
			double dur = (double) (max - armor.m_41773_()) / max;
			// A piece with at most 1 durability left returns 2 at once, overriding an earlier 1;
			// otherwise, a piece below 35% sets 1. For example, with max 100, a value of 70 gives
			// 0.30 and mode 1, and a value of 99 gives mode 2.
			if (armor.m_41773_() >= max - 1) return 2;
			else if (dur < 0.35D && mode < 1) mode = 1;
		}
		return mode;
	}

	/**
	 * Radiation readout: total level colored by severity, plus the gain rate
	 * one row above while the radiation effect is active.
	 */
	private static void drawRadiation(GuiGraphics g, Minecraft mc, LocalPlayer player, int width, int y) {
		TGExtendedPlayer props = TGExtendedPlayer.get(player);
		int total = props == null ? 0 : props.radlevel;
		MobEffectInstance rad =
				player.m_21124_(TGMobEffects.RADIATION.get());
		// Nothing is drawn when the total is zero or less and no radiation effect is active.
		if (total <= 0 && rad == null) return;

		// Four color bands, with borders at 500, 750 and 1000.
		int color = total >= 1000 ? 0xFFFF5555
				: total >= 750 ? 0xFFFFAA00
				: total >= 500 ? 0xFFFFFF55
				: 0xFF55FF55;
		String totalText = total + " RAD";
		// Right-aligned by the same 6-pixels-per-character estimate, shifted 4 pixels right.
		g.m_280056_(mc.f_91062_, totalText, width - totalText.length() * 6 + 4, y,
				color, false);
		if (rad != null) {
			int res = TGRadiation.getRadiationResistance(player);
			// The rate is the effect's amplifier + 1 minus resistance, kept within 0 to 1000. For
			// example, an amplifier of 2 with resistance 1 shows "+[2 RAD/s]".
			int amount = Mth.m_14045_(rad.m_19564_() + 1 - res, 0, 1000);
			String rate = "+[" + amount + " RAD/s]";
			// The rate line is drawn one ROW above the total.
			g.m_280056_(mc.f_91062_, rate, width - rate.length() * 6 + 4, y - ROW, WHITE, false);
		}
	}
}
