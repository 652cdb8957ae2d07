/*
 * Checks how crosshair share codes decode into TGCrosshairSettings and encode back. Each preset's
 * code must survive a decode and an encode unchanged, and malformed input must decode to null. The
 * console, key and value, and TGX1 formats are checked to clamp out-of-range values to the
 * settings' limits. v1Code builds legacy codes by hand, so the palette colour rule can be checked
 * for both the console and the v1 formats.
 */
package ixvono.crosshair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Crosshair share codes. */
class TGCrosshairSettingsTest {

	@BeforeAll
	static void start() {
		// The settings code runs with the shared Host started, once for all tests here.
		Host.start();
	}

	@Test
	void everyPresetsShareCodeDecodesBackToItsSettings() {
		for (TGCrosshairPreset preset : TGCrosshairPreset.values()) {
			TGCrosshairSettings s = preset.settings();
			String code = preset.code();
			TGCrosshairSettings back = TGCrosshairSettings.decode(code);
			assertNotNull(back, preset.name());
			String at = preset + " " + code;
			assertEquals(s.lines, back.lines, at);
			assertEquals(s.dot, back.dot, at);
			assertEquals(s.outline, back.outline, at);
			assertEquals(s.dynamic, back.dynamic, at);
			assertEquals(s.length, back.length, at);
			assertEquals(s.thickness, back.thickness, at);
			assertEquals(s.gap, back.gap, at);
			assertEquals(s.dotSize, back.dotSize, at);
			assertEquals(s.rgb, back.rgb, at);
			// opacities travel with two decimals; an outline that is off has none
			assertEquals(s.alpha, back.alpha, 1, at);
			assertEquals(s.outline ? s.outlineAlpha : 0, back.outlineAlpha, 1, at);
			// Re-encoding must give the very same string, not just equal fields.
			assertEquals(code, back.encode(), at);

			// The TGX1 form must be stable: encoding, decoding and encoding again give the same
			// text.
			assertEquals(s.encodeTGX1(), TGCrosshairSettings.decode(s.encodeTGX1()).encodeTGX1(), at);
		}
	}

	@Test
	void blankOrBrokenCodesAreRefused() {
		assertNull(TGCrosshairSettings.decode(null));
		assertNull(TGCrosshairSettings.decode("   "));
		assertNull(TGCrosshairSettings.decode("\"\""));
		assertNull(TGCrosshairSettings.decode("nothing"));
		// a TGX1 code with a field missing is no TGX1 code, and no other format takes it
		assertNull(TGCrosshairSettings.decodeTGX1("TGX1;1;1;0;1;1;3;1;0;1;FFFFFF;255"));
	}

	@Test
	void eachFormatDecodesToClampedSettings() {
		// Size 50 and thickness 9 lie above their ranges and the gap of -4 below its range; each
		// lands on its bound.
		TGCrosshairSettings cmd = TGCrosshairSettings.decode("cl_crosshairsize 50; cl_crosshairgap -4; cl_crosshairthickness 9");
		assertEquals(TGCrosshairSettings.MAX_LENGTH, cmd.length);
		assertEquals(TGCrosshairSettings.MIN_GAP, cmd.gap);
		assertEquals(TGCrosshairSettings.MAX_THICKNESS, cmd.thickness);

		TGCrosshairSettings val = TGCrosshairSettings.decode("0;P;c;8;u;FF8800FF;d;1;z;12;0l;40;0o;99");
		// The colour value has eight hex digits; only the first six become rgb.
		assertEquals(0xFF8800, val.rgb);
		assertEquals(TGCrosshairSettings.MAX_DOT_SIZE, val.dotSize);
		assertEquals(TGCrosshairSettings.MAX_LENGTH, val.length);
		assertEquals(TGCrosshairSettings.MAX_GAP, val.gap);

		// The lowercase prefix and the # before the colour are accepted; 300 clamps to 255, -1 to
		// 0, and the gap of -5 comes out as 0.
		TGCrosshairSettings tg = TGCrosshairSettings.decode("tgx1;1;0;1;1;0;99;0;-5;1;#00ff00;300;-1");
		assertTrue(tg.tStyle);
		assertEquals(TGCrosshairSettings.MAX_LENGTH, tg.length);
		assertEquals(TGCrosshairSettings.MIN_THICKNESS, tg.thickness);
		assertEquals(0, tg.gap);
		assertEquals(0x00FF00, tg.rgb);
		assertEquals(255, tg.alpha);
		assertEquals(0, tg.outlineAlpha);
	}

	/** A legacy v1 share code of bytes 1 on, with the checksum in byte 0: base 57, least significant digit first. */
	private static String v1Code(int... tail) {
		// Byte 0 holds the checksum and bytes 1 to 17 the given values, so at most 17 values fit;
		// unused bytes stay zero.
		byte[] bytes = new byte[18];
		int sum = 0;
		for (int i = 0; i < tail.length; i++) {
			bytes[i + 1] = (byte) tail[i];
			sum += tail[i];
		}
		// The sum keeps only its low 8 bits; for the codes below, 313 becomes 57.
		bytes[0] = (byte) sum;
		// The bytes are read as one unsigned big-endian number, so byte 0 is the most significant.
		BigInteger big = new BigInteger(1, bytes);
		StringBuilder code = new StringBuilder("CSGO-");
		// Twenty-five base-57 digits, each mapped through CS_DICTIONARY, least significant first.
		for (int i = 0; i < 25; i++) {
			BigInteger[] digit = big.divideAndRemainder(BigInteger.valueOf(57));
			code.append(TGCrosshairSettings.CS_DICTIONARY.charAt(digit[1].intValue()));
			big = digit[0];
		}
		return code.toString();
	}

	@Test
	void aPaletteColourWinsOverStoredRgbUnlessTheColourIsCustom() {
		// console: index 2 (yellow) with the channels listed, as exported configs do; 5 is custom
		String rgb = "; cl_crosshaircolor_r 10; cl_crosshaircolor_g 20; cl_crosshaircolor_b 30";
		assertEquals(TGCrosshairSettings.CS_COLORS[2], TGCrosshairSettings.decode("cl_crosshaircolor 2" + rgb).rgb);
		// Colour index 5 leaves the listed channels in charge: 10, 20 and 30 make 0x0A141E.
		assertEquals(0x0A141E, TGCrosshairSettings.decode("cl_crosshaircolor 5" + rgb).rgb);
		// Cutting the leading "; " leaves channels with no palette index, and these also give the
		// stored rgb.
		assertEquals(0x0A141E, TGCrosshairSettings.decode(rgb.substring(2)).rgb);
		// legacy v1: version, gap, outline, red, green, blue, alpha, -, -, colour mode, -, thickness, -, length
		assertEquals(TGCrosshairSettings.CS_COLORS[2], TGCrosshairSettings.decode(v1Code(1, 10, 0, 10, 20, 30, 200, 0, 0, 2, 0, 10, 0, 30)).rgb);
		assertEquals(0x0A141E, TGCrosshairSettings.decode(v1Code(1, 10, 0, 10, 20, 30, 200, 0, 0, 5, 0, 10, 0, 30)).rgb);
	}
}
