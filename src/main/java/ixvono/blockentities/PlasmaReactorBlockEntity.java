/*
 * Fits the reactor into BasicGeneratorBlockEntity by overriding its hooks: a 200,000 FE capacity,
 * an energy rate read from TGConfig, burn times for three fuel items, an empty powercell as the
 * only burn residue, and a menu. While running, it plays a hum and emits particles on the server
 * side, both keyed off the progress counter.
 */
package ixvono.blockentities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.TGSounds;
import ixvono.menu.PlasmaReactorMenu;

/**
 * Plasma Reactor.
 *
 * Built on {@link BasicGeneratorBlockEntity}: burns nuclear powercells,
 * enriched uranium and yellowcake, and generates FE every tick.
 */
public class PlasmaReactorBlockEntity extends BasicGeneratorBlockEntity implements MenuProvider {

    /** Default FE per tick; the running value comes from {@link TGConfig#plasmaReactorFEPerTick()}. */
    public static final int FE_PER_TICK_DEFAULT = 1000;
    /**
     * The constructor passes this to the superclass as the energy capacity.
     */
    public static final int MAX_POWER = 200_000;

    /** Fuel burn times (ticks). */
    public static final int BURN_POWERCELL = 20000;
    /**
     * At 20 ticks per second, the powercell's 20000 ticks last 1000 seconds and enriched uranium
     * lasts 400 seconds.
     */
    public static final int BURN_ENRICHED = 8000;
    public static final int BURN_YELLOWCAKE = 2000;

    public PlasmaReactorBlockEntity(BlockPos pos, BlockState state) {
        super(TGBlockEntities.PLASMA_REACTOR.get(), pos, state, MAX_POWER);
    }

    @Override
    public Component m_5446_() {
        // The title is a translation key, so the client resolves the displayed name.
        return Component.m_237115_("ixvono.container.plasma_reactor");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory inv, Player player) {
        return new PlasmaReactorMenu(windowId, inv, this);
    }

    @Override
    public int getEnergyPerTick() {
        // The rate is read from the config on every call, so FE_PER_TICK_DEFAULT is not used here.
        return TGConfig.plasmaReactorFEPerTick();
    }

    @Override
    public int getBurnTime(ItemStack fuel) {
        // An empty stack burns for zero ticks, the same result as an unlisted item.
        if (fuel.m_41619_()) return 0;
        if (fuel.m_41720_() == TGItems.NUCLEAR_POWERCELL.get()) return BURN_POWERCELL;
        if (fuel.m_41720_() == TGItems.ENRICHED_URANIUM.get()) return BURN_ENRICHED;
        if (fuel.m_41720_() == TGItems.YELLOWCAKE.get()) return BURN_YELLOWCAKE;
        return 0;
    }

    @Override
    protected ItemStack getBurnResidue(ItemStack fuel) {
        // Only a powercell leaves a residue, one empty cell; every other fuel returns the empty
        // stack.
        if (fuel.m_41720_() == TGItems.NUCLEAR_POWERCELL.get()) {
            return new ItemStack(TGItems.NUCLEAR_POWERCELL_EMPTY.get(), 1);
        }
        return ItemStack.f_41583_;
    }

    @Override
    protected void playRunningEffects() {
        // No effects without a level or on the client side, the same guard tick() starts with.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        // Low reactor hum.
        if (this.progress % 100 == 0) {
            // Fires only when progress is a multiple of 100, at volume 0.35 and pitch 1.2.
            this.f_58857_.m_5594_(null, this.f_58858_, TGSounds.CHARGING_STATION_WORK.get(),
                    SoundSource.BLOCKS, 0.35f, 1.2f);
        }
        // A wisp of particles from the top of the casing while running.
        if (this.progress % 10 == 0 && this.f_58857_ instanceof ServerLevel server) {
            // X and z are jittered up to 0.3 blocks from the centre; a random value of 0.9 gives
            // (0.9-0.5)*0.6 = +0.24.
            double px = this.f_58858_.m_123341_() + 0.5 + (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.6;
            double py = this.f_58858_.m_123342_() + 1.02;
            double pz = this.f_58858_.m_123343_() + 0.5 + (this.f_58857_.f_46441_.m_188500_() - 0.5) * 0.6;
            // Sends one particle with a small upward offset of 0.01 and zero speed.
            server.m_8767_(ParticleTypes.f_123745_, px, py, pz, 1, 0, 0.01, 0, 0);
        }
    }
}
