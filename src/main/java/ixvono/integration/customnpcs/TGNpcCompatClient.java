/*
 * Adds a weapon config button to the CustomNPCs stats screen, recognised by class name, without
 * referencing any type from that mod. One shared button is positioned and drawn after each frame
 * of that screen. A separate mouse handler hit-tests the same rectangle and, on a left click,
 * opens the weapon config screen for the NPC read by reflection. Layout fields, the npc field and
 * hasSubGui are all looked up reflectively, and only the first reflection failure is logged.
 */
package ixvono.integration.customnpcs;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGNpcCompatClient {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String GUI_NPC_STATS = "noppes.npcs.client.gui.mainmenu.GuiNpcStats";

    private static final int BTN_W = 56;
    private static final int BTN_H = 20;

    /**
     * Created on first render and then reused; it is only drawn, never added to the screen, so its
     * own press action is empty and clicks are detected in onMouseClick.
     */
    private static Button renderButton;

    /**
     * Set by the first warnOnce call so later failures stay silent.
     */
    private static boolean loggedReflectionFailure = false;

    private TGNpcCompatClient() {
    }

    private static Button button() {
        if (renderButton == null) {
            renderButton = Button.m_253074_(Component.m_237115_("selectServer.edit"), b -> {
            }).m_252987_(0, 0, BTN_W, BTN_H).m_253136_();
        }
        return renderButton;
    }

    // Render the button

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        // Compared by class name, so no CustomNPCs type is referenced here.
        if (!GUI_NPC_STATS.equals(screen.getClass().getName())) {
            return;
		}
        // While a sub-dialog covers the stats screen, the button is neither drawn nor clickable.
        if (hasOpenSubGui(screen)) {
            return;
        }
        int[] pos = buttonPos(screen);


        Button btn = button();
        btn.m_252865_(pos[0]);
        btn.m_253211_(pos[1]);
        GuiGraphics gg = event.getGuiGraphics();
		// The caption sits 77 pixels left of the button and 6 down, level with the button text.
		gg.m_280614_(Minecraft.m_91087_().f_91062_,Component.m_237115_("ixvono.gui.npcweapon.button"),pos[0]-77,pos[1]+6,0xE0E0E0,false);

        btn.m_88315_(gg, event.getMouseX(), event.getMouseY(), event.getPartialTick());
    }

    // Handle clicking
    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        Screen screen = event.getScreen();
        if (!GUI_NPC_STATS.equals(screen.getClass().getName())) {
            return;
        }
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return;
        }
        if (hasOpenSubGui(screen)) {
            return;
        }
        int[] pos = buttonPos(screen);
        double mx = event.getMouseX();
        double my = event.getMouseY();
        // The hit test uses the same rectangle buttonPos gives the renderer, with right and bottom
        // edges exclusive.
        if (mx < pos[0] || mx >= pos[0] + BTN_W || my < pos[1] || my >= pos[1] + BTN_H) {
            return;
        }

        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        openConfig(screen);
        // Cancelling stops the stats screen from also handling this click.
        event.setCanceled(true);
    }

    private static void openConfig(Screen statsScreen) {
        Entity npc = extractNpc(statsScreen);
        if (npc == null) {
            return;
        }
        // The stats screen is passed as parent so closing the config screen returns here.
        Minecraft.m_91087_().m_91152_(new TGNpcWeaponConfigScreen(npc.m_19879_(), statsScreen));
    }

    // reflection

    private static Entity extractNpc(Screen screen) {
        try {
            Field field = findField(screen.getClass(), "npc");
            if (field == null) {
                warnOnce("no 'npc' field on " + screen.getClass().getName(), null);
                return null;
            }
            field.setAccessible(true);
            Object value = field.get(screen);
            // Any non-Entity value, including null, is reported once and the click does nothing.
            if (value instanceof Entity entity) {
                return entity;
            }
            warnOnce("'npc' field on " + screen.getClass().getName() + " was not an Entity", null);
            return null;
        } catch (Throwable t) {
            warnOnce("failed reading NPC from " + screen.getClass().getName(), t);
            return null;
        }
    }

    /**
     * Places the button at a fixed offset inside the GuiNpcStats screen, kept within the GUI and the
     * window. Falls back to the top right corner when the layout fields cannot be read.
     */
    private static int[] buttonPos(Screen screen) {
        try {
            int guiLeft = intField(screen, "guiLeft");
            int guiTop = intField(screen, "guiTop");
            int imageWidth = intField(screen, "imageWidth");
            int imageHeight = intField(screen, "imageHeight");
            // Example: guiLeft 100, guiTop 50 and a 256 by 216 image in a 427 by 240 window give x
            // 317, capped to 298 by the image's right edge, and y 160, which neither the image nor
            // the window bounds change.
            int x = guiLeft + 217;
            int y = guiTop + 110;
            x = Math.min(x, guiLeft + imageWidth - BTN_W - 2);
            y = Math.min(y, guiTop + imageHeight - BTN_H - 2);
            // This keeps the button at least 2 pixels from the window's left and top edges, and
            // from the right and bottom edges when there is room.
            x = Math.max(2, Math.min(screen.f_96543_ - BTN_W - 2, x));
            y = Math.max(2, Math.min(screen.f_96544_ - BTN_H - 2, y));
            return new int[]{x, y};
        } catch (Throwable t) {
            // Any missing or unreadable layout field lands here; in a 427-wide window the fallback
            // is x 367, y 4.
            return new int[]{Math.max(2, screen.f_96543_ - BTN_W - 4), 4};
        }
    }

    private static int intField(Screen screen, String name) throws Exception {
        Field f = findField(screen.getClass(), name);
        if (f == null) {
            throw new NoSuchFieldException(name);
        }
        f.setAccessible(true);
        return f.getInt(screen);
    }

    private static boolean hasOpenSubGui(Screen screen) {
        try {
            // getMethod finds only public methods, inherited ones included.
            Method m = screen.getClass().getMethod("hasSubGui");
            Object result = m.invoke(screen);
            // A non-Boolean result counts as no sub-gui.
            return result instanceof Boolean b && b;
        } catch (Throwable t) {
            // No usable hasSubGui: treat as "no sub-gui" so the button still works.
            return false;
        }
    }

    private static Field findField(Class<?> type, String name) {
        Class<?> c = type;
        // Walks up the superclass chain because getDeclaredField ignores inherited fields.
        while (c != null && c != Object.class) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    private static void warnOnce(String msg, Throwable t) {
        if (loggedReflectionFailure) {
            return;
        }
        loggedReflectionFailure = true;
        if (t != null) {
            LOGGER.warn("[Ixvono/CustomNPCs] {} - NPC weapon config button disabled", msg, t);
        } else {
            LOGGER.warn("[Ixvono/CustomNPCs] {} - NPC weapon config button disabled", msg);
        }
    }
}
