/*
 * Client-side game event handlers for the mod's guns and death visuals. Around each living-entity
 * render, the entity is recorded as the current holder for IxvonoBEWLR, and the death type from
 * TGClientDeathState decides whether the body is hidden, drawn by DeathEffectEntityRenderer, or
 * drawn normally. The END phase of each client tick advances the animation, death and charge-sound
 * state, then turns use-key presses into zoom toggles and reload-key presses into reload requests
 * sent to the server. Mouse scrolling and FOV computation read the zoom state that the tick
 * handler toggles and resets.
 */
package ixvono.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGConfig;
import ixvono.api.damagesystem.DeathType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.audio.TGChargeSoundInstance;
import ixvono.client.render.entity.DeathEffectEntityRenderer;
import ixvono.items.guns.GenericGun;
import ixvono.network.PacketReloadGun;
import ixvono.network.TGPackets;

@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGClientForgeEvents {

    private TGClientForgeEvents() {
    }

    /**
     * Running at LOWEST with receiveCanceled means this sees the final cancel decision, including
     * the one onRenderLivingDeath makes at normal priority, so an entity that will not be drawn is
     * never left set as the holder.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        IxvonoBEWLR.setRenderedHolder(event.isCanceled() ? null : event.getEntity());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        // Clearing after the render stops items drawn outside a living-entity render from seeing a
        // stale holder.
        IxvonoBEWLR.setRenderedHolder(null);
    }

    @SubscribeEvent
    public static void onRenderLivingDeath(RenderLivingEvent.Pre<?, ?> event) {
        if(TGClientDeathState.isEmpty()) return;

        // An entity that reports as alive with zero death time keeps a stored death state only
        // during the 10-tick grace window after it was set. After that the entry is treated as
        // stale, so it is dropped and the entity renders normally.
        if (event.getEntity().m_6084_() && event.getEntity().f_20919_ == 0
                && !TGClientDeathState.isWithinResurrectionGrace(event.getEntity().m_19879_())) {
            TGClientDeathState.clear(event.getEntity().m_19879_());
            return;
        }

        DeathType deathType = TGClientDeathState.get(event.getEntity().m_19879_());
        switch (deathType) {
            // Cancelling the whole render hides a gored body. BIO and LASER cancel only when the
            // effect renderer reports that it drew something.
            case GORE -> event.setCanceled(true);
            case BIO, LASER -> {
                if (DeathEffectEntityRenderer.render(
                        event.getEntity(),
                        event.getRenderer(),
                        deathType,
                        event.getPartialTick(),
                        event.getPoseStack(),
                        event.getMultiBufferSource(),
                        event.getPackedLight()
                )) event.setCanceled(true);
            }
            default -> {} // DEFAULT and other types render normally
        }
    }

    /**
     * Use-key state from the previous END tick, used to detect a press edge. It is reset while no
     * player exists or a screen is open, so a key still held when the screen closes counts as a
     * new press.
     */
    private static boolean wasUseDown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering keeps the tick counters
        // advancing once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        TGClientAnimState.clientTick();
        TGClientDeathState.clientTick();
        TGChargeSoundInstance.clientTick();

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91080_ != null) {
            wasUseDown = false;
            return;
        }

        Item mainItem = player.m_21205_().m_41720_();
        boolean useDown = mc.f_91066_.f_92095_.m_90857_();

        // Zoom belongs to the item that started it. Switching the main-hand item ends it.
        if (TGClientZoomState.isZooming() && mainItem != TGClientZoomState.getZoomedItem()) {
            TGClientZoomState.reset();
        }

        // The zoom toggle is skipped while the use key is taken by offhand firing.
        if (!TGClientInputPolicy.offhandConsumesUse(player.m_6144_(), GenericGun.canUseOffhand(player))) {
            if (mainItem instanceof GenericGun gun) {
                // Toggles only on the rising edge of the use key, and never during a main-hand
                // reload.
                if (gun.canZoom() && gun.isToggleZoom() && useDown && !wasUseDown
                        && !TGClientAnimState.isReloading(InteractionHand.MAIN_HAND)) {
                    TGClientZoomState.toggle(mainItem, gun.getZoomMult());
                }
            }
        }

        wasUseDown = useDown;

        // Drains every queued reload press. Each press tries the main hand first and falls back to
        // the offhand only if the main hand did not start a reload.
        while (TGKeybinds.RELOAD.m_90859_()) {
            boolean reloaded = !TGClientAnimState.isReloading(InteractionHand.MAIN_HAND) && requestReload(player, InteractionHand.MAIN_HAND);
            if(!reloaded && GenericGun.canUseOffhand(player) && !TGClientAnimState.isReloading(InteractionHand.OFF_HAND)) requestReload(player, InteractionHand.OFF_HAND);
        }
    }

    private static boolean requestReload(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);

        if(held.m_41720_() instanceof GenericGun gun) {
            TGExtendedPlayer ext = TGExtendedPlayer.get(player);
            if (ext == null) return false;

            // A reload needs the hand's fire delay to have run out and the clip to be below
            // capacity. The lockout set at 388 therefore also blocks an immediate second reload.
            if (ext.getFireDelay(hand) <= 0 && gun.getCurrentAmmo(held) < gun.getClipsize()) {

                // Ammo counts as present through the abilities flag or one matching ammo item in
                // the inventory. A gun with no ammo item cannot reload without that flag.
                boolean hasAmmo = player.m_150110_().f_35937_ ||
                        (gun.getAmmoItem() != null && player.m_150109_().m_36063_(new ItemStack(gun.getAmmoItem())));

                if (!hasAmmo) return false;

                // Ticks are converted to milliseconds at 50 ms per tick. For example, a 40-tick
                // reload becomes 2000 ms.
                TGClientAnimState.startReload(hand, gun.getReloadTimeTicks() * 50L);
                ext.setFireDelay(hand, gun.getReloadLockout());
                if (hand == InteractionHand.MAIN_HAND) TGClientZoomState.reset();

                // The client animation and lockout start before the server answers.
                TGPackets.CHANNEL.sendToServer(new PacketReloadGun(hand));
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (!TGClientZoomState.isZooming()) return;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_5833_()) return;

        // Scroll-adjusting is only meaningful while a scoped renderer is driving the
        // picture — don't swallow scroll-wheel hotbar navigation otherwise.
        Item held = player.m_21205_().m_41720_();
        // Cancelling the scroll would block hotbar switching, so it is done only when a scoped
        // renderer exists for the held item.
        if (TGGuiOverlayEvents.scopedRendererFor(held) == null) return;

        TGClientZoomState.adjustZoom(event.getScrollDelta());
        event.setCanceled(true);
    }

    /**
     * Applies the scope zoom while zooming with the item that started it, and, when
     * {@code lockSpeedFov} is enabled, factors the movement-speed component
     * <em>(speed/walking + 1)/2</em> out of the FOV modifier, with an optional fixed
     * multiplier while sprinting. Runs at low priority so it works on the modifier
     * left by earlier handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onComputeFov(ComputeFovModifierEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = event.getPlayer();
        if (player != mc.f_91074_) return;

        // The held item must be the one that started zoom; drop zoom on a swap.
        float zoom = 1.0F;
        if (TGClientZoomState.isZooming()) {
            if (player.m_21205_().m_41720_() == TGClientZoomState.getZoomedItem()) {
                zoom = TGClientZoomState.getPlayerZoom();
            } else {
                TGClientZoomState.reset();
            }
        }
        float speedFactor = 1.0F;

        // Skip the divide when the result isn't a finite, positive number.
        if (TGConfig.lockSpeedFov()) {
            float walkingSpeed = player.m_150110_().m_35947_();
            // With a speed attribute of 0.13 and a walking speed of 0.1, speedFov = (1.3 + 1) / 2
            // = 1.15, giving a speedFactor of about 0.87.
            float speedFov = ((float) player.m_21133_(Attributes.f_22279_) / walkingSpeed + 1.0f) / 2.0f;
            // A zero walking speed yields an infinite or NaN speedFov, so the check runs after the
            // division and leaves speedFactor at 1.
            if (walkingSpeed != 0f && Float.isFinite(speedFov) && speedFov > 0f) {
                speedFactor = 1.0f / speedFov;
            }
            if (player.m_20142_()) speedFactor *= TGConfig.fixedSprintFov();
        }
        // With no zoom and no speed lock, the modifier from earlier handlers is left exactly as it
        // is.
        if (zoom == 1.0F && speedFactor == 1.0F) return;

        // Vanilla scales the modifier by the FOV effect option as lerp(scale, 1, raw).
        // Compute the multiplier that turns the scaled raw value into the scaled
        // raw·speedFactor value, so the speed lock holds for any effect scale.
        float lockMul = 1.0f;
        if (speedFactor != 1.0f) {
            double scale = mc.f_91066_.m_231925_().m_231551_();
            float rawFinal = event.getFovModifier();
            // With an effect scale of 0.5, a raw value of 1.15 and a speedFactor of 1/1.15, old =
            // 1.075 and want = 1.0, so lockMul is about 0.930.
            float old = (float) Mth.m_14139_(scale, 1.0D, rawFinal);
            float want = (float) Mth.m_14139_(scale, 1.0D, rawFinal * speedFactor);
            if (old != 0f) lockMul = want / old;
        }
        // Multiplies the modifier left by earlier handlers rather than replacing it, applying the
        // speed lock and the zoom together.
        event.setNewFovModifier(event.getNewFovModifier() * lockMul * zoom);
    }
}
