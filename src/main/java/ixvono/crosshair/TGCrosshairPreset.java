package ixvono.crosshair;

/**
 * Curated crosshair presets. Each entry just builds a {@link TGCrosshairSettings} with the handful
 * of fields that define it.
 */
public enum TGCrosshairPreset {

    IXVONO {
        // IXVONO and CUSTOM both return the bare defaults, so they produce identical settings
        // and identical codes.
        @Override public TGCrosshairSettings settings() { return base(); }
    },

    DOT {
        @Override public TGCrosshairSettings settings() {
            // Every call starts from a new object, so a caller changing the result never alters
            // the preset itself.
            TGCrosshairSettings s = base();
            s.lines = false;
            s.dot = true; s.dotSize = 2;
            s.dynamic = false;
            return s;
        }
    },

    CLASSIC {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.dot = false;
            s.length = 5; s.gap = 2;
            return s;
        }
    },

    PRECISION {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.length = 7; s.thickness = 1; s.gap = 2;
            s.dot = true; s.dotSize = 1;
            s.dynamic = false;
            s.rgb = 0x33E5FF;
            return s;
        }
    },

    T_SHAPE {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.tStyle = true;
            s.dot = false;
            s.length = 5; s.thickness = 2; s.gap = 3;
            s.dynamic = false;
            return s;
        }
    },

    THICK {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.length = 5; s.thickness = 3; s.gap = 4;
            s.dotSize = 2;
            return s;
        }
    },

    NEON {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.length = 4; s.thickness = 2; s.gap = 1;
            s.dotSize = 1;
            s.rgb = 0x33FF33; // electric green
            s.outlineAlpha = 170;
            return s;
        }
    },

    MINIMAL {
        @Override public TGCrosshairSettings settings() {
            TGCrosshairSettings s = base();
            s.lines = false;
            s.dotSize = 1;
            s.outline = false;
            s.dynamic = false;
            s.alpha = 170;
            return s;
        }
    },

    /** Pure starting point - the bare defaults. */
    CUSTOM {
        @Override public TGCrosshairSettings settings() { return base(); }
    };

    /** Fresh settings for this preset (a copy the caller may freely mutate). */
    public abstract TGCrosshairSettings settings();

    /** The encoded code for this preset. */
    public String code() {
        // This builds and encodes new settings on every call. The resulting code therefore tracks
        // whatever defaults TGCrosshairSettings currently has.
        return settings().encode();
    }

    /** The defaults every preset starts from. */
    private static TGCrosshairSettings base() {
        return new TGCrosshairSettings();
    }

    /** Looks a preset up by name (case-insensitive); returns {@code null} if it isn't one. */
    public static TGCrosshairPreset byName(String name) {
        if (name == null) return null;
        for (TGCrosshairPreset p : values()) {
            // Surrounding whitespace is trimmed before comparing, so " dot " finds DOT. An empty
            // or blank name matches no constant and returns null. When names tie, the first in
            // declaration order wins.
            if (p.name().equalsIgnoreCase(name.trim())) return p;
        }
        return null;
    }
}
