/*
 * Drives the config through its files and in-game setters. edit rewrites a value in a .toml file
 * before host.reloadConfigs, and each check then reads both the accessor method and the matching
 * static field, with the client ones prefixed cl_. The crosshair is read through crosshair(), a
 * baked value that only changes on rebakeClient or an override.
 */
package ixvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.Host;

import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;

/** The config files are read, set, saved and read again. */
class TGConfigTest {

	private static void edit(Path file, String key, String value) throws IOException {
		String text = Files.readString(file);
		// In multiline mode the pattern matches a whole line that starts, after any indentation,
		// with the key and " = ". Group 1 keeps that prefix and only the rest of the line is
		// replaced, so passing 1.3 leaves a line ending in "= 1.3".
		Files.writeString(file, text.replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
	}

	@Test
	void accessorsAndTheirFieldFormsReturnTheFileValues() throws IOException {
		Host host = Host.start();
		edit(host.configDir.resolve("ixvono-common.toml"), "disableAutofeeder", "true");
		edit(host.configDir.resolve("ixvono-common.toml"), "plasmaReactorFEPerTick", "750");
		edit(host.configDir.resolve("ixvono-client.toml"), "lockSpeedFov", "true");
		edit(host.configDir.resolve("ixvono-client.toml"), "fixedSprintFov", "1.3");
		host.reloadConfigs();
		assertTrue(TGConfig.disableAutofeeder());
		assertTrue(TGConfig.disableAutofeeder);
		assertEquals(750, TGConfig.plasmaReactorFEPerTick());
		assertTrue(TGConfig.lockSpeedFov());
		assertTrue(TGConfig.cl_lockSpeedFov);
		assertEquals(1.3f, TGConfig.fixedSprintFov());
		assertEquals(1.3f, TGConfig.cl_fixedSprintFov);

		// Setting the values back to false shows the fields follow every reload, not just the
		// first.
		edit(host.configDir.resolve("ixvono-common.toml"), "disableAutofeeder", "false");
		edit(host.configDir.resolve("ixvono-client.toml"), "lockSpeedFov", "false");
		host.reloadConfigs();
		assertEquals(false, TGConfig.disableAutofeeder());
		assertEquals(false, TGConfig.disableAutofeeder);
		assertEquals(false, TGConfig.cl_lockSpeedFov);
	}

	@Test
	void aSetCrosshairIsLiveAfterTheRebakeAndSurvivesARestart() {
		Host host = Host.start();
		TGConfig.CROSSHAIR_GAP.set(4);
		TGConfig.rebakeClient();
		int before = TGConfig.crosshair().gap;
		// Picks 9, or 8 when the baked gap is already 9, so the new value always differs from the
		// baked one. The unchanged read below then proves crosshair() still returns the old bake.
		TGConfig.CROSSHAIR_GAP.set(before == 9 ? 8 : 9);
		assertEquals(before, TGConfig.crosshair().gap);
		TGConfig.rebakeClient();
		int set = TGConfig.crosshair().gap;
		assertTrue(set == 8 || set == 9);
		TGConfig.CROSSHAIR_COLOR.set("12AB34");
		TGConfig.CROSSHAIR_PRESET.set(TGCrosshairPreset.NEON);
		// Saving writes the set values to the client file, so the reload reads back the gap as
		// set, "12AB34" as rgb 0x12AB34, and NEON.
		TGConfig.CLIENT_SPEC.save();

		host.reloadConfigs();
		assertEquals(set, TGConfig.crosshair().gap);
		assertEquals(0x12AB34, TGConfig.crosshair().rgb);
		assertEquals(TGCrosshairPreset.NEON, TGConfig.CROSSHAIR_PRESET.get());
	}

	@Test
	void anOverrideShowsUntilTheNextRebake() {
		Host.start();
		TGCrosshairSettings dot = TGCrosshairPreset.DOT.settings();
		TGConfig.setCrosshairOverride(dot);
		assertSame(dot, TGConfig.crosshair());
		TGConfig.rebakeClient();
		assertEquals(TGConfig.CROSSHAIR_LENGTH.get(), TGConfig.crosshair().length);
		assertEquals(TGConfig.CROSSHAIR_LINES.get(), TGConfig.crosshair().lines);
	}
}
