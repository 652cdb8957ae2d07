package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.blocks.Door3x3Block;
import ixvono.menu.Door3x3Menu;

/**
 * Block entity of a 3x3 door's centre. It runs the open and close transition, closes the door
 * again on its own (auto-close, mode 0) and follows the redstone signal (mode 1).
 */
public class Door3x3BlockEntity extends BasicRedstoneBlockEntity implements MenuProvider {

    /** Mode 0: a click opens and closes the door. */
    public static final byte MODE_USE = 0;
    /** Mode 1: the redstone signal, read through the redstone behaviour, opens and closes it. */
    public static final byte MODE_REDSTONE = 1;
    private static final byte MODES = 2;

    public static final int BUTTON_MODE = 3;
    public static final int BUTTON_AUTOCLOSE = 4;

    /** Ticks a transition takes. */
    public static final int TRANSITION_TIME = 20;
    /** Ticks an auto-closing door stays open. */
    public static final int AUTOCLOSE_TIME = 60;

    private byte doorMode = MODE_USE;
    private boolean autoClose = false;
    /** Whether the door is open, or opening. */
    private boolean open = false;
    /** Ticks left of the running transition; 0 when none runs. */
    private int transition = 0;
    private int openTicks = 0;

    public Door3x3BlockEntity(BlockPos pos, BlockState state) {
        super(TGBlockEntities.DOOR3X3.get(), pos, state, 0, false);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("ixvono.container.door3x3");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
        return new Door3x3Menu(id, playerInv, this);
    }

    public boolean isTransitioning() {
        return this.transition > 0;
    }

    public void beginTransition(boolean open) {
        this.open = open;
        this.transition = TRANSITION_TIME;
        this.openTicks = 0;
        this.needUpdate();
    }

    /** How far open the door is drawn, 0 closed to 1 open, between the last tick and the next. */
    public float getTransitionProgress(float partialTick) {
        if (this.transition <= 0) {
            return this.open ? 1.0F : 0.0F;
        }
        float done = Math.min(TRANSITION_TIME, TRANSITION_TIME - this.transition + partialTick) / TRANSITION_TIME;
        return this.open ? done : 1.0F - done;
    }

    public byte getDoorMode() {
        return this.doorMode;
    }

    public void setDoorMode(byte doorMode) {
        this.doorMode = doorMode;
    }

    public boolean isAutoClose() {
        return this.autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, Door3x3BlockEntity door) {
        if (door.transition > 0) {
            door.transition--;
        }
    }

    /**
     * Ends a transition through the block, which sets the cells and plays the sound. Otherwise an
     * open door in mode 0 closes after AUTOCLOSE_TIME, and in mode 1 the door follows the signal
     * unless the redstone behaviour ignores it.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, Door3x3BlockEntity door) {
        if (!(state.m_60734_() instanceof Door3x3Block block)) {
            return;
        }
        if (door.transition > 0) {
            if (--door.transition == 0) {
                block.finishTransition(level, pos, door.open);
                door.needUpdate();
            }
        } else if (door.doorMode == MODE_USE) {
            if (door.autoClose && door.open && ++door.openTicks >= AUTOCLOSE_TIME) {
                block.updateDoor(level, pos, false);
            }
        } else if (door.doorMode == MODE_REDSTONE && door.redstoneBehaviour != REDSTONE_IGNORE) {
            block.updateDoor(level, pos, door.isRedstoneEnabled());
        }
    }

    @Override
    public void buttonClicked(int id, Player ply, String data) {
        if (id == BUTTON_MODE || id == BUTTON_AUTOCLOSE) {
            if (this.isUseableByPlayer(ply)) {
                if (id == BUTTON_MODE) {
                    this.doorMode = (byte) ((this.doorMode + 1) % MODES);
                } else {
                    this.autoClose = !this.autoClose;
                }
                this.needUpdate();
            }
        } else {
            super.buttonClicked(id, ply, data);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128344_("doorMode", this.doorMode);
        tag.m_128379_("autoClose", this.autoClose);
        tag.m_128379_("open", this.open);
        tag.m_128405_("transition", this.transition);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.doorMode = tag.getByte("doorMode");
        this.autoClose = tag.m_128471_("autoClose");
        this.open = tag.m_128471_("open");
        this.transition = tag.m_128451_("transition");
    }
}
