package ixvono.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.api.guns.IGenericGun;
import ixvono.client.particle.TGFXHandler;
import ixvono.items.guns.GenericGun;

/**
 * Client-only handlers the newer input classes do not have: the punch cancelled during a reload,
 * the lock dropped on another use, hold-to-zoom, the key handler and the FX hooks. Firing, the
 * lock-on itself and the FOV are in {@link TGClientInputEvents}, {@link TGClientLockOnState} and
 * {@link TGClientForgeEvents}.
 */
@Mod.EventBusSubscriber(modid = "ixvono", value = Dist.CLIENT)
public class TGClientEvents {

    /**
     * HIGH priority so the cancel happens before normal listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer ply = mc.f_91074_;
        if (ply == null) {
            return;
        }

        if(event.isAttack()) {

            ItemStack main = ply.m_21205_();
            if (!main.m_41619_() && main.m_41720_() instanceof IGenericGun
                    && TGClientAnimState.isReloading(InteractionHand.MAIN_HAND)) {
                //cancel punch/mine anim
                event.setCanceled(true);
                event.setSwingHand(false);
            }
        } else if(event.isUseItem() && TGClientLockOnState.lockOnGun(ply) != null
                && !TGClientInputPolicy.offhandConsumesUse(ply.m_6144_(), GenericGun.canUseOffhand(ply))) {
            // Any other use of a lock-on gun drops the current target and restarts the lock.
            TGClientLockOnState.clear();
        }
    }


    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The keys are read by TGClientInputEvents and TGClientForgeEvents; this only advances effects.
        if (event.phase != TickEvent.Phase.START) {
            TGFXHandler.clientTick();
        }
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {

    	if (event.phase == TickEvent.Phase.START) {
            Player player = Minecraft.m_91087_().f_91074_;
            if(player != null) {
                ItemStack current_item = player.m_21205_();

                // Hold-zoom guns zoom only while the sneak key is held and no reload runs. Toggle
                // guns are zoomed by the use key in TGClientForgeEvents.
                if (!current_item.m_41619_() && current_item.m_41720_() instanceof IGenericGun gun && gun.isHoldZoom()) {
                    boolean zoom = player.m_6144_() && !TGClientAnimState.isReloading(InteractionHand.MAIN_HAND);
                    if (zoom != TGClientZoomState.isZooming()) {
                        TGClientZoomState.toggle(current_item.m_41720_(), gun.getZoomMult());
                    }
                }
            }
    	}
    }


    /**
     * HIGHEST so the FX handler sees the entity before other Pre listeners render anything.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        TGFXHandler.onRenderLivingPre(event);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event){
	    //Render Particles
        if(event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            TGFXHandler.renderWorldParticles(event);
        }
    }

}
