/*
 * Creates the mod's five key mappings as constants and hands them to Forge when key mappings are
 * registered, which lists them in the controls screen and saves rebinding with the game options.
 * The event-bus annotation subscribes the static listener to the mod bus, on the client only.
 */
package ixvono.client;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The gun and gear keys, under the Ixvono category of the controls screen. Their presses are read
 * by TGClientInputEvents and TGClientForgeEvents.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TGKeybinds {

	private static final String CATEGORY = "ixvono.key.categories.ixvono";

	/**
	 * Each mapping is built by key() when the class loads, so the constants exist before
	 * onRegisterKeys runs, and the input handlers read these same instances.
	 */
	public static final KeyMapping RELOAD = key("ixvono.key.reload", GLFW.GLFW_KEY_R);
	/**
	 * Safemode and step assist take their default from f_84822_'s key code rather than a GLFW
	 * letter key.
	 */
	public static final KeyMapping TOGGLE_SAFEMODE = key("ixvono.key.toggleSafemode", InputConstants.f_84822_.m_84873_());
	public static final KeyMapping TOGGLE_NIGHTVISION = key("ixvono.key.toggleNightvision", GLFW.GLFW_KEY_N);
	public static final KeyMapping TOGGLE_STEPASSIST = key("ixvono.key.toggleStepassist", InputConstants.f_84822_.m_84873_());
	public static final KeyMapping TOGGLE_JETPACK = key("ixvono.key.toggleJetpack", GLFW.GLFW_KEY_J);

	private TGKeybinds() {
	}

	private static KeyMapping key(String name, int defaultKey) {
		// With the IN_GAME context the key acts only while no screen is open and clashes only with
		// other in-game keys; KEYSYM reads defaultKey as a keyboard key code.
		return new KeyMapping(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, defaultKey, CATEGORY);
	}

	@SubscribeEvent
	public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
		event.register(RELOAD);
		event.register(TOGGLE_SAFEMODE);
		event.register(TOGGLE_NIGHTVISION);
		event.register(TOGGLE_STEPASSIST);
		event.register(TOGGLE_JETPACK);
	}
}
