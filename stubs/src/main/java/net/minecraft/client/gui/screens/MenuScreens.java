// Stand-in for the host's class of this name: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	/** register */
	public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		if (SCREENS.putIfAbsent(type, constructor) != null) {
			throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
		}
	}

	/** The registered screen constructors, by menu type. */
	public static Map<MenuType<?>, ScreenConstructor<?, ?>> screens() {
		return Map.copyOf(SCREENS);
	}

	/** Opens the screen registered for the type on the client's menu; false when none is registered. */
	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> boolean open(MenuType<?> type, M menu, Component title) {
		ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
		if (constructor == null) {
			return false;
		}
		Minecraft mc = Minecraft.m_91087_();
		mc.m_91152_(constructor.create(menu, mc.f_91074_.m_150109_(), title));
		return true;
	}

	public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
		U create(M menu, Inventory inventory, Component title);
	}
}
