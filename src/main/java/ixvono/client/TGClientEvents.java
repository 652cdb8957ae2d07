package ixvono.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGConfig;
import ixvono.TGPackets;
import ixvono.api.guns.GunManager;
import ixvono.api.guns.IGenericGun;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.client.particle.TGFXHandler;
import ixvono.client.render.ItemRenderHack;
import ixvono.items.guns.GenericGun;
import ixvono.packets.PacketShootGun;
import ixvono.packets.PacketShootGunTarget;

/**
 * Client-only handlers that turn key state into gun shots, and that drive zoom, FOV and render
 * hooks.
 */
@Mod.EventBusSubscriber(modid = "ixvono", value = Dist.CLIENT)
public class TGClientEvents {

    /**
     * Key state from the previous START tick, used to fire only on the press edge. Updated only
     * when a local player exists.
     */
    private static boolean lastAttackDown = false;
    private static boolean lastUseDown = false;

    /**
     * True only for a non-empty stack whose item is an IGenericGun that reports
     * isShootWithLeftClick.
     */
    protected static boolean isGunShootingWithLeftClick(ItemStack stack){
        if(!stack.m_41619_() && stack.m_41720_() instanceof IGenericGun) {
            IGenericGun gun = (IGenericGun)stack.m_41720_();
            if (gun.isShootWithLeftClick()) return true;
        }
        return false;
    }

    /**
     * Always false while ply.m_6144_() holds, whatever is in the offhand. Otherwise GunManager
     * must also allow offhand use.
     */
    protected static boolean isOffhandGunFiring(Player ply) {
        if(!ply.m_6144_()){
            ItemStack offhand = ply.m_21206_();
            return isGunShootingWithLeftClick(offhand) && GunManager.canUseOffhand(ply);
        }
        return false;
    }

    /**
     * HIGH priority so the cancel happens before normal listeners. With swing disabled, vanilla
     * attack and use never run, and the guns fire from the tick handlers instead.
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
            if (isGunShootingWithLeftClick(main)) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }else if (!main.m_41619_() && main.m_41720_() instanceof IGenericGun) {
                // diff is the remaining reload time in ms. For example, a reload ending at 10500
                // checked at 10000 gives diff 500, so the punch is cancelled. A stored time of 0
                // or less means no reload is pending.
                long diff = ShooterValues.getReloadtime(ply, false) - System.currentTimeMillis();
                if (ShooterValues.getReloadtime(ply, false) > 0 && diff > 0) {
                    //cancel punch/mine anim
                    event.setCanceled(true);
                    event.setSwingHand(false);
                }
            }
        } else if(event.isUseItem()){

            // The use key is swallowed so the main-hand item is not used while the offhand gun
            // fires.
            if (isOffhandGunFiring(ply)) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }else if (!ply.m_21205_().m_41619_() && ply.m_21205_().m_41720_() instanceof GenericGun gun
                    && gun.getLockOnTicks() > 0){
                // Any other use of a lock-on gun drops the current target and restarts the lock
                // count at -1.
                TGExtendedPlayer props = TGExtendedPlayer.get(ply);
                if(props != null) {
                    props.lockOnEntity = null;
                    props.lockOnTicks = -1;
                }
            }


        }
    }


    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft  mc = Minecraft.m_91087_();

        // START reads input and sets the fire flags. The other phase only advances effects.
        if (event.phase == TickEvent.Phase.START) {
            LocalPlayer ply = mc.f_91074_;
            if (ply == null) {
                return;
            }
            ClientProxy cp = ClientProxy.get();
            TGKeybinds.handleKeys();

            // Outside play, both keys read as up, which clears both fire flags below.
            boolean inGame = mc.f_91080_ == null && mc.f_91067_.m_91600_() && !ply.m_5833_();

            boolean attackDown = inGame && mc.f_91066_.f_92096_.m_90857_();
            boolean useDown = inGame && mc.f_91066_.f_92095_.m_90857_();

            // The flag is set only when the key goes from up to down. Holding the key while
            // switching to a gun does not start fire. The flag stays set until release, or until
            // the player tick clears it.
            if (attackDown && !lastAttackDown && isGunShootingWithLeftClick(ply.m_21205_())) {
                cp.keyFirePressedMainhand = true;
            } else if (!attackDown) {
                cp.keyFirePressedMainhand = false;
            }

            if (useDown && !lastUseDown && isOffhandGunFiring(ply)) {
                cp.keyFirePressedOffhand = true;
            } else if (!useDown) {
                cp.keyFirePressedOffhand = false;
            }

            // Stored after both comparisons so the next tick sees this tick's state.
            lastAttackDown = attackDown;
            lastUseDown = useDown;
        }else{
            TGFXHandler.clientTick();
        }
    }

    @SubscribeEvent
    public static void localClientPlayerTick(TickEvent.PlayerTickEvent event){
        // PlayerTickEvent also fires for other players on the client, so the local-player check
        // below is needed.
        if(event.phase == TickEvent.Phase.START && event.player.m_9236_().f_46443_){
            Minecraft mc = Minecraft.m_91087_();
            ClientProxy cp = ClientProxy.get();
            if (event.player == mc.f_91074_) { //Only local player
                TGExtendedPlayer props = TGExtendedPlayer.get(event.player);
                if(props != null) {

                    if (mc.f_91080_ == null && !event.player.m_5833_()) {
                        ItemStack stack = event.player.m_21205_();
                        ItemStack stackOff = event.player.m_21206_();

                        if (isGunShootingWithLeftClick(stack)) {
                            if (cp.keyFirePressedMainhand) {
                                IGenericGun gun = (IGenericGun) stack.m_41720_();
                                // While the fire delay is positive nothing is shot. The flag stays
                                // set, so an automatic gun tries again next tick.
                                if (props.getFireDelay(InteractionHand.MAIN_HAND) <= 0) {

                                    // A locked shot needs the lock held strictly longer than the
                                    // gun's lock-on ticks. Both the server packet and the local
                                    // shootGunPrimary carry the same target.
                                    if (gun instanceof GenericGun g && g.getLockOnTicks() > 0 && props.lockOnEntity != null
                                            && props.lockOnTicks > g.getLockOnTicks()) {
                                        //locked shot!
                                        TGPackets.network.sendToServer(new PacketShootGunTarget(gun.isZooming(), InteractionHand.MAIN_HAND,
                                                props.lockOnEntity));
                                        gun.shootGunPrimary(stack, event.player.m_9236_(), event.player, gun.isZooming(), InteractionHand.MAIN_HAND,
                                                props.lockOnEntity);

                                    } else {
                                        //Shoot normal
                                        TGPackets.network.sendToServer(new PacketShootGun(gun.isZooming(), InteractionHand.MAIN_HAND));
                                        gun.shootGunPrimary(stack, event.player.m_9236_(), event.player, gun.isZooming(), InteractionHand.MAIN_HAND,
                                                null);
                                    }

                                }

                                // This runs even when the delay blocked the shot, so a semi-auto
                                // click during the delay is dropped.
                                if (gun.isSemiAuto()) {
                                    cp.keyFirePressedMainhand = false;
                                }
                            }
                        } else {
                            // Cleared when the main hand holds no left-click gun, so switching
                            // back does not fire by itself.
                            cp.keyFirePressedMainhand = false;
                        }

                        if (isGunShootingWithLeftClick(stackOff)) {
                            if (cp.keyFirePressedOffhand) {
                                IGenericGun gun = (IGenericGun) stackOff.m_41720_();
                                if (props.getFireDelay(InteractionHand.OFF_HAND) <= 0) {
                                    // The offhand never uses lock-on; it always sends a shot
                                    // without a target.
                                    TGPackets.network.sendToServer(new PacketShootGun(gun.isZooming(), InteractionHand.OFF_HAND));
                                    gun.shootGunPrimary(stackOff, event.player.m_9236_(), event.player, gun.isZooming(), InteractionHand.OFF_HAND,
                                            null);
                                }
                                if (gun.isSemiAuto()) {
                                    cp.keyFirePressedOffhand = false;
                                }
                            }
                        } else {
                            cp.keyFirePressedOffhand = false;
                        }

                        //checking mainhand lock-on
                        if (!stack.m_41619_() && stack.m_41720_() instanceof GenericGun g &&
                                (g.getLockOnTicks() > 0 && g.getAmmoLeft(stack) <=0 && props.lockOnEntity != null)){
                            props.lockOnEntity = null;
                            props.lockOnTicks = -1;
                        }


                    } else {
                        // With a screen open or the player check true, both flags are cleared so
                        // nothing fires on return.
                        cp.keyFirePressedMainhand = false;
                        cp.keyFirePressedOffhand = false;
                    }
                }

            }
        }
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {

    	if (event.phase == TickEvent.Phase.START) {
            ClientProxy cp = ClientProxy.get();
            // Refreshed every frame before anything reads it in the same frame.
            cp.PARTIAL_TICK_TIME = event.renderTickTime;

            Player player = cp.getPlayerClient();
            if(player != null) {
                ItemStack current_item = player.m_21205_();

                if (!current_item.m_41619_() && current_item.m_41720_() instanceof IGenericGun gun) {

                    // Hold-zoom guns zoom only while player.m_6144_() holds. Toggle guns leave
                    // player_zoom as it is while zooming and reset it to 1 otherwise.
                    if (gun.isHoldZoom()) {
                        if (player.m_6144_()) {
                            cp.player_zoom = gun.getZoomMult();
                        } else {
                            cp.player_zoom = 1.0f;
                        }
                    } else {
                        if (!gun.isZooming()) {
                            cp.player_zoom = 1.0f;
                        }
                    }
                } else {
                    cp.player_zoom = 1.0f;
                }
            }
    	}
    }


    /**
     * LOW priority so this multiplies the modifier already set by normal-priority listeners.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void handleFovEvent(ComputeFovModifierEvent event){
        float f = 1.0f;
        Player ply = event.getPlayer();

        if(TGConfig.cl_lockSpeedFov) {
            AttributeInstance iattributeinstance = ply.m_21051_(Attributes.f_22279_);
            if (iattributeinstance != null && ply.m_150110_().m_35947_() != 0) {
                // r is the attribute value divided by m_35947_(), and f = 1 / ((r + 1) / 2). For
                // example, r = 1.3 gives (2.3 / 2) = 1.15, so f ≈ 0.87. The zero check guards the
                // division.
                f = 1.0f / (float) ((iattributeinstance.m_22135_() / ply.m_150110_().m_35947_() + 1.0D) / 2.0D);
            }

            if (ply.m_20142_()) {
                f *= TGConfig.cl_fixedSprintFov;
            }
        }

        // Final modifier = incoming × player_zoom × f. When both are 1, the value is unchanged.
        event.setNewFovModifier(event.getNewFovModifier() * ClientProxy.get().player_zoom * f);
    }


    /**
     * HIGHEST so the entity is set before other Pre listeners render anything. It is cleared again
     * in onRenderLivingPost.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        ItemRenderHack.setCurrentRenderedEntity(event.getEntity());
        TGFXHandler.onRenderLivingPre(event);
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        // Cleared so items rendered outside a living-entity render see no entity.
        ItemRenderHack.setCurrentRenderedEntity(null);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event){
	    //Render Particles
        if(event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            TGFXHandler.renderWorldParticles(event);
        }
    }

}
