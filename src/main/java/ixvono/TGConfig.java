/*
 * Defines two Forge config specs in one static block. The common spec has machine and player
 * sections; the client spec has hud, effects, fov, sound and crosshair sections. The value handles
 * are kept in static fields. The mod's constructor registers both specs and adds onConfigEvent to
 * the mod bus. On each load or reload that listener copies the autofeeder flag for the common
 * spec, or, for the client spec, rebuilds the FOV fields and the crosshair through rebakeClient().
 * Callers read most values through the small accessors, and the crosshair through crosshair(),
 * where an override set by setCrosshairOverride() wins until the next rebake.
 */
package ixvono;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;

/**
 * The mod's two config files: the common one (ixvono-common.toml, for the server admin) and the
 * client one (ixvono-client.toml). The accessors read the live values. A few client values are
 * also baked into fields, which {@link #rebakeClient()} refreshes after a value is set.
 */
public final class TGConfig {

	/**
	 * A holder only; it is never instantiated.
	 */
	private TGConfig() {
	}

	/**
	 * Both specs are built near the end of the static block; Ixvono registers COMMON_SPEC as the
	 * common config and CLIENT_SPEC as the client config.
	 */
	public static final ForgeConfigSpec COMMON_SPEC;
	public static final ForgeConfigSpec CLIENT_SPEC;

	/**
	 * The private handles are read through accessors, while the sound and crosshair handles below
	 * are public so other classes can read them directly.
	 */
	private static final ForgeConfigSpec.BooleanValue MACHINES_NEED_NO_POWER;
	private static final ForgeConfigSpec.IntValue COMBUSTION_GENERATOR_FE_PER_TICK;
	private static final ForgeConfigSpec.IntValue PLASMA_REACTOR_FE_PER_TICK;
	private static final ForgeConfigSpec.BooleanValue LIMIT_UNSAFE_MODE_TO_OP;
	private static final ForgeConfigSpec.DoubleValue SHIELD_WEAR_MULTIPLIER;
	private static final ForgeConfigSpec.BooleanValue DISABLE_AUTOFEEDER;
	private static final ForgeConfigSpec.BooleanValue ENABLE_RADIATION;

	private static final ForgeConfigSpec.BooleanValue SHOW_GEAR_HUD;
	private static final ForgeConfigSpec.BooleanValue ENABLE_DEATH_FX;
	private static final ForgeConfigSpec.BooleanValue ENABLE_GORE_DEATH_FX;
	private static final ForgeConfigSpec.BooleanValue LOCK_SPEED_FOV;
	private static final ForgeConfigSpec.DoubleValue FIXED_SPRINT_FOV;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_MASTER;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_GUN_FIRE;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_GUN_RELOAD;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_IMPACT;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_MACHINE;
	public static final ForgeConfigSpec.DoubleValue SOUND_VOL_PLAYER_EFFECT;

	public static final ForgeConfigSpec.EnumValue<TGCrosshairPreset> CROSSHAIR_PRESET;
	public static final ForgeConfigSpec.ConfigValue<String> CROSSHAIR_CODE;
	public static final ForgeConfigSpec.BooleanValue CROSSHAIR_LINES;
	public static final ForgeConfigSpec.BooleanValue CROSSHAIR_DOT;
	public static final ForgeConfigSpec.BooleanValue CROSSHAIR_T_STYLE;
	public static final ForgeConfigSpec.BooleanValue CROSSHAIR_OUTLINE;
	public static final ForgeConfigSpec.BooleanValue CROSSHAIR_DYNAMIC;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_LENGTH;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_THICKNESS;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_GAP;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_DOT_SIZE;
	public static final ForgeConfigSpec.ConfigValue<String> CROSSHAIR_COLOR;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_OPACITY;
	public static final ForgeConfigSpec.IntValue CROSSHAIR_OUTLINE_OPACITY;

	/** Field form of {@link #disableAutofeeder()}, refreshed when the common config loads. */
	public static boolean disableAutofeeder;
	/** Field form of {@link #lockSpeedFov()}, refreshed by {@link #rebakeClient()}. */
	public static boolean cl_lockSpeedFov;
	/** Field form of {@link #fixedSprintFov()}, refreshed by {@link #rebakeClient()}. */
	public static float cl_fixedSprintFov;

	/** The crosshair baked from the config values. */
	private static TGCrosshairSettings crosshair;
	/** An unsaved crosshair shown in place of the baked one, until the next rebake. */
	private static TGCrosshairSettings crosshairOverride;

	static {
		// Each push opens a section and its pop closes it, so keys land under paths such as
		// machines.machinesNeedNoPower. An unmatched push would nest every later key inside that
		// section.
		ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
		common.push("machines");
		MACHINES_NEED_NO_POWER = common.comment("Machines work without energy.")
				.define("machinesNeedNoPower", false);
		// defineInRange keeps the value between 1 and 1_000_000 FE per tick, with 30 as the
		// default; a file value outside that range is corrected when the config loads.
		COMBUSTION_GENERATOR_FE_PER_TICK = common.comment("FE per tick made by a burning combustion generator.")
				.defineInRange("combustionGeneratorFEPerTick", 30, 1, 1_000_000);
		PLASMA_REACTOR_FE_PER_TICK = common.comment("FE per tick made by a working plasma reactor.")
				.defineInRange("plasmaReactorFEPerTick", 1000, 1, 1_000_000);
		common.pop();
		common.push("player");
		LIMIT_UNSAFE_MODE_TO_OP = common.comment("Only operators may turn the gun safemode off.")
				.define("limitUnsafeModeToOP", false);
		// Accepts 0 to 100, defaulting to 1.0; by the description, 2.0 doubles the wear and 0
		// removes it.
		SHIELD_WEAR_MULTIPLIER = common.comment("Scales the durability a shield loses per blocked hit.")
				.defineInRange("shieldWearMultiplier", 1.0, 0.0, 100.0);
		DISABLE_AUTOFEEDER = common.comment("Players are not fed from the food slots of the Ixvono inventory.")
				.define("disableAutofeeder", false);
		ENABLE_RADIATION = common.comment("Radioactive items irradiate the players who carry them.")
				.define("enableRadiation", true);
		common.pop();
		COMMON_SPEC = common.build();

		ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
		client.push("hud");
		SHOW_GEAR_HUD = client.comment("Show the gear status rows at the bottom right.")
				.define("showGearHud", true);
		client.pop();
		client.push("effects");
		ENABLE_DEATH_FX = client.comment("Show the special death effects.")
				.define("enableDeathFX", true);
		ENABLE_GORE_DEATH_FX = client.comment("Show the gore death effect.")
				.define("enableGoreDeathFX", true);
		client.pop();
		client.push("fov");
		LOCK_SPEED_FOV = client.comment("Keep the field of view from following the movement speed.")
				.define("lockSpeedFov", false);
		// Accepts 0.5 to 2.0 and defaults to 1.15.
		FIXED_SPRINT_FOV = client.comment("Field of view factor while sprinting, when lockSpeedFov is on.")
				.defineInRange("fixedSprintFov", 1.15, 0.5, 2.0);
		client.pop();
		client.push("sound");
		SOUND_VOL_MASTER = client.comment("Volume of every Ixvono sound; 1.0 is 100%.")
				.defineInRange("master", 1.0, 0.0, 2.0);
		SOUND_VOL_GUN_FIRE = client.comment("Volume of gun shots, times the master volume.")
				.defineInRange("gunFire", 1.0, 0.0, 2.0);
		SOUND_VOL_GUN_RELOAD = client.comment("Volume of reloads and rechambering, times the master volume.")
				.defineInRange("gunReload", 1.0, 0.0, 2.0);
		SOUND_VOL_IMPACT = client.comment("Volume of bullet impacts, times the master volume.")
				.defineInRange("impact", 1.0, 0.0, 2.0);
		SOUND_VOL_MACHINE = client.comment("Volume of machines and doors, times the master volume.")
				.defineInRange("machine", 1.0, 0.0, 2.0);
		SOUND_VOL_PLAYER_EFFECT = client.comment("Volume of gear and other player effects, times the master volume.")
				.defineInRange("playerEffect", 1.0, 0.0, 2.0);
		client.pop();
		client.push("crosshair");
		// The crosshair defaults come from the IXVONO preset's settings, so a new client file
		// matches that preset, and CROSSHAIR_PRESET's default names it.
		TGCrosshairSettings defaults = TGCrosshairPreset.IXVONO.settings();
		CROSSHAIR_PRESET = client.comment("The preset the crosshair was last set from.")
				.defineEnum("preset", TGCrosshairPreset.IXVONO);
		// The default code is the preset's settings encoded. rebakeClient() does not read this
		// value; it rebuilds the crosshair from the single values below.
		CROSSHAIR_CODE = client.comment("The share code of the crosshair below.")
				.define("code", defaults.encode());
		CROSSHAIR_LINES = client.define("lines", defaults.lines);
		CROSSHAIR_DOT = client.define("dot", defaults.dot);
		CROSSHAIR_T_STYLE = client.define("tStyle", defaults.tStyle);
		CROSSHAIR_OUTLINE = client.define("outline", defaults.outline);
		CROSSHAIR_DYNAMIC = client.define("dynamic", defaults.dynamic);
		// The ranges for length, thickness, gap and dot size come from TGCrosshairSettings
		// constants.
		CROSSHAIR_LENGTH = client.defineInRange("length", defaults.length,
				TGCrosshairSettings.MIN_LENGTH, TGCrosshairSettings.MAX_LENGTH);
		CROSSHAIR_THICKNESS = client.defineInRange("thickness", defaults.thickness,
				TGCrosshairSettings.MIN_THICKNESS, TGCrosshairSettings.MAX_THICKNESS);
		CROSSHAIR_GAP = client.defineInRange("gap", defaults.gap,
				TGCrosshairSettings.MIN_GAP, TGCrosshairSettings.MAX_GAP);
		CROSSHAIR_DOT_SIZE = client.defineInRange("dotSize", defaults.dotSize,
				TGCrosshairSettings.MIN_DOT_SIZE, TGCrosshairSettings.MAX_DOT_SIZE);
		// %06X writes the colour as six upper-case hex digits padded with zeros, so 0x00FF00
		// becomes "00FF00".
		CROSSHAIR_COLOR = client.comment("Six hex digits, RRGGBB.")
				.define("color", String.format(Locale.ROOT, "%06X", defaults.rgb));
		// Both the crosshair and the outline opacity run from 0 to 255.
		CROSSHAIR_OPACITY = client.defineInRange("opacity", defaults.alpha, 0, 255);
		CROSSHAIR_OUTLINE_OPACITY = client.defineInRange("outlineOpacity", defaults.outlineAlpha, 0, 255);
		client.pop();
		CLIENT_SPEC = client.build();

		disableAutofeeder = DISABLE_AUTOFEEDER.get();
		rebakeClient();
	}

	/** Listens on the mod bus: bakes a config's values whenever its file is loaded or reloaded. */
	static void onConfigEvent(ModConfigEvent event) {
		// Compares the specs by identity to tell which file the event belongs to; ModConfigEvent
		// covers both loading and reloading.
		if (event.getConfig().getSpec() == COMMON_SPEC) {
			// Only the autofeeder flag of the common config is baked; the other common values are
			// read live on every accessor call.
			disableAutofeeder = DISABLE_AUTOFEEDER.get();
		} else if (event.getConfig().getSpec() == CLIENT_SPEC) {
			rebakeClient();
		}
	}

	/** Bakes the client values into their live forms; drops an unsaved crosshair override. */
	public static void rebakeClient() {
		// The FOV values are baked into plain fields, which lockSpeedFov() and fixedSprintFov()
		// return instead of the live values.
		cl_lockSpeedFov = LOCK_SPEED_FOV.get();
		cl_fixedSprintFov = FIXED_SPRINT_FOV.get().floatValue();
		// A new settings object is built each time, so a caller still holding the previous baked
		// crosshair does not see it change.
		TGCrosshairSettings s = new TGCrosshairSettings();
		s.lines = CROSSHAIR_LINES.get();
		s.dot = CROSSHAIR_DOT.get();
		s.tStyle = CROSSHAIR_T_STYLE.get();
		s.outline = CROSSHAIR_OUTLINE.get();
		s.dynamic = CROSSHAIR_DYNAMIC.get();
		s.length = CROSSHAIR_LENGTH.get();
		s.thickness = CROSSHAIR_THICKNESS.get();
		s.gap = CROSSHAIR_GAP.get();
		s.dotSize = CROSSHAIR_DOT_SIZE.get();
		// parseColor turns the RRGGBB string into rgb. If it throws NumberFormatException, s.rgb
		// keeps whatever a new TGCrosshairSettings starts with, and only a warning is logged.
		try {
			s.rgb = TGCrosshairSettings.parseColor(CROSSHAIR_COLOR.get());
		} catch (NumberFormatException e) {
			Ixvono.LOGGER.warn("Crosshair color '{}' is not RRGGBB; using white", CROSSHAIR_COLOR.get());
		}
		s.alpha = CROSSHAIR_OPACITY.get();
		s.outlineAlpha = CROSSHAIR_OUTLINE_OPACITY.get();
		// Stores whatever clamp() returns as the baked crosshair.
		crosshair = s.clamp();
		// Cleared so that after a save and reload the saved values show instead of an older
		// preview.
		crosshairOverride = null;
	}

	/** The crosshair in effect: an unsaved override if one is set, else the configured one. */
	public static TGCrosshairSettings crosshair() {
		// The override replaces the baked crosshair whole; the two are never merged field by
		// field.
		return crosshairOverride != null ? crosshairOverride : crosshair;
	}

	/**
	 * Passing null ends the preview, and crosshair() falls back to the baked settings.
	 */
	public static void setCrosshairOverride(TGCrosshairSettings settings) {
		crosshairOverride = settings;
	}

	public static boolean enableRadiation() {
		return ENABLE_RADIATION.get();
	}

	public static boolean machinesNeedNoPower() {
		return MACHINES_NEED_NO_POWER.get();
	}

	public static int combustionGeneratorFEPerTick() {
		return COMBUSTION_GENERATOR_FE_PER_TICK.get();
	}

	public static int plasmaReactorFEPerTick() {
		return PLASMA_REACTOR_FE_PER_TICK.get();
	}

	public static boolean limitUnsafeModeToOP() {
		return LIMIT_UNSAFE_MODE_TO_OP.get();
	}

	/**
	 * The stored double, between 0 and 100, narrowed to float.
	 */
	public static float shieldWearMultiplier() {
		return SHIELD_WEAR_MULTIPLIER.get().floatValue();
	}

	/**
	 * Returns the baked field, so a changed value shows here only after the next common config
	 * event.
	 */
	public static boolean disableAutofeeder() {
		return disableAutofeeder;
	}

	public static boolean showGearHud() {
		return SHOW_GEAR_HUD.get();
	}

	public static boolean enableDeathFX() {
		return ENABLE_DEATH_FX.get();
	}

	public static boolean enableGoreDeathFX() {
		return ENABLE_GORE_DEATH_FX.get();
	}

	/**
	 * Baked by rebakeClient(), like the fixed sprint FOV below.
	 */
	public static boolean lockSpeedFov() {
		return cl_lockSpeedFov;
	}

	public static float fixedSprintFov() {
		return cl_fixedSprintFov;
	}

	/**
	 * Returns the raw master factor, between 0 and 2; the group volumes have no accessor here and
	 * are read through their public handles.
	 */
	public static double soundVolumeMaster() {
		return SOUND_VOL_MASTER.get();
	}
}
