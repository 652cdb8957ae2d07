package ixvono.client;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGConfig;
import ixvono.client.gui.config.TGConfigScreen;
import ixvono.client.gui.config.TGCrosshairScreen;
import ixvono.client.gui.config.TGSoundOptionsScreen;
import ixvono.crosshair.TGCrosshairPreset;
import ixvono.crosshair.TGCrosshairSettings;

/**
 * Registers the client-side {@code /ixvono} command tree.
 *
 * <ul>
 *   <li>{@code /ixvono} or {@code /ixvono config} &mdash; open the option GUI</li>
 *   <li>{@code /ixvono sound} &mdash; open the sound options</li>
 *   <li>{@code /ixvono crosshair} &mdash; open the crosshair editor</li>
 *   <li>{@code /ixvono crosshair code} &mdash; print the code (click to copy)</li>
 *   <li>{@code /ixvono crosshair set <code>} &mdash; apply a shared custom code (Custom)</li>
 *   <li>{@code /ixvono crosshair preset <name>} &mdash; apply a built-in preset</li>
 *   <li>{@code /ixvono crosshair reset} &mdash; back to the default Ixvono preset</li>
 * </ul>
 *
 * Applying a code or preset writes the settings into the client config and bakes
 * them into the live view.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGClientCommands {

	private TGClientCommands() {}

	@SubscribeEvent
	public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
		// The root and "config" both open the options screen. "set" takes the rest of the line as
		// the code, so a code may contain spaces. "preset" takes one word and suggests lower-case
		// preset names.
		LiteralArgumentBuilder<CommandSourceStack> root = Commands
			.m_82127_("ixvono")
			.executes(ctx -> openScreen(ctx, TGConfigScreen::new))
			.then(Commands.m_82127_("config").executes(ctx -> openScreen(ctx, TGConfigScreen::new)))
			.then(Commands.m_82127_("sound").executes(ctx -> openScreen(ctx, TGSoundOptionsScreen::new)))
			.then(Commands.m_82127_("crosshair")
				.executes(ctx -> openScreen(ctx, TGCrosshairScreen::new))
				.then(Commands.m_82127_("code")
					.executes(TGClientCommands::printCode))
				.then(Commands.m_82127_("reset")
					.executes(ctx -> applyPreset(ctx, TGCrosshairPreset.IXVONO)))
				.then(Commands.m_82127_("set")
					.then(Commands.m_82129_("code", StringArgumentType.greedyString())
						.executes(TGClientCommands::setCode)))
				.then(Commands.m_82127_("preset")
					.then(Commands.m_82129_("name", StringArgumentType.word())
						.suggests((ctx, sb) -> SharedSuggestionProvider.m_82981_(
							Arrays.stream(TGCrosshairPreset.values()).map(p -> p.name().toLowerCase(Locale.ROOT)), sb))
						.executes(TGClientCommands::setPreset))));

		event.getDispatcher().register(root);
	}

	/**
	 * The context is unused. Screens open with a null parent, and the command always reports
	 * success (1), even though the screen opens on a later tick.
	 */
	private static int openScreen(CommandContext<CommandSourceStack> ctx, Factory factory) {
		// Defer opening the screen to the client thread's task queue instead of
		// switching screens while the command is still being handled.
		Minecraft mc = Minecraft.m_91087_();
		mc.execute(() -> mc.m_91152_(factory.create(null)));
		return 1;
	}

	/** Prints the current crosshair code (copyable). */
	private static int printCode(CommandContext<CommandSourceStack> ctx) {
		// This prints the crosshair settings currently in effect, which may be an in-memory
		// override that was never saved.
		String code = TGConfig.crosshair().encode();
		MutableComponent c = Component.m_237113_(code).m_130938_(st -> st
			.m_131140_(ChatFormatting.AQUA)
			.m_131162_(true)
			.m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, code))
			.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("ixvono.command.crosshair.code.hover"))));
		ctx.getSource().m_288197_(() -> Component.m_237110_("ixvono.command.crosshair.code", c), false);
		return 1;
	}

	/** Applies a pasted shared crosshair code (switches to Custom). */
	private static int setCode(CommandContext<CommandSourceStack> ctx) {
		// A greedy string holds everything after "set ", spaces included.
		String raw = StringArgumentType.getString(ctx, "code");
		TGCrosshairSettings parsed = TGCrosshairSettings.decode(raw);
		// A code that cannot be decoded changes nothing and returns 0, so the command counts as
		// failed.
		if (parsed == null) {
			ctx.getSource().m_81352_(Component.m_237110_("ixvono.command.crosshair.invalid", raw));
			return 0;
		}
		// A pasted code is always stored under the CUSTOM preset, even if it matches a built-in
		// one.
		persist(parsed, TGCrosshairPreset.CUSTOM);
		// The echo shows the re-encoded settings, which can differ from the text that was pasted.
		ctx.getSource().m_288197_(() -> Component.m_237110_("ixvono.command.crosshair.applied", parsed.encode()), false);
		return 1;
	}

	/** Applies a built-in preset by name. */
	private static int setPreset(CommandContext<CommandSourceStack> ctx) {
		String name = StringArgumentType.getString(ctx, "name");
		// Any name that byName cannot resolve gets a null here and is reported as "no preset".
		TGCrosshairPreset preset = TGCrosshairPreset.byName(name);
		if (preset == null) {
			ctx.getSource().m_81352_(Component.m_237110_("ixvono.command.crosshair.nopreset", name));
			return 0;
		}
		return applyPreset(ctx, preset);
	}

	/**
	 * Shared by "reset" (with IXVONO) and "preset <name>".
	 */
	private static int applyPreset(CommandContext<CommandSourceStack> ctx, TGCrosshairPreset preset) {
		TGCrosshairSettings s = preset.settings();
		persist(s, preset);
		ctx.getSource().m_288197_(() -> Component.m_237110_("ixvono.command.crosshair.preset", preset.name().toLowerCase(Locale.ROOT), s.encode()), false);
		return 1;
	}

	/**
	 * Writes {@code settings} into the client config, bakes it into the live view,
	 * and saves. Sets the transient in-memory override first so it is rendering
	 * regardless of whether the config file has been loaded yet, then mirrors to
	 * config/save when the config spec is loaded.
	 */
	private static void persist(TGCrosshairSettings settings, TGCrosshairPreset preset) {
		// Always be rendering immediately, independent of config-spec loading.
		TGConfig.setCrosshairOverride(settings);

		// The crosshair screen's commit writes the values (re-clamped), rebakes and saves, once the
		// client config is loaded.
		TGCrosshairScreen.commit(settings, preset);
	}

	/** Tiny single-method factory so {@link #openScreen} takes either screen ctor. */
	@FunctionalInterface
	private interface Factory {
		/**
		 * The parent is the screen to return to; openScreen always passes null.
		 */
		Screen create(Screen parent);
	}
}
