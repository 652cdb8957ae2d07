/*
 * Renders the ammo counter, the gear status overlay and the crosshair into Drawn, which records
 * each sprite, text and fill as a string, then compares the logs with exact lists. ammoCounter
 * posts the after-render event of the experience bar overlay. gearHud calls the overlay registered
 * as ixvono:gear_status directly. crosshair posts the before-render event of the crosshair overlay
 * and checks whether it was cancelled. clean runs before and after each test: it removes the
 * radiation effect, calls reset, empties the jetpack slot, zeroes the radiation level, turns off
 * three toggles and re-bakes the client config.
 */
package ixvono.client;

import static ixvono.items.guns.GunTests.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import ixvono.TGArmors;
import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.TGMobEffects;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;
import ixvono.items.armor.PoweredArmor;
import ixvono.items.guns.GenericGun;

/** The ammo counter, the gear status HUD and the crosshair, followed through what they draw. */
class TGHudTest {
	/** Notes what is drawn: sprites as "texture u,v at x,y", text and fills with their colour. */
	static final class Drawn extends GuiGraphics {
		/**
		 * Entries in call order; whole lists are compared, so order matters.
		 */
		final List<String> log = new ArrayList<>();

		Drawn() {
			// The expected coordinates below are laid out for a 427 × 240 screen.
			super(427, 240);
		}

		@Override
		public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
			// Everything up to the last slash of the texture path is dropped, leaving the file
			// name.
			log.add(texture.m_135815_().replaceAll(".*/", "") + " " + u + "," + v + " at " + x + "," + y);
		}

		@Override
		public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
			// Returns x unchanged instead of an end position.
			log.add(text + " at " + x + "," + y + " #" + Integer.toHexString(color));
			return x;
		}

		@Override
		public void m_280509_(int x1, int y1, int x2, int y2, int color) {
			// Colours are printed as unpadded hex, so 0xFFFF0000 logs as ffff0000.
			log.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " #" + Integer.toHexString(color));
		}
	}

	/**
	 * The client player's extra data, shared by every test in this class.
	 */
	private final TGExtendedPlayer ext = TGExtendedPlayer.get(host.clientPlayer);

	@BeforeEach
	@AfterEach
	void clean() {
		host.clientPlayer.m_21195_(TGMobEffects.RADIATION.get());
		reset();
		ext.tg_inventory.m_6836_(1, ItemStack.f_41583_);
		ext.radlevel = 0;
		ext.enableNightVision = ext.enableJetpack = ext.enableStepAssist = false;
		TGConfig.rebakeClient();
	}

	private static List<String> ammoCounter() {
		Drawn g = new Drawn();
		// The counter is drawn after the experience bar overlay, so it is reached through that
		// overlay's Post event.
		MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, new NamedGuiOverlay(VanillaGuiOverlay.EXPERIENCE_BAR.id())));
		return g.log;
	}

	@Test
	void theAmmoCounterShowsTheHeldGunsAmmoAndReserve() {
		hold(MAIN_HAND, loaded(TGItems.M4.get(), 12));
		give(new ItemStack(TGItems.AMMO_RIFLE.get(), 4));
		// § codes switch the colour for the reserve count; 12 of 30 loaded and x4 reserve.
		assertEquals(List.of("12/30\u00a7ex4 at 374,229 #ffffffff"), ammoCounter());

		hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 5));
		hold(OFF_HAND, loaded(TGItems.REVOLVER.get(), 3));
		give(new ItemStack(TGItems.AMMO_PISTOL.get(), 7));
		assertEquals(List.of("5/12\u00a7ex7 at 380,229 #ffffffff", "3/6\u00a7ex7 at 386,217 #ffffffff"), ammoCounter());

		// a two-handed gun hides the off-hand line; eight shells fill the shotgun once
		hold(MAIN_HAND, loaded(TGItems.COMBATSHOTGUN.get(), 0));
		give(new ItemStack(TGItems.AMMO_SHOTGUN.get(), 20));
		// The reserve counts full reloads: 20 shells / 8 rounded down gives x2.
		assertEquals(List.of("0/8\u00a7ex2 at 386,229 #ffffffff"), ammoCounter());
	}

	private static ItemStack powered(Item item, int power, int damage) {
		ItemStack stack = new ItemStack(item);
		PoweredArmor.setPower(stack, power);
		// A negative damage counts back from m_41776_(): -1 sets it to m_41776_() - 1.
		stack.m_41721_(damage < 0 ? stack.m_41776_() + damage : damage);
		return stack;
	}

	private static List<String> gearHud() {
		Drawn g = new Drawn();
		host.guiOverlays.get(new ResourceLocation("ixvono", "gear_status")).render(new ForgeGui(), g, 0f, 427, 240);
		return g.log;
	}

	@Test
	void theGearRowsFollowThePlayersState() throws IOException {
		hold(MAIN_HAND, loaded(TGItems.M4.get(), 1));
		ext.enableSafemode = true;
		// 12000 power with damage one below the limit puts the chest row last, at y 158.
		host.clientPlayer.m_8061_(EquipmentSlot.CHEST, powered(TGArmors.t3_power_Chestplate.get(), 12000, -1));
		host.clientPlayer.m_8061_(EquipmentSlot.HEAD, powered(TGArmors.t3_power_Helmet.get(), 100, 0));
		host.clientPlayer.m_8061_(EquipmentSlot.LEGS, powered(TGArmors.t3_power_Leggings.get(), 100, 0));
		ext.enableNightVision = true;
		host.clientPlayer.m_150109_().m_6836_(5, new ItemStack(TGItems.NUCLEAR_POWERCELL.get(), 2));
		ItemStack pack = new ItemStack(TGItems.JETPACK.get());
		// Damage of a quarter of the maximum leaves 75%, shown with the three fuel tanks as 3x75%.
		pack.m_41721_(pack.m_41776_() / 4);
		ext.tg_inventory.m_6836_(1, pack);
		host.clientPlayer.m_150109_().m_6836_(6, new ItemStack(TGItems.FUEL_TANK.get(), 3));
		ext.radlevel = 800;
		// Rows stack upward 10 px apart from y 208; the orange 800 RAD line and the rate line then
		// follow at 148 and 138.
		host.clientPlayer.m_7292_(new MobEffectInstance(TGMobEffects.RADIATION.get(), 100, 1, false, true));
		// the chest piece about to break shows the break icon (249,28), not the worn one
		assertEquals(List.of("tgplayerinventory.png 249,14 at 417,208",
				"tgplayerinventory.png 249,35 at 417,198", "\u00a7e2x\u00a7f50% at 387,198 #ffffffff",
				"tgplayerinventory.png 242,42 at 417,188", "\u00a7e3x\u00a7f75% at 387,188 #ffffffff",
				"tgplayerinventory.png 249,7 at 417,178", "tgplayerinventory.png 242,21 at 417,168",
				"tgplayerinventory.png 249,28 at 417,158",
				"800 RAD at 389,148 #ffffaa00", "+[2 RAD/s] at 371,138 #ffffffff"), gearHud());

		// Calling clean mid-test clears the first setup, so the leggings placed next give the only
		// row.
		clean();
		// no gun: the badge row stays empty; an unpowered worn piece gives only the worn icon
		host.clientPlayer.m_8061_(EquipmentSlot.LEGS, powered(TGArmors.t3_power_Leggings.get(), 0, -10));
		assertEquals(List.of("tgplayerinventory.png 242,28 at 417,198"), gearHud());
		// With showGearHud off nothing is drawn; the finally block turns it back on.
		config("client", "showGearHud", false);
		try {
			assertEquals(List.of(), gearHud());
		} finally {
			config("client", "showGearHud", true);
		}
	}

	private static List<String> crosshair(boolean canceled) {
		Drawn g = new Drawn();
		RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(g, new NamedGuiOverlay(VanillaGuiOverlay.CROSSHAIR.id()));
		MinecraftForge.EVENT_BUS.post(event);
		// A cancelled Pre event means the mod drew its own crosshair in place of the vanilla one.
		assertEquals(canceled, event.isCanceled());
		return g.log;
	}

	@Test
	void theCrosshairFollowsTheGunsStyleOrTheUsersConfig() {
		hold(MAIN_HAND, loaded(TGItems.COMBATSHOTGUN.get(), 1));
		// The IXVONO preset draws five sprites from tg_crosshairs.png.
		TGConfig.setCrosshairOverride(TGCrosshairPreset.IXVONO.settings());
		assertEquals(List.of("tg_crosshairs.png 22,6 at 212,119", "tg_crosshairs.png 16,5 at 206,118", "tg_crosshairs.png 25,5 at 215,118",
				"tg_crosshairs.png 21,0 at 211,113", "tg_crosshairs.png 21,9 at 211,122"), crosshair(true));

		TGCrosshairSettings s = new TGCrosshairSettings();
		s.dot = s.outline = s.dynamic = false;
		s.gap = 5;
		s.length = 4;
		s.rgb = 0xFF0000;
		TGConfig.setCrosshairOverride(s);
		// Gap 5 and length 4 around the centre (213, 120): the left arm runs from 213 − 5 − 4 =
		// 204 to 208, the right arm from 213 + 1 + 5 = 219 to 223, and the vertical arms from 111
		// to 115 and 126 to 130.
		assertEquals(List.of("fill 204,120,208,121 #ffff0000", "fill 219,120,223,121 #ffff0000",
				"fill 213,111,214,115 #ffff0000", "fill 213,126,214,130 #ffff0000"), crosshair(true));
		// a dynamic crosshair widens its gap by the spread: 0.02 for the pistol gives 2 px
		s.dynamic = true;
		hold(MAIN_HAND, loaded(TGItems.PISTOL.get(), 1));
		// The left arm now starts at 202 instead of 204.
		assertEquals("fill 202,120,206,121 #ffff0000", crosshair(true).get(0));
		// With lines off as well as the dot, nothing is drawn and the event is left uncancelled.
		s.lines = false;
		assertEquals(List.of(), crosshair(false));

		// After re-baking, a gun asking for the vanilla crosshair and the f_41583_ stack both
		// leave the vanilla crosshair alone.
		TGConfig.rebakeClient();
		hold(MAIN_HAND, new ItemStack(new GenericGun("plain").setVanillaCrosshair()));
		assertEquals(List.of(), crosshair(false));
		hold(MAIN_HAND, ItemStack.f_41583_);
		assertEquals(List.of(), crosshair(false));
	}
}
