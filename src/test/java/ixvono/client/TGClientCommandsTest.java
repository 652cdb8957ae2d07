/*
 * Types client commands through host.clientCommands as the player would and clicks the open screen
 * at fixed points. It then checks the screen that results, the key of the newest chat message and
 * the TGConfig values. After each test, m_91152_ is called with null and the crosshair is reset,
 * so no test starts with another test's crosshair. Several checks change a config value without
 * saving it, then call reloadConfigs to show that the saved value comes back.
 */
package ixvono.client;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundSource;
import standin.Host;

import ixvono.TGConfig;
import ixvono.TGSounds;
import ixvono.client.gui.config.TGConfigScreen;
import ixvono.client.gui.config.TGCrosshairScreen;
import ixvono.client.gui.config.TGSoundOptionsScreen;
import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;

/** The settings screen, the sound volume screen and the crosshair commands and screen, typed as the player would, and what they save. */
class TGClientCommandsTest {
	private static final Host host = Host.start();
	private static final Minecraft mc = Minecraft.m_91087_();

	private static int run(String command) throws CommandSyntaxException {
		// Each run uses a fresh source for the client player; the int returned is the command's
		// result, 1 or 0 here.
		return host.clientCommands.execute(command, new CommandSourceStack(host.clientPlayer));
	}

	private static MutableComponent said() {
		// The newest chat line; the cast fails the test if it is not a MutableComponent.
		return (MutableComponent) host.clientPlayer.messages.get(host.clientPlayer.messages.size() - 1);
	}

	/** A left click at a point of the open screen; the Done buttons sit at (113..313, 212..232). */
	private static void click(double x, double y) {
		mc.f_91080_.m_6375_(x, y, 0);
	}

	@AfterEach
	void clean() throws CommandSyntaxException {
		mc.m_91152_(null);
		run("ixvono crosshair reset");
	}

	@Test
	void theSettingsScreenLeadsToTheSoundScreenWhoseSlidersAreSavedAndScaleTheSounds() throws CommandSyntaxException {
		// The bare command returns 1 and opens the same settings screen as the config subcommand.
		assertEquals(1, run("ixvono"));
		assertInstanceOf(TGConfigScreen.class, mc.f_91080_);
		run("ixvono config");
		TGConfigScreen settings = assertInstanceOf(TGConfigScreen.class, mc.f_91080_);
		// (214, 75) opens the crosshair screen; its Done button returns to the very same settings
		// screen object.
		click(214, 75);
		assertInstanceOf(TGCrosshairScreen.class, mc.f_91080_);
		click(120, 220);
		assertSame(settings, mc.f_91080_);
		// (214, 55) opens the sound screen.
		click(214, 55);
		TGSoundOptionsScreen sound = assertInstanceOf(TGSoundOptionsScreen.class, mc.f_91080_);

		// the sliders (master, then gun fire) are laid out when drawn; each runs 0..200% over x 113..312
		sound.m_88315_(new GuiGraphics(427, 240), 0, 0, 0);
		// The slider spans 199 px: three quarters along (x 262.25) sets 150%, and a quarter along
		// (x 162.75) sets 50%.
		click(113 + 199 * 0.75, 45);
		click(113 + 199 * 0.25, 67);
		assertEquals(1.5, TGConfig.soundVolumeMaster(), 1e-6);
		assertEquals(0.5, TGConfig.SOUND_VOL_GUN_FIRE.get(), 1e-6);
		// A gun-fire sound at volume 1 plays at master 1.5 × gun fire 0.5 = 0.75.
		host.clientLevel.m_7785_(0, 0, 0, TGSounds.M4_FIRE.get(), SoundSource.PLAYERS, 1f, 1f, false);
		List<SoundInstance> playing = mc.m_91106_().playing();
		assertEquals(0.75f, playing.get(playing.size() - 1).m_7769_(), 1e-5);
		// Done saves the sliders; a later unsaved set of 1.0 is undone by reloadConfigs, which
		// brings back 1.5.
		click(120, 220);
		assertSame(settings, mc.f_91080_);
		TGConfig.SOUND_VOL_MASTER.set(1.0);
		host.reloadConfigs();
		assertEquals(1.5, TGConfig.soundVolumeMaster(), 1e-6);

		click(214, 55);
		// (120, 190) returns both sliders to 100%.
		click(120, 190);
		assertEquals(1.0, TGConfig.soundVolumeMaster());
		assertEquals(1.0, TGConfig.SOUND_VOL_GUN_FIRE.get());
		// Two Done clicks close the sound screen and then the settings screen, and the reload
		// shows the reset was saved too.
		click(120, 220);
		click(120, 220);
		assertNull(mc.f_91080_);
		host.reloadConfigs();
		assertEquals(1.0, TGConfig.soundVolumeMaster());
	}

	@Test
	void theModsListConfigButtonOpensTheSettings() {
		// The factory that the mod list's config button uses, called here with no parent screen.
		ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get().extensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
		assertInstanceOf(TGConfigScreen.class, factory.screenFunction().apply(mc, null));
	}

	@Test
	void theCrosshairCommandsChangeAndSaveTheSettings() throws Exception {
		// Preset names match regardless of case: DoT selects DOT.
		assertEquals(1, run("ixvono crosshair preset DoT"));
		assertEquals("ixvono.command.crosshair.preset", said().getKey());
		assertEquals(TGCrosshairPreset.DOT, TGConfig.CROSSHAIR_PRESET.get());
		assertEquals(TGCrosshairPreset.DOT.code(), TGConfig.crosshair().encode());
		// With the DOT preset selected, a configured dot size of 6 still reads back as 2 after the
		// reload.
		TGConfig.CROSSHAIR_DOT_SIZE.set(6);
		host.reloadConfigs();
		assertEquals(2, TGConfig.crosshair().dotSize);

		// An unknown preset returns 0, replies with nopreset and leaves DOT selected.
		assertEquals(0, run("ixvono crosshair preset sparkle"));
		assertEquals("ixvono.command.crosshair.nopreset", said().getKey());
		assertEquals(TGCrosshairPreset.DOT, TGConfig.CROSSHAIR_PRESET.get());
		// Completions are the lower-case preset names starting with c, in enum order, even though
		// a capital C was typed.
		assertEquals(Arrays.stream(TGCrosshairPreset.values()).map(p -> p.name().toLowerCase(Locale.ROOT)).filter(n -> n.startsWith("c")).toList(),
				host.clientCommands.getCompletionSuggestions("ixvono crosshair preset C", new CommandSourceStack(host.clientPlayer)).get().getList());

		// "set" takes the rest of the line, spaces included
		String typed = "cl_crosshairsize 2; cl_crosshairgap 1", code = TGCrosshairSettings.decode(typed).encode();
		assertEquals(1, run("ixvono crosshair set " + typed));
		// A successful set switches the preset to CUSTOM and stores the re-encoded code.
		assertEquals(TGCrosshairPreset.CUSTOM, TGConfig.CROSSHAIR_PRESET.get());
		assertEquals(code, TGConfig.CROSSHAIR_CODE.get());
		assertEquals(code, TGConfig.crosshair().encode());
		// Unreadable text returns 0 with a red invalid message and keeps the previous crosshair.
		assertEquals(0, run("ixvono crosshair set hello"));
		assertEquals("ixvono.command.crosshair.invalid", said().getKey());
		assertTrue(said().getStyle().contains(ChatFormatting.RED));
		assertEquals(code, TGConfig.crosshair().encode());

		run("ixvono crosshair code");
		// The message's first argument is a component whose click copies the code to the
		// clipboard.
		MutableComponent shown = (MutableComponent) said().getArgs()[0];
		assertEquals(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, code), shown.chatStyle().getClickEvent());

		run("ixvono crosshair reset");
		// Reset goes back to the IXVONO preset.
		assertEquals(TGCrosshairPreset.IXVONO, TGConfig.CROSSHAIR_PRESET.get());
		assertEquals(TGCrosshairPreset.IXVONO.code(), TGConfig.crosshair().encode());
		// The preset subcommand without a name throws a syntax error instead of returning 0.
		assertThrows(CommandSyntaxException.class, () -> run("ixvono crosshair preset"));
	}

	@Test
	void theCrosshairScreenShowsEditsAtOnceAndSavesThemOnClose() throws CommandSyntaxException {
		run("ixvono crosshair reset");
		run("ixvono crosshair");
		assertInstanceOf(TGCrosshairScreen.class, mc.f_91080_);
		// the "dot" toggle in the left column, and the gap slider (0..30 over x 217..366) in the right one
		click(60, 91);
		// A third of the 149 px slider gives 30 / 3 = 10.
		click(217 + 149 / 3.0, 110);
		// The live crosshair changes at once, while the stored dot value stays true until the
		// screen closes.
		assertFalse(TGConfig.crosshair().dot);
		assertEquals(10, TGConfig.crosshair().gap);
		assertTrue(TGConfig.CROSSHAIR_DOT.get());
		// Done closes the screen and saves as CUSTOM, and the saved gap of 10 outlasts a later
		// unsaved set to 0.
		click(120, 220);
		assertNull(mc.f_91080_);
		assertEquals(TGCrosshairPreset.CUSTOM, TGConfig.CROSSHAIR_PRESET.get());
		TGConfig.CROSSHAIR_GAP.set(0);
		host.reloadConfigs();
		assertFalse(TGConfig.crosshair().dot);
		assertEquals(10, TGConfig.crosshair().gap);
	}
}
