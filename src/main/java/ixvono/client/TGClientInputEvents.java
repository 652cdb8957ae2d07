package ixvono.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.additionalslots.ItemJetpack;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GenericGunCharge;
import ixvono.items.guns.GuidedMissileLauncher;
import ixvono.network.PacketReloadGun;
import ixvono.network.PacketShootGun;
import ixvono.network.PacketShootGunTarget;
import ixvono.network.PacketTGKeybindPress;
import ixvono.network.PacketToggleSafemode;
import ixvono.network.TGPackets;

/**
 * Forge-bus client input handling for guns: gates the per-gun fire delay and
 * ammo checks and sends the corresponding TGPackets. Also resets the zoom
 * on a main-hand reload.
 * <p>
 * Vanilla's attack handling is cancelled while a non-melee gun is held in the
 * main hand, and vanilla's use handling while an offhand gun can fire.
 * <p>
 * Firing runs on the client tick: the attack key drives the main-hand gun and
 * the use key the offhand gun. Full-auto guns keep firing while the key is
 * held; semi-auto guns fire once per fresh press. Toggle keybinds send one
 * packet per click.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGClientInputEvents {

    private TGClientInputEvents() {
    }

    /** Whether the attack/use key was held on the previous tick (for semi-auto firing). */
    private static boolean wasAttackDown = false;
    private static boolean wasOffhandAttackDown = false;

    /**
     * Cancels the vanilla use action while an offhand gun can fire, and the
     * vanilla attack while a non-melee gun is held in the main hand.
     */
    @SubscribeEvent
    public static void onAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
        Player p = Minecraft.m_91087_().f_91074_;

        // This test must match the eligibility check in tickOffhandGun; otherwise a use press
        // would both fire the offhand gun and run the vanilla use, or do neither.
        if (event.isUseItem() && p != null && !p.m_6144_() && GenericGun.canUseOffhand(p)) {
            event.setSwingHand(false);
            event.setCanceled(true);
            return;
        }
        if (!event.isAttack())
            return;

        // guns fire from the client tick instead; suppress the vanilla attack and swing
        if (p != null && p.m_21205_().m_41720_() instanceof GenericGun g && !g.isMeleeWeapon()) {
            // Melee guns skip this block and keep the vanilla attack and swing.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }

    /**
     * Client-tick loop: sends the toggle keybinds, updates the lock-on and
     * fires or reloads the held guns while their trigger key is down.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the body runs once per client tick.
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) {
            // With no player, the edge flags are cleared so that a key held while joining a world
            // counts as a fresh press.
            wasAttackDown = false;
            wasOffhandAttackDown = false;
            return;
        }

        // ---- fire-once key actions (consume clicks so they never repeat) ----
        while (TGKeybinds.TOGGLE_SAFEMODE.m_90859_())
            TGPackets.CHANNEL.sendToServer(new PacketToggleSafemode());
        while (TGKeybinds.TOGGLE_NIGHTVISION.m_90859_())
            TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_NIGHTVISION, true));
        while (TGKeybinds.TOGGLE_STEPASSIST.m_90859_())
            TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_STEP_ASSIST, true));
        while (TGKeybinds.TOGGLE_JETPACK.m_90859_())
            TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(PacketTGKeybindPress.TOGGLE_JETPACK, true));

        // This runs before the GUI gate below; it applies its own screen check and drops the lock
        // when the player is not aiming.
        TGClientLockOnState.tick(mc, player);

        // ---- held-trigger firing loop (only while in-world, no GUI open) ----
        if (mc.f_91080_ != null || !mc.m_91302_()) {
            // Because both flags are reset here, a key still held when a screen closes fires a
            // semi-auto gun once.
            wasAttackDown = false;
            wasOffhandAttackDown = false;
            return;
        }

        // The offhand runs first so the main-hand early returns below never skip it.
        tickOffhandGun(mc, player);

        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof GenericGun)) {
            // Cleared so that switching to a gun with the attack key already held counts as a
            // fresh press.
            wasAttackDown = false;
            return;
        }
        GenericGun gun = (GenericGun) held.m_41720_();
        boolean down = mc.f_91066_.f_92096_.m_90857_();
        // guns that handle their own primary fire are skipped here
        if (gun.suppressesPrimaryFire()) {
            wasAttackDown = false;
            return;
        }
        // charge gun that can't fire while charging: wait until the charge is released
        if (gun instanceof GenericGunCharge cg && !cg.canFireWhileCharging()
                && player.m_6117_() && player.m_21211_() == held) {
            // The edge is still recorded, so a key held through the charge does not fire a
            // semi-auto gun afterwards; it needs a new press.
            wasAttackDown = down;
            return;
        }
        // guided launcher: hold fire while a lock is still building
        if (down) {
            // wasAttackDown is left unchanged on this path, so a press held through the lock build
            // fires once the lock completes, even on a semi-auto gun.
            GuidedMissileLauncher magun = TGClientLockOnState.asLockOnGun(gun);
            if (magun != null && TGClientLockOnState.isBuildingLock(magun))
                return;
        }
        // Full-auto fires on every tick the key is down; semi-auto fires only on the tick the key
        // goes from up to down.
        boolean trigger = down && (!gun.isSemiAuto() || !wasAttackDown);
        wasAttackDown = down;
        if (!trigger)
            return;

        var ext = TGExtendedPlayer.get(player);
        if (ext == null)
            return;
        // per-hand cooldown: minFiretime between shots, reload lockout after starting a reload
        if (ext.getFireDelay(InteractionHand.MAIN_HAND) > 0)
            return;

        if (gun.getCurrentAmmo(held) <= 0) {
            // empty: start the reload animation, drop the zoom and ask the server to reload
            if (!TGClientAnimState.isReloading(InteractionHand.MAIN_HAND)) {
                // reload only in creative or with an ammo item in the inventory
                boolean hasAmmo = player.m_150110_().f_35937_
                        || (gun.getAmmoItem() != null && player.m_150109_().m_36063_(new ItemStack(gun.getAmmoItem())));
                if (!hasAmmo)
                    return;
                // Reload time is in ticks at 50 ms each, so 40 ticks gives a 2000 ms animation.
                TGClientAnimState.startReload(InteractionHand.MAIN_HAND, gun.getReloadTimeTicks() * 50L);
                // The lockout shares the fire delay, so no shot goes out until it is back to 0.
                ext.setFireDelay(InteractionHand.MAIN_HAND, gun.getReloadLockout());
                TGClientZoomState.reset();
                TGPackets.CHANNEL.sendToServer(new PacketReloadGun(InteractionHand.MAIN_HAND));
            }
            // An empty gun never falls through to the shot, even when no reload starts.
            return;
        }

        // The server refuses shots in safemode, so none is animated or sent.
        if (ext.enableSafemode)
            return;
        // This is set before the packet so that later ticks stop at the fire-delay check until it
        // is back to 0.
        ext.setFireDelay(InteractionHand.MAIN_HAND, gun.getMinFiretime());
        // Recoil time is in ticks; a value of 0 or less falls back to 150 ms, and 3 ticks also
        // gives 150 ms.
        long recoilMs = gun.getRecoiltime() > 0 ? gun.getRecoiltime() * 50L : TGClientAnimState.FIRE_DURATION_MS;
        // restart the recoil/muzzle animations unless the gun waits for the running one
        if (!gun.isCheckRecoil() || !TGClientAnimState.isFiring(InteractionHand.MAIN_HAND))
            TGClientAnimState.startFire(InteractionHand.MAIN_HAND, recoilMs);
        // The muzzle flash follows the same rule with a 90 ms fallback, so 2 ticks gives 100 ms.
        long muzzleMs = gun.getMuzzleFlashtime() > 0 ? gun.getMuzzleFlashtime() * 50L : TGClientAnimState.MUZZLE_DURATION_MS;
        if (!gun.isCheckMuzzleFlash() || !TGClientAnimState.isMuzzleActive(InteractionHand.MAIN_HAND))
            TGClientAnimState.startMuzzle(InteractionHand.MAIN_HAND, muzzleMs);

        // Only a completed lock sends the target entity; while locking or with no lock, the plain
        // shot packet goes out.
        GuidedMissileLauncher lockGun = TGClientLockOnState.asLockOnGun(gun);
        if (lockGun != null && TGClientLockOnState.isLocked(lockGun))
            TGPackets.CHANNEL.sendToServer(new PacketShootGunTarget(TGClientZoomState.isZooming(), InteractionHand.MAIN_HAND, TGClientLockOnState.getLockOnEntity()));
        else
            TGPackets.CHANNEL.sendToServer(new PacketShootGun(TGClientZoomState.isZooming(), InteractionHand.MAIN_HAND));
    }

    private static void tickOffhandGun(Minecraft mc, Player player) {
        // This is the same rule as the use cancellation in onAttackInput; when it is false, the
        // use key stays with vanilla.
        boolean eligible = !player.m_6144_() && GenericGun.canUseOffhand(player);
        boolean down = eligible && mc.f_91066_.f_92095_.m_90857_();
        ItemStack held = player.m_21206_();
        if (!eligible || !(held.m_41720_() instanceof GenericGun gun) || gun.suppressesPrimaryFire()) {
            wasOffhandAttackDown = false;
            return;
        }
        boolean trigger = down && (!gun.isSemiAuto() || !wasOffhandAttackDown);
        wasOffhandAttackDown = down;
        if (!trigger)
            return;

        var ext = TGExtendedPlayer.get(player);
        if (ext == null || ext.getFireDelay(InteractionHand.OFF_HAND) > 0)
            return;
        // The offhand has no isReloading check, so only the fire delay from the reload lockout
        // keeps the reload from restarting.
        if (gun.getCurrentAmmo(held) <= 0) {
            boolean hasAmmo = player.m_150110_().f_35937_
                    || (gun.getAmmoItem() != null && player.m_150109_().m_36063_(new ItemStack(gun.getAmmoItem())));
            if (hasAmmo) {
                TGClientAnimState.startReload(InteractionHand.OFF_HAND, gun.getReloadTimeTicks() * 50L);
                ext.setFireDelay(InteractionHand.OFF_HAND, gun.getReloadLockout());
                TGPackets.CHANNEL.sendToServer(new PacketReloadGun(InteractionHand.OFF_HAND));
            }
            return;
        }

        if (ext.enableSafemode)
            return;
        ext.setFireDelay(InteractionHand.OFF_HAND, gun.getMinFiretime());
        long recoilMs = gun.getRecoiltime() > 0 ? gun.getRecoiltime() * 50L : TGClientAnimState.FIRE_DURATION_MS;
        if (!gun.isCheckRecoil() || !TGClientAnimState.isFiring(InteractionHand.OFF_HAND))
            TGClientAnimState.startFire(InteractionHand.OFF_HAND, recoilMs);
        long muzzleMs = gun.getMuzzleFlashtime() > 0 ? gun.getMuzzleFlashtime() * 50L : TGClientAnimState.MUZZLE_DURATION_MS;
        if (!gun.isCheckMuzzleFlash() || !TGClientAnimState.isMuzzleActive(InteractionHand.OFF_HAND))
            TGClientAnimState.startMuzzle(InteractionHand.OFF_HAND, muzzleMs);
        // The offhand always sends an unzoomed shot and never a lock-on target.
        TGPackets.CHANNEL.sendToServer(new PacketShootGun(false, InteractionHand.OFF_HAND));
    }

    /**
     * Tracks the jetpack jump key at the start of the local player's tick.
     */
    @SubscribeEvent
    public static void onPlayerTickStart(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START)
            return;
        Minecraft mc = Minecraft.m_91087_();
        // Player tick events fire for every player in the client world; only the local player's
        // keys matter.
        if (event.player != mc.f_91074_)
            return;
        tickJetpackJumpKey(mc, event.player);
    }

    /** Jetpack jump key level: pressed while vanilla JUMP is held and we may fly. */
    private static void tickJetpackJumpKey(Minecraft mc, Player player) {
        var props = TGExtendedPlayer.get(player);
        if (props == null)
            return;
        // Slot 1 of tg_inventory must hold the jetpack for the jump key to count.
        ItemStack back = props.tg_inventory.m_8020_(1);
        boolean hasCharge = !back.m_41619_() && back.m_41720_() instanceof ItemJetpack
                && back.m_41773_() < back.m_41776_();
        // the jump key only counts in-world with no screen open, so the jetpack drops when a menu opens
        boolean wantPressed = hasCharge && props.enableJetpack && mc.f_91080_ == null && mc.m_91302_()
                && mc.f_91066_.f_92089_.m_90857_();
        // Packets go out only when the level changes, one on press and one on release, not every
        // tick.
        if (wantPressed != props.isJumpkeyPressed()) {
            props.setJumpkeyPressed(wantPressed);
            TGPackets.CHANNEL.sendToServer(new PacketTGKeybindPress(
                    wantPressed ? PacketTGKeybindPress.JETPACK_BOOST_START : PacketTGKeybindPress.JETPACK_BOOST_STOP));
        }
    }
}
