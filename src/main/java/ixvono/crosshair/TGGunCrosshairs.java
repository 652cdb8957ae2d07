/*
 * Holds a fixed table from gun name to crosshair style, filled once when the class loads. styleFor
 * lower-cases the name before looking it up, so the table keys have to stay lowercase to be found.
 * A missing or null name yields GUN_DYNAMIC.
 */
package ixvono.crosshair;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Per-gun crosshair registry: maps a gun's weapon name to the {@link EnumCrosshairStyle} drawn for
 * it. Unregistered guns fall back to {@link EnumCrosshairStyle#GUN_DYNAMIC}.
 */
public final class TGGunCrosshairs {

    /**
     * Only the static block below writes to this map, through put, so lookups later on see a fixed
     * set of entries.
     */
    private static final Map<String, EnumCrosshairStyle> STYLES = new HashMap<>();
    static {
        put("handcannon", EnumCrosshairStyle.QUAD_NO_CORNERS);
        put("flamethrower", EnumCrosshairStyle.QUAD_NO_CORNERS);
        put("biogun", EnumCrosshairStyle.QUAD_NO_CORNERS);
        put("grenadelauncher", EnumCrosshairStyle.QUAD_NO_CORNERS);
        put("sonicshotgun", EnumCrosshairStyle.QUAD_NO_CORNERS);

        put("sawedoff", EnumCrosshairStyle.FOUR_PARTS);
        put("combatshotgun", EnumCrosshairStyle.FOUR_PARTS);
        put("scatterbeamrifle", EnumCrosshairStyle.FOUR_PARTS);

        put("alienblaster", EnumCrosshairStyle.FOUR_PARTS_SPIKED);
        put("netherblaster", EnumCrosshairStyle.FOUR_PARTS_SPIKED);

        put("rocketlauncher", EnumCrosshairStyle.QUAD_CORNERS_DOT);
        put("guidedmissilelauncher", EnumCrosshairStyle.QUAD_CORNERS_DOT);

        put("pdw", EnumCrosshairStyle.HORIZONTAL_TWO_PART);
        put("pulserifle", EnumCrosshairStyle.HORIZONTAL_TWO_PART);
        put("lasergun", EnumCrosshairStyle.HORIZONTAL_TWO_PART);
        put("blasterrifle", EnumCrosshairStyle.HORIZONTAL_TWO_PART);
        put("mibgun", EnumCrosshairStyle.HORIZONTAL_TWO_PART);
        put("laserpistol", EnumCrosshairStyle.HORIZONTAL_TWO_PART);

        put("teslagun", EnumCrosshairStyle.HORIZONTAL_TWO_PART_E);
        put("gaussrifle", EnumCrosshairStyle.HORIZONTAL_TWO_PART_LARGE);

        put("nucleardeathray", EnumCrosshairStyle.TRI);
        put("tfg", EnumCrosshairStyle.TRI_INV);
    }

    /**
     * Repeated names are not rejected; a second put for the same name replaces the earlier style.
     */
    private static void put(String gunName, EnumCrosshairStyle style) {
        STYLES.put(gunName, style);
    }

    private TGGunCrosshairs() {
    }

    /** The crosshair style for the gun with the given weapon name, or {@link EnumCrosshairStyle#GUN_DYNAMIC} if unregistered. */
    public static EnumCrosshairStyle styleFor(String gunName) {
        if (gunName == null) {
            return EnumCrosshairStyle.GUN_DYNAMIC;
        }
        // Locale.ROOT makes lower-casing the same whatever the user's locale, so "PDW" and "Pdw"
        // both become "pdw" and find HORIZONTAL_TWO_PART.
        EnumCrosshairStyle style = STYLES.get(gunName.toLowerCase(Locale.ROOT));
        return style != null ? style : EnumCrosshairStyle.GUN_DYNAMIC;
    }
}
