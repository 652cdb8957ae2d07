/*
 * Holds one crosshair's look as twelve public fields and converts it to and from text codes.
 * Encoding goes through encodeValorant, a semicolon key/value profile string, or encodeTGX1, a
 * fixed thirteen-field native string; both read the fields directly. decode accepts any supported
 * text and tries the native format, base-57 share codes, console command lists and the profile
 * string in turn, returning the first non-null result. Every decoder builds a fresh instance from
 * the field defaults, overrides what its input supplies and finishes with clamp, so decoded values
 * always sit inside the MIN/MAX ranges.
 */
package ixvono.crosshair;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TGCrosshairSettings {

    /**
     * Native code prefix, matched without regard to case by decode and decodeTGX1.
     */
    public static final String CODE_MAGIC = "TGX1";
    /**
     * Split count of a native code: the magic plus twelve values; decodeTGX1 rejects any other
     * count.
     */
    public static final int CODE_FIELDS = 13;
    public static final char CODE_SEPARATOR = ';';

    /**
     * Inclusive bounds enforced by clamp; decoders may produce out-of-range values that clamp then
     * pins.
     */
    public static final int MIN_LENGTH = 0;
    public static final int MAX_LENGTH = 20;
    public static final int MIN_THICKNESS = 1;
    public static final int MAX_THICKNESS = 6;
    public static final int MIN_GAP = 0;
    public static final int MAX_GAP = 30;
    public static final int MIN_DOT_SIZE = 1;
    public static final int MAX_DOT_SIZE = 6;

    /**
     * Palette for the c key of the profile code: positions 0 to 7 are the indexes written and
     * read, while index 8 signals a custom hex colour in the u key instead.
     */
    public static final int[] VALORANT_COLORS = {
        0xFFFFFF, 0x00FF00, 0x7FFF00, 0xDFFF00,
        0xFFFF00, 0x00FFFF, 0xFF007F, 0xFF0000
    };

    /**
     * Palette for share-code and command colour indexes 0 to 4; index 5 selects explicit RGB
     * channels instead.
     */
    public static final int[] CS_COLORS = {
        0xFF3232, 0x32FA32, 0xFAFA32, 0x3232FA, 0x32FAFA
    };

    /**
     * Digit alphabet of share-code base-57 numbers: a character's position is its digit value, and
     * the string holds exactly 57 characters, matching the base in csCharsToBytes.
     */
    public static final String CS_DICTIONARY = "ABCDEFGHJKLMNOPQRSTUVWXYZabcdefhijkmnopqrstuvwxyz23456789";

    public boolean lines = true;
    public boolean dot = true;
    public boolean tStyle = false;
    public boolean outline = true;
    public boolean dynamic = true;

    public int length = 3;
    public int thickness = 1;
    public int gap = 0;
    public int dotSize = 1;

    /**
     * Colour as 0xRRGGBB with no alpha bits; opacity lives in alpha and outline darkness in
     * outlineAlpha, each 0 to 255.
     */
    public int rgb = 0xFFFFFF;
    public int alpha = 0xFF;
    public int outlineAlpha = 0x66;

    /**
     * Returns an independent instance with each of the twelve fields copied; encodeValorant clamps
     * such a copy so encoding never changes this object.
     */
    public TGCrosshairSettings copy() {
        TGCrosshairSettings c = new TGCrosshairSettings();
        c.lines = lines;
        c.dot = dot;
        c.tStyle = tStyle;
        c.outline = outline;
        c.dynamic = dynamic;
        c.length = length;
        c.thickness = thickness;
        c.gap = gap;
        c.dotSize = dotSize;
        c.rgb = rgb;
        c.alpha = alpha;
        c.outlineAlpha = outlineAlpha;
        return c;
    }

    /**
     * Pins each numeric field into its range in place and returns this for chaining; for example
     * alpha 300 becomes 255, gap -4 becomes 0, and rgb 0x1FF8000 keeps only 0xFF8000. Boolean
     * fields are left as they are.
     */
    public TGCrosshairSettings clamp() {
        this.length = clampInt(this.length, MIN_LENGTH, MAX_LENGTH);
        this.thickness = clampInt(this.thickness, MIN_THICKNESS, MAX_THICKNESS);
        this.gap = clampInt(this.gap, MIN_GAP, MAX_GAP);
        this.dotSize = clampInt(this.dotSize, MIN_DOT_SIZE, MAX_DOT_SIZE);
        this.rgb = this.rgb & 0xFFFFFF;
        this.alpha = clampInt(this.alpha, 0, 255);
        this.outlineAlpha = clampInt(this.outlineAlpha, 0, 255);
        return this;
    }

    /**
     * Packs alpha above the colour: alpha 0x80 with rgb 0x00FF00 gives 0x8000FF00. Only the low
     * eight bits of alpha are kept, so out-of-range values wrap unless clamped first.
     */
    public int argb() { return ((alpha & 0xFF) << 24) | (rgb & 0xFFFFFF); }

    /**
     * The outline colour is always black; only the alpha byte varies, e.g. outlineAlpha 0x66 gives
     * 0x66000000.
     */
    public int outlineArgb() { return (outlineAlpha & 0xFF) << 24; }

    /**
     * True when nothing would be drawn: no dot and either lines off or a length of zero or less.
     */
    public boolean isBlank() { return ((!lines || length <= 0) && !dot); }

    public String encode() { return encodeValorant(); }

    /**
     * Builds the profile string from a clamped copy; with the defaults the output is
     * 0;P;c;0;h;1;o;0.4;d;1;z;1;0b;1;0t;1;0l;3;0o;0;0a;1;0f;1;1b;0. tStyle has no key here, so it
     * is lost, and the outer line group is always written as off.
     */
    public String encodeValorant() {
        TGCrosshairSettings s = copy().clamp();
        StringBuilder sb = new StringBuilder(64);
        sb.append("0;P");
        // A palette match writes only the index; any other colour writes index 8 plus six
        // uppercase hex digits, e.g. 0xFF8000 gives c;8;u;FF8000.
        int colorIdx = -1;
        for (int i = 0; i < VALORANT_COLORS.length; i++) {
            if ((s.rgb & 0xFFFFFF) == VALORANT_COLORS[i]) { colorIdx = i; break; }
        }
        if (colorIdx >= 0) {
            sb.append(";c;").append(colorIdx);
        } else {
            sb.append(";c;8;u;").append(String.format(Locale.ROOT, "%06X", s.rgb & 0xFFFFFF));
        }
        if (s.outline) {
            sb.append(";h;1;o;").append(formatFloat(s.outlineAlpha / 255f));
        } else {
            sb.append(";h;0");
        }
        if (s.dot) {
            sb.append(";d;1;z;").append(s.dotSize);
            // Dot opacity is written only when below full; the line group below always writes its
            // own 0a.
            if (s.alpha < 255) sb.append(";a;").append(formatFloat(s.alpha / 255f));
        } else {
            sb.append(";d;0");
        }
        // Lines with zero length are written as off, matching decodeValorant, which turns lines
        // off when length is zero or less.
        if (s.lines && s.length > 0) {
            sb.append(";0b;1;0t;").append(s.thickness);
            sb.append(";0l;").append(s.length);
            sb.append(";0o;").append(s.gap);
            sb.append(";0a;").append(formatFloat(s.alpha / 255f));
            sb.append(";0f;").append(s.dynamic ? 1 : 0);
        } else {
            sb.append(";0b;0");
        }
        sb.append(";1b;0");
        return sb.toString();
    }

    /**
     * Writes every field in a fixed order without clamping, so decodeTGX1 reads back these same
     * values before its own clamp. Defaults give TGX1;1;1;0;1;1;3;1;0;1;FFFFFF;255;102.
     */
    public String encodeTGX1() {
        StringBuilder sb = new StringBuilder(48);
        sb.append(CODE_MAGIC);
        append(sb, lines ? 1 : 0);
        append(sb, dot ? 1 : 0);
        append(sb, tStyle ? 1 : 0);
        append(sb, outline ? 1 : 0);
        append(sb, dynamic ? 1 : 0);
        append(sb, length);
        append(sb, thickness);
        append(sb, gap);
        append(sb, dotSize);
        sb.append(CODE_SEPARATOR).append(String.format(Locale.ROOT, "%06X", rgb & 0xFFFFFF));
        append(sb, alpha);
        append(sb, outlineAlpha);
        return sb.toString();
    }

    private static void append(StringBuilder sb, int value) {
        sb.append(CODE_SEPARATOR).append(value);
    }

    /**
     * Shortens a 0..1 fraction: values within 0.001 of either end become 1 or 0, others get two
     * decimals with trailing zeros and a bare point removed, so 0.40 becomes 0.4 and 128/255
     * becomes 0.5.
     */
    private static String formatFloat(float f) {
        if (f >= 0.999f) return "1";
        if (f <= 0.001f) return "0";
        String s = String.format(Locale.ROOT, "%.2f", f);
        while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Returns null for null, blank or unrecognised input, after removing one layer of matching
     * double or single quotes. A failed parse falls through to the next format, ending with the
     * share-code and command parsers run without their prefix checks, so a bare 25-character share
     * code, or a command list naming none of the checked keys, can still decode.
     */
    public static TGCrosshairSettings decode(String code) {
        if (code == null) return null;
        String s = code.trim();
        if (s.length() >= 2) {
            char first = s.charAt(0), last = s.charAt(s.length() - 1);
            if ((first == '"' && last == '"') || (first == '\'' && last == '\'')) s = s.substring(1, s.length() - 1).trim();
        }
        if (s.isEmpty()) return null;

        // A prefix match alone is not enough: a malformed native code falls through to the other
        // formats.
        if (s.regionMatches(true, 0, CODE_MAGIC, 0, CODE_MAGIC.length())) {
            TGCrosshairSettings tg = decodeTGX1(s);
            if (tg != null) return tg;
        }

        if (isCsShareCode(s)) {
            TGCrosshairSettings cs = decodeCsShareCode(s);
            if (cs != null) return cs;
        }

        if (isCsCommands(s)) {
            TGCrosshairSettings csCmd = decodeCsCommands(s);
            if (csCmd != null) return csCmd;
        }

        TGCrosshairSettings val = decodeValorant(s);
        if (val != null) return val;

        TGCrosshairSettings fallbackCs = decodeCsShareCode(s);
        if (fallbackCs != null) return fallbackCs;

        TGCrosshairSettings fallbackCsCmd = decodeCsCommands(s);
        if (fallbackCsCmd != null) return fallbackCsCmd;

        return null;
    }

    /**
     * Reads key/value pairs from the primary section: tokens after a P marker, until an S or A
     * marker ends it; with no P, pairs start at the first token and a leading 0 header is skipped.
     * Keys are lower-cased and a later duplicate replaces the earlier value. Example:
     * 0;P;c;1;h;0;0l;4 yields c=1, h=0, 0l=4, giving rgb 0x00FF00, no outline, no dot and length
     * 4.
     */
    public static TGCrosshairSettings decodeValorant(String code) {
        if (code == null) return null;
        String s = code.trim();
        if (s.isEmpty()) return null;
        String[] parts = s.split(";");
        if (parts.length < 2) return null;

        boolean hasP = false;
        for (String p : parts) { if (p.trim().equals("P")) { hasP = true; break; } }

        Map<String, String> kv = new HashMap<>();
        boolean inPrimary = !hasP;
        for (int i = 0; i < parts.length; i++) {
            String token = parts[i].trim();
            if (token.isEmpty()) continue;
            if (token.equals("P")) { inPrimary = true; continue; }
            if (inPrimary && (token.equals("S") || token.equals("A"))) break;
            if (!inPrimary || (i == 0 && token.equals("0"))) continue;
            if (i + 1 < parts.length) {
                String val = parts[i + 1].trim();
                // When a marker sits where a value should be, the key is dropped without
                // advancing, so the marker is handled on the next pass.
                if (val.equals("S") || val.equals("A") || val.equals("P")) continue;
                kv.put(token.toLowerCase(Locale.ROOT), val);
                i++;
            }
        }
        if (kv.isEmpty()) return null;

        TGCrosshairSettings out = new TGCrosshairSettings();

        // An index outside 0..7 keeps white unless it is 8 with a u value; a u value with no c key
        // is also honoured.
        if (kv.containsKey("c")) {
            int cIdx = parseSafeInt(kv.get("c"), 0);
            if (cIdx >= 0 && cIdx < VALORANT_COLORS.length) {
                out.rgb = VALORANT_COLORS[cIdx];
            } else if (cIdx == 8 && kv.containsKey("u")) {
                out.rgb = parseHexColor(kv.get("u"), out.rgb);
            }
        } else if (kv.containsKey("u")) {
            out.rgb = parseHexColor(kv.get("u"), out.rgb);
        }

        // Outline defaults to on; an o opacity of 0.001 or less turns it off, otherwise it sets
        // outlineAlpha, e.g. 0.5 gives 128.
        boolean outlineEnabled = true;
        if (kv.containsKey("h")) outlineEnabled = !"0".equals(kv.get("h"));
        if (kv.containsKey("o")) {
            float op = parseSafeFloat(kv.get("o"), 1f);
            if (op <= 0.001f) outlineEnabled = false; else out.outlineAlpha = Math.round(op * 255f);
        }
        out.outline = outlineEnabled;
        if (!out.outline) out.outlineAlpha = 0;

        // The dot defaults to off here, unlike the field default, and dotSize is read even when
        // the dot stays off.
        boolean dotEnabled = false;
        if (kv.containsKey("d")) dotEnabled = "1".equals(kv.get("d"));
        out.dot = dotEnabled;
        if (kv.containsKey("z")) out.dotSize = parseSafeInt(kv.get("z"), 1);
        // The a opacity applies only with the dot on, and a line group's own opacity below
        // replaces it.
        if (dotEnabled && kv.containsKey("a")) out.alpha = Math.round(parseSafeFloat(kv.get("a"), 1f) * 255f);

        // Inner lines default to on and take precedence; the outer group's 1l, 1t, 1o and 1a keys
        // are read only when inner lines are off and 1b is 1.
        boolean innerLinesOn = true;
        if (kv.containsKey("0b")) innerLinesOn = !"0".equals(kv.get("0b"));
       
        boolean outerLinesOn = false;
        if (kv.containsKey("1b")) outerLinesOn = "1".equals(kv.get("1b"));

        if (innerLinesOn) {
            out.lines = true;
            if (kv.containsKey("0l")) out.length = parseSafeInt(kv.get("0l"), out.length);
            if (kv.containsKey("0t")) out.thickness = parseSafeInt(kv.get("0t"), out.thickness);
            if (kv.containsKey("0o")) out.gap = parseSafeInt(kv.get("0o"), out.gap);
            if (kv.containsKey("0a")) out.alpha = Math.round(parseSafeFloat(kv.get("0a"), 1f) * 255f);
        } else if (outerLinesOn) {
            out.lines = true;
            if (kv.containsKey("1l")) out.length = parseSafeInt(kv.get("1l"), out.length);
            if (kv.containsKey("1t")) out.thickness = parseSafeInt(kv.get("1t"), out.thickness);
            if (kv.containsKey("1o")) out.gap = parseSafeInt(kv.get("1o"), out.gap);
            if (kv.containsKey("1a")) out.alpha = Math.round(parseSafeFloat(kv.get("1a"), 1f) * 255f);
        } else {
            out.lines = false;
        }

        // Dynamic is set when any m or f flag of the three groups is 1, or when any of 0e, e, 1e,
        // 0s or 1s parses above zero; missing keys parse to 0 and do not count.
        boolean dyn = false;
        if (("1".equals(kv.get("m")) || "1".equals(kv.get("0m")) || "1".equals(kv.get("1m")) ||
             "1".equals(kv.get("f")) || "1".equals(kv.get("0f")) || "1".equals(kv.get("1f")))) dyn = true;
        if ((parseSafeFloat(kv.get("0e"), 0f) > 0f || parseSafeFloat(kv.get("e"), 0f) > 0f || parseSafeFloat(kv.get("1e"), 0f) > 0f || parseSafeFloat(kv.get("0s"), 0f) > 0f || parseSafeFloat(kv.get("1s"), 0f) > 0f)) dyn = true;
        out.dynamic = dyn;

        // A zero or negative length disables lines even when a group was switched on; clamp then
        // pins the remaining values.
        if (out.length <= 0) out.lines = false;
        return out.clamp();
    }

    /**
     * Reads the first six hex digits after an optional #, ignoring anything beyond, so FF8000AA
     * gives 0xFF8000; fewer than six digits or a non-hex character returns defaultRgb.
     */
    private static int parseHexColor(String hex, int defaultRgb) {
        if (hex == null) return defaultRgb;
        String h = hex.trim();
        if (h.startsWith("#")) h = h.substring(1);
        if (h.length() >= 6) {
            try { return Integer.parseInt(h.substring(0, 6), 16) & 0xFFFFFF; }
            catch (NumberFormatException e) { return defaultRgb; }
        }
        return defaultRgb;
    }

    /**
     * Recognises share codes by prefix alone, in any case, or by a CS prefix on a 46-character
     * string, which leaves a 44-character payload for the 32-byte form.
     */
    public static boolean isCsShareCode(String s) {
        if (s == null) return false;
        String clean = s.trim();
        String upper = clean.toUpperCase(Locale.ROOT);
        if (upper.startsWith("CSGO-") || upper.startsWith("CS-")) return true;
        if (upper.startsWith("CS") && clean.length() == 46) return true;
        return false;
    }

    /**
     * Picks the byte length from the text's shape: a prefixed code must have 25 characters once
     * the prefix and dashes are removed and gives 18 bytes; a 46-character CS string gives 32
     * bytes; a bare 25-character string gives 18 bytes. Any other shape, an unknown character or a
     * value too large returns null.
     */
    public static TGCrosshairSettings decodeCsShareCode(String code) {
        if (code == null) return null;
        String clean = code.trim();
        String upper = clean.toUpperCase(Locale.ROOT);
        byte[] bytes = null;
        if (upper.startsWith("CSGO-") || upper.startsWith("CS-")) {
            String payload = clean.replaceFirst("(?i)^CSGO-|^CS-", "").replace("-", "");
            if (payload.length() != 25) return null;
            bytes = csCharsToBytes(payload, 18);
        } else if (upper.startsWith("CS") && clean.length() == 46) {
            String payload = clean.substring(2);
            bytes = csCharsToBytes(payload, 32);
        } else if (clean.length() == 25) {
            bytes = csCharsToBytes(clean, 18);
        }
        if (bytes == null) return null;

        // Byte 0 must equal the low eight bits of the sum of all other bytes; e.g. if they add to
        // 300, byte 0 must be 44. Byte 1 then selects the layout decoder.
        int sum = 0;
        for (int i = 1; i < bytes.length; i++) sum += (bytes[i] & 0xFF);
        if ((bytes[0] & 0xFF) != (sum & 0xFF)) return null;

        int version = bytes[1] & 0xFF;
        if (bytes.length == 18) {
            if (version == 1) return decodeCsLegacyV1(bytes);
            if (version == 3) return decodeCsLegacyV3(bytes);
            if (version == 4) return decodeCsLegacyV4(bytes);
        } else if (bytes.length == 32) {
            if (version == 1) return decodeCs2ModernV1(bytes);
        }
        return null;
    }

    /**
     * Reads the characters as a base-57 number whose last character is the most significant digit,
     * then writes it big-endian, right-aligned and zero-padded into byteLength bytes.
     * BigInteger.toByteArray may add a leading zero sign byte, which is dropped before the length
     * check.
     */
    private static byte[] csCharsToBytes(String chars, int byteLength) {
        BigInteger big = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(57);
        for (int i = chars.length() - 1; i >= 0; i--) {
            char c = chars.charAt(i);
            int idx = CS_DICTIONARY.indexOf(c);
            if (idx < 0) return null;
            big = big.multiply(base).add(BigInteger.valueOf(idx));
        }
        byte[] raw = big.toByteArray();
        byte[] result = new byte[byteLength];
        
        int srcPos = 0;
        int len = raw.length;
        if (len > 0 && raw[0] == 0) { srcPos = 1; len--; }
        
        if (len > byteLength) return null;
        int destPos = byteLength - len;
        System.arraycopy(raw, srcPos, result, destPos, len);
        return result;
    }

    /**
     * Gap (signed), thickness and length are stored in tenths: a length byte of 35 gives 3.5,
     * rounded to 4, and a gap byte of -25 gives -2.5, rounded to -2 and raised to 0. Byte 10 holds
     * the colour index in bits 0 to 2 and the outline flag in bit 3; byte 13 holds the dot flag in
     * bit 4 and the style in bits 1 to 3. Styles 0, 1, 2 and 5 count as dynamic, alpha 0 becomes
     * full opacity, and outlineAlpha is only 255 or 0.
     */
    private static TGCrosshairSettings decodeCsLegacyV1(byte[] bytes) {
        TGCrosshairSettings out = new TGCrosshairSettings();
        float gap = bytes[2] / 10f;
        float outlineVal = (bytes[3] & 0xFF) / 2f;
        int red = bytes[4] & 0xFF, green = bytes[5] & 0xFF, blue = bytes[6] & 0xFF, alpha = bytes[7] & 0xFF;
        int color = bytes[10] & 0x07;
        boolean outlineEnabled = (bytes[10] & 8) == 8;
        float thickness = (bytes[12] & 0xFF) / 10f;
        boolean centerDotEnabled = (((bytes[13] >> 4) & 1) == 1);
        boolean tStyleEnabled = (((bytes[13] >> 4) & 8) == 8);
        int style = ((bytes[13] & 0xF) >> 1);
        float length = (bytes[14] & 0xFF) / 10f;

        out.lines = length > 0.05f;
        out.dot = centerDotEnabled;
        out.tStyle = tStyleEnabled;
        out.outline = outlineEnabled || outlineVal > 0.1f;
        out.dynamic = (style == 0 || style == 1 || style == 2 || style == 5);
        out.length = Math.max(0, Math.round(length));
        out.thickness = Math.max(1, Math.round(thickness));
        out.gap = Math.max(0, Math.round(gap));
        out.dotSize = Math.max(1, Math.round(thickness));
        out.alpha = alpha > 0 ? alpha : 0xFF;
        out.outlineAlpha = out.outline ? 0xFF : 0;

        // Explicit RGB is used only in mode 5. Otherwise a palette index is used, and 6 or 7 fall
        // through to the fixed default.
        if (color == 5) {
            out.rgb = (red << 16) | (green << 8) | blue;
        } else if (color >= 0 && color < CS_COLORS.length) {
            out.rgb = CS_COLORS[color];
        } else {
            out.rgb = 0x32FA32;
        }
        return out.clamp();
    }

    /**
     * Byte 2 packs style in its low nibble, outline 0x20, dot 0x40 and T-style 0x80. Gap is a
     * whole signed byte, so -3 becomes 0. Thickness is bits 23 to 27 of the little-endian int in
     * bytes 10 to 13, that is bit 7 of byte 12 plus the low four bits of byte 13; byte 12 = 0x80
     * and byte 13 = 0x01 give 3.
     */
    private static TGCrosshairSettings decodeCsLegacyV3(byte[] bytes) {
        TGCrosshairSettings out = new TGCrosshairSettings();
        int style = (bytes[2] & 0x0F);
        boolean outlineEnabled = ((bytes[2] & 0x20) == 0x20);
        boolean centerDotEnabled = ((bytes[2] & 0x40) == 0x40);
        boolean tStyleEnabled = ((bytes[2] & 0x80) == 0x80);
       
        int red = bytes[3] & 0xFF;
        int green = bytes[4] & 0xFF;
        int blue = bytes[5] & 0xFF;
        int alpha = bytes[6] & 0xFF;
        int gap = bytes[7];
        int length = bytes[8] & 0xFF;
       
        int bits = (bytes[10] & 0xFF) | ((bytes[11] & 0xFF) << 8) | ((bytes[12] & 0xFF) << 16) | ((bytes[13] & 0xFF) << 24);
        int thickness = (bits >> 23) & 0x1F;

        out.lines = length > 0;
        out.dot = centerDotEnabled;
        out.tStyle = tStyleEnabled;
        out.outline = outlineEnabled;
        out.dynamic = (style == 0 || style == 1 || style == 2 || style == 5);
        out.length = Math.max(0, length);
        out.thickness = Math.max(1, thickness);
        out.gap = Math.max(0, gap);
        out.dotSize = Math.max(1, thickness);
        out.rgb = (red << 16) | (green << 8) | blue;
        out.alpha = alpha > 0 ? alpha : 0xFF;
        out.outlineAlpha = out.outline ? 0xFF : 0;
        return out.clamp();
    }

    /**
     * Same layout as V3 except the outline, which comes from bits 4 and 5 of byte 13 and is on for
     * any non-zero mode.
     */
    private static TGCrosshairSettings decodeCsLegacyV4(byte[] bytes) {
        TGCrosshairSettings out = decodeCsLegacyV3(bytes);
        if (out == null) return null;
        int outlineMode = (bytes[13] >> 4) & 0x03;
        out.outline = outlineMode > 0;
        out.outlineAlpha = out.outline ? 0xFF : 0;
        return out.clamp();
    }

    /**
     * Byte 4 holds style (low five bits), dot 0x40 and T-style 0x80; byte 13 splits into outline
     * mode (top two bits) and thickness (low six). Gap is a little-endian signed 16-bit value, so
     * bytes 0xFE, 0xFF give -2 and then 0. A stored outline alpha of 0 with the outline on becomes
     * full opacity.
     */
    private static TGCrosshairSettings decodeCs2ModernV1(byte[] bytes) {
        TGCrosshairSettings out = new TGCrosshairSettings();
        int style = bytes[4] & 0x1F;
        boolean centerDotEnabled = (bytes[4] & 0x40) == 0x40;
        boolean tStyleEnabled = (bytes[4] & 0x80) == 0x80;
        int outlineMode = (bytes[13] & 0xFF) >>> 6;
        int thickness = bytes[13] & 0x3F;
        int red = bytes[5] & 0xFF;
        int green = bytes[6] & 0xFF;
        int blue = bytes[7] & 0xFF;
        int alpha = bytes[8] & 0xFF;
        int outlineAlpha = bytes[12] & 0xFF;
        short gap = (short) ((bytes[14] & 0xFF) | ((bytes[15] & 0xFF) << 8));
        int length = bytes[16] & 0xFF;

        out.lines = length > 0;
        out.dot = centerDotEnabled;
        out.tStyle = tStyleEnabled;
        out.outline = outlineMode > 0;
        out.dynamic = (style == 0 || style == 1 || style == 2 || style == 5);
        out.length = Math.max(0, length);
        out.thickness = Math.max(1, thickness);
        out.gap = Math.max(0, gap);
        out.dotSize = Math.max(1, thickness);
        out.rgb = (red << 16) | (green << 8) | blue;
        out.alpha = alpha > 0 ? alpha : 0xFF;
        out.outlineAlpha = out.outline ? (outlineAlpha > 0 ? outlineAlpha : 0xFF) : 0;
        return out.clamp();
    }

    /**
     * Any occurrence of these substrings, in any case and even inside other text, counts as a
     * command list.
     */
    public static boolean isCsCommands(String s) {
        if (s == null) return false;
        String lower = s.toLowerCase(Locale.ROOT);
        return lower.contains("cl_crosshair") || lower.contains("crosshairsize") || lower.contains("crosshairgap");
    }

    /**
     * Splits on semicolons and line breaks, skips blank, // and # lines, and takes each key up to
     * the first whitespace or =, so cl_crosshairsize 2.5, cl_crosshairsize=2.5 and
     * cl_crosshairsize = "2.5" give the same pair. A later duplicate key wins. Each setting is
     * looked up with and without the cl_ prefix, the cl_ form taking precedence; absent settings
     * keep their defaults.
     */
    public static TGCrosshairSettings decodeCsCommands(String s) {
        if (s == null) return null;
        String[] lines = s.split("[;\\r\\n]+");
        Map<String, String> map = new HashMap<>();
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("//") || trimmed.startsWith("#")) continue;
           
            int sep = -1;
            for (int i = 0; i < trimmed.length(); i++) {
                char c = trimmed.charAt(i);
                if (Character.isWhitespace(c) || c == '=') { sep = i; break; }
            }
            // A line starting with = leaves no key, and a line with no separator has no value;
            // both are skipped.
            if (sep > 0) {
                String key = trimmed.substring(0, sep).trim().toLowerCase(Locale.ROOT);
                String val = trimmed.substring(sep + 1).trim();
                if (val.startsWith("=")) val = val.substring(1).trim();
                if (val.length() >= 2 && ((val.startsWith("\"") && val.endsWith("\"")) || (val.startsWith("'") && val.endsWith("'")))) {
                    val = val.substring(1, val.length() - 1).trim();
                }
                if (!key.isEmpty() && !val.isEmpty()) map.put(key, val);
            }
        }
        if (map.isEmpty()) return null;

        TGCrosshairSettings out = new TGCrosshairSettings();

        // Size rounds to the nearest whole length, e.g. 2.5 gives 3, and a size under 0.5 turns
        // the lines off.
        if (map.containsKey("cl_crosshairsize") || map.containsKey("crosshairsize")) {
            float size = parseSafeFloat(getAny(map, "cl_crosshairsize", "crosshairsize"), 3f);
            out.length = Math.max(0, Math.round(size));
            out.lines = out.length > 0;
        }
        // Thickness also sets dotSize, as this format has no separate dot size.
        if (map.containsKey("cl_crosshairthickness") || map.containsKey("crosshairthickness")) {
            float th = parseSafeFloat(getAny(map, "cl_crosshairthickness", "crosshairthickness"), 1f);
            out.thickness = Math.max(1, Math.round(th));
            out.dotSize = out.thickness;
        }
        if (map.containsKey("cl_crosshairgap") || map.containsKey("crosshairgap")) {
            float g = parseSafeFloat(getAny(map, "cl_crosshairgap", "crosshairgap"), 0f);
            out.gap = Math.max(0, Math.round(g));
        }
        if (map.containsKey("cl_crosshairdot") || map.containsKey("crosshairdot")) {
            out.dot = parseSafeBool(getAny(map, "cl_crosshairdot", "crosshairdot"));
        }
        if (map.containsKey("cl_crosshair_t") || map.containsKey("crosshair_t")) {
            out.tStyle = parseSafeBool(getAny(map, "cl_crosshair_t", "crosshair_t"));
        }
        if (map.containsKey("cl_crosshair_drawoutline") || map.containsKey("cl_crosshairdrawoutline") || map.containsKey("crosshair_drawoutline") || map.containsKey("crosshairdrawoutline")) {
            out.outline = parseSafeBool(getAny(map, "cl_crosshair_drawoutline", "cl_crosshairdrawoutline", "crosshair_drawoutline", "crosshairdrawoutline"));
            out.outlineAlpha = out.outline ? 0xFF : 0x00;
        }

        // With usealpha off, opacity is forced to full whatever alpha says; with it on, alpha is
        // truncated rather than rounded, so 200.9 gives 200, and kept within 0 to 255.
        boolean useAlpha = true;
        if (map.containsKey("cl_crosshairusealpha") || map.containsKey("crosshairusealpha")) {
            useAlpha = parseSafeBool(getAny(map, "cl_crosshairusealpha", "crosshairusealpha"));
        }
        if (useAlpha && (map.containsKey("cl_crosshairalpha") || map.containsKey("crosshairalpha"))) {
            out.alpha = Math.max(0, Math.min(255, (int) parseSafeFloat(getAny(map, "cl_crosshairalpha", "crosshairalpha"), 255f)));
        } else if (!useAlpha) {
            out.alpha = 0xFF;
        }

        // Style numbers 0, 1, 2 and 5 count as dynamic; any other value, including unparsable text
        // that defaults to 4, makes it static.
        if (map.containsKey("cl_crosshairstyle") || map.containsKey("crosshairstyle")) {
            int st = parseSafeInt(getAny(map, "cl_crosshairstyle", "crosshairstyle"), 4);
            out.dynamic = (st == 0 || st == 1 || st == 2 || st == 5);
        }

        // -1 marks a channel as absent.
        int r = -1, g = -1, b = -1;
        if (map.containsKey("cl_crosshaircolor_r") || map.containsKey("crosshaircolor_r")) {
            r = parseSafeInt(getAny(map, "cl_crosshaircolor_r", "crosshaircolor_r"), 0xFF);
        }
        if (map.containsKey("cl_crosshaircolor_g") || map.containsKey("crosshaircolor_g")) {
            g = parseSafeInt(getAny(map, "cl_crosshaircolor_g", "crosshaircolor_g"), 0xFF);
        }
        if (map.containsKey("cl_crosshaircolor_b") || map.containsKey("crosshaircolor_b")) {
            b = parseSafeInt(getAny(map, "cl_crosshaircolor_b", "crosshaircolor_b"), 0xFF);
        }
        // Explicit RGB is used only with colour index 5 (custom) or no index, and only when all
        // three channels are given; each is masked to 8 bits, so 300 becomes 44. Otherwise the
        // palette index is used.
        boolean hasIndex = map.containsKey("cl_crosshaircolor") || map.containsKey("crosshaircolor");
        // Unparsable index text defaults to index 1; index 5 without all three channels, or an
        // index outside 0..4, leaves rgb at its white default.
        int cIdx = hasIndex ? parseSafeInt(getAny(map, "cl_crosshaircolor", "crosshaircolor"), 1) : 5;
        if (cIdx == 5 && r >= 0 && g >= 0 && b >= 0) {
            out.rgb = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
        } else if (cIdx >= 0 && cIdx < CS_COLORS.length) {
            out.rgb = CS_COLORS[cIdx];
        }

        return out.clamp();
    }

    /**
     * Returns the value of the first key present, so callers list the cl_ spelling first to give
     * it precedence; null when none is present.
     */
    private static String getAny(Map<String, String> map, String... keys) {
        for (String k : keys) {
            String val = map.get(k);
            if (val != null) return val;
        }
        return null;
    }

    /**
     * Splits with a negative limit so trailing empty fields are kept and counted. Any field that
     * fails to parse, including an empty one, makes the whole code null rather than a partial
     * result. Values are clamped after parsing, so a length field of 99 yields 20.
     */
    public static TGCrosshairSettings decodeTGX1(String s) {
        String[] parts = s.split(String.valueOf(CODE_SEPARATOR), -1);
        if (parts.length != CODE_FIELDS) return null;
        if (!CODE_MAGIC.equalsIgnoreCase(parts[0].trim())) return null;
        try {
            TGCrosshairSettings out = new TGCrosshairSettings();
            out.lines = parseBool(parts[1]);
            out.dot = parseBool(parts[2]);
            out.tStyle = parseBool(parts[3]);
            out.outline = parseBool(parts[4]);
            out.dynamic = parseBool(parts[5]);
            out.length = Integer.parseInt(parts[6].trim());
            out.thickness = Integer.parseInt(parts[7].trim());
            out.gap = Integer.parseInt(parts[8].trim());
            out.dotSize = Integer.parseInt(parts[9].trim());
            out.rgb = parseColor(parts[10]);
            out.alpha = Integer.parseInt(parts[11].trim());
            out.outlineAlpha = Integer.parseInt(parts[12].trim());
            return out.clamp();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Strict six-digit hex parse after an optional #; unlike parseHexColor it throws
     * NumberFormatException instead of falling back, which decodeTGX1 turns into null.
     */
    public static int parseColor(String hex) {
        String h = hex == null ? "" : hex.trim();
        if (h.startsWith("#")) h = h.substring(1);
        if (h.length() != 6) throw new NumberFormatException("expected 6 hex digits, got '" + hex + "'");
        return Integer.parseInt(h, 16) & 0xFFFFFF;
    }

    /**
     * Strict flag parse: only 1, 0, true or false in any case are accepted; anything else throws.
     */
    private static boolean parseBool(String v) {
        String t = v.trim();
        if (t.equals("1") || t.equalsIgnoreCase("true")) return true;
        if (t.equals("0") || t.equalsIgnoreCase("false")) return false;
        throw new NumberFormatException("expected 0/1, got '" + v + "'");
    }

    /**
     * Lenient flag: only 1 or true in any case mean on; everything else, null included, is off.
     */
    private static boolean parseSafeBool(String v) {
        if (v == null) return false;
        String t = v.trim();
        return t.equals("1") || t.equalsIgnoreCase("true");
    }

    /**
     * Parses through double so decimals round, e.g. 2.6 gives 3 and 2.4 gives 2; null or
     * unparsable text returns def.
     */
    private static int parseSafeInt(String v, int def) {
        if (v == null) return def;
        try { return (int) Math.round(Double.parseDouble(v.trim())); } catch (Exception e) { return def; }
    }

    /**
     * Returns def for null or unparsable text.
     */
    private static float parseSafeFloat(String v, float def) {
        if (v == null) return def;
        try { return Float.parseFloat(v.trim()); } catch (Exception e) { return def; }
    }

    /**
     * Expects min no greater than max; callers pass the class bounds or 0 and 255.
     */
    private static int clampInt(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    /**
     * Prints the profile string, so tStyle does not appear in the text.
     */
    @Override public String toString() { return encode(); }
}
