package ixvono.capabilities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Ixvono data of one player: the extra inventory, radiation, the gear toggles, autofeeder
 * leftovers and per-tick state. Saved with the player and copied to the respawned one.
 */
public class TGExtendedPlayer {

    /** Highest radiation level; 1000 is lethal. */
    public static final int MAX_RADLEVEL = 1000;
    /** A gliding player sinks at most this fast per tick ... */
    private static final double GLIDE_FALL_SPEED = -0.125D;
    /** ... and drifts this much per tick along the body's facing. */
    private static final double GLIDE_PUSH = 0.02D;

    private final Player player;
    public final TGPlayerInventory tg_inventory;

    // toggles, switched by key or inventory button and synced with PacketTGPlayerFlags
    public boolean enableJetpack = true;
    public boolean enableNightVision = true;
    public boolean enableStepAssist = true;
    public boolean enableSafemode = false;

    /** Set by a worn glider during the current tick; cleared at the start of each tick. */
    public boolean isGliding = false;
    public boolean gotCreativeFlightLastTick = false;
    public boolean wasFlying = false;

    public int radlevel = 0;
    /** The radlevel last sent to the owner's client. */
    public int lastSyncedRadiation = 0;

    /** Food points of the last autofed item not eaten yet, and that item's saturation. */
    public short foodleft = 0;
    public float lastSaturation = 0f;

    /** Ticks until a melee swing may play its sound again. */
    public int swingSoundDelay = 0;

    /** Copies of the 15 slots as last sent to the owner; null before the first sync. */
    public ItemStack[] lastSyncedSlots = null;

    /** Ticks until the gun in that hand may fire again, by hand ordinal. */
    private final int[] fireDelay = new int[InteractionHand.values().length];
    private boolean jumpkeyPressed = false;

    public TGExtendedPlayer(Player player) {
        this.player = player;
        this.tg_inventory = new TGPlayerInventory(player);
    }

    @Nullable
    public static TGExtendedPlayer get(Player player) {
        return player.getCapability(TGCapabilities.EXTENDED_PLAYER, null).orElse(null);
    }

    /** Counts the per-tick timers down; runs at the start of every player tick on both sides. */
    public void tick() {
        for (int i = 0; i < fireDelay.length; i++) {
            if (fireDelay[i] > 0) {
                fireDelay[i]--;
            }
        }
        if (swingSoundDelay > 0) {
            swingSoundDelay--;
        }
    }

    public int getFireDelay(InteractionHand hand) {
        return fireDelay[hand.ordinal()];
    }

    public void setFireDelay(InteractionHand hand, int ticks) {
        fireDelay[hand.ordinal()] = ticks;
    }

    public boolean isJumpkeyPressed() {
        return jumpkeyPressed;
    }

    public void setJumpkeyPressed(boolean pressed) {
        this.jumpkeyPressed = pressed;
    }

    /** Adds (or, negative, removes) radiation, keeping the level within 0..MAX_RADLEVEL. */
    public void addRadiation(int amount) {
        radlevel = Mth.m_14045_(radlevel + amount, 0, MAX_RADLEVEL);
    }

    /**
     * Runs after the worn items ticked: while one of them set {@link #isGliding}, the fall is
     * slowed, the player drifts forward and takes no fall damage.
     */
    public void handlePlayerGliding() {
        if (!isGliding) {
            return;
        }
        Vec3 motion = player.m_20184_();
        double yaw = Math.toRadians(player.f_20883_);
        player.m_20334_(motion.f_82479_ - Math.sin(yaw) * GLIDE_PUSH,
                Math.max(motion.f_82480_, GLIDE_FALL_SPEED),
                motion.f_82481_ + Math.cos(yaw) * GLIDE_PUSH);
        player.f_19789_ = 0f;
    }

    /** Writes the lasting data: inventory, radiation, toggles and food leftovers. */
    public void saveToNBT(CompoundTag tag) {
        tag.m_128365_("tg_inventory", tg_inventory.save());
        tag.m_128405_("radlevel", radlevel);
        tag.m_128379_("enableJetpack", enableJetpack);
        tag.m_128379_("enableNightVision", enableNightVision);
        tag.m_128379_("enableStepAssist", enableStepAssist);
        tag.m_128379_("enableSafemode", enableSafemode);
        tag.m_128405_("foodleft", foodleft);
        tag.m_128350_("lastSaturation", lastSaturation);
    }

    public void loadFromNBT(CompoundTag tag) {
        tg_inventory.load(tag.m_128469_("tg_inventory"));
        radlevel = tag.m_128451_("radlevel");
        enableJetpack = tag.m_128471_("enableJetpack");
        enableNightVision = tag.m_128471_("enableNightVision");
        enableStepAssist = tag.m_128471_("enableStepAssist");
        enableSafemode = tag.m_128471_("enableSafemode");
        foodleft = (short) tag.m_128451_("foodleft");
        lastSaturation = tag.m_128457_("lastSaturation");
    }

    /** Takes over the lasting data of the old player on respawn; per-tick state starts fresh. */
    public void copyFrom(TGExtendedPlayer old) {
        CompoundTag tag = new CompoundTag();
        old.saveToNBT(tag);
        loadFromNBT(tag);
    }
}
