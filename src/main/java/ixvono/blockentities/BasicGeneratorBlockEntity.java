package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import ixvono.TGItems;
import ixvono.blockentities.operation.ItemStackHandlerPlus;

/**
 * Energy-only fuel burner. Burning one fuel item produces energy every tick while the internal
 * storage has room; stored energy is pushed to neighbours each tick, capped per tick.
 */
public abstract class BasicGeneratorBlockEntity extends BasicMachineBlockEntity implements MenuProvider {
    public static final int SLOT_FUEL = 0;
    public static final int SLOT_RESIDUE = 1;
    public static final int INV_SIZE = 2;

    /** Pushes stored energy into neighbouring receivers. */
    private final EnergyOutputPort output = new EnergyOutputPort();

    /** Whether the lit block state has been synchronized since loading. */
    private boolean litStateSynced = false;

    protected BasicGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int maximumPower) {
        super(type, pos, state, INV_SIZE, false, maximumPower);
        // Replaces the super constructor's inventory so that insertion can ask getBurnTime. Every
        // change sets contentsChanged, which is what lets an idle generator retry a burn.
        this.inventory = new ItemStackHandlerPlus(INV_SIZE) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                BasicGeneratorBlockEntity.this.setContentsChanged(true);
            }

            @Override
            protected boolean allowItemInSlot(int slot, ItemStack stack) {
                // Outside inserts go only into the fuel slot, and only with positive burn time.
                // Residue arrives through insertItemNoCheck.
                return slot == SLOT_FUEL && BasicGeneratorBlockEntity.this.getBurnTime(stack) > 0;
            }

            @Override
            protected boolean allowExtractFromSlot(int slot, int amount) {
                // Only residue may be pulled out. Fuel leaves through extractWithoutCheck in
                // tryStartBurn.
                return slot == SLOT_RESIDUE;
            }
        };
    }

    /** Energy created by this generator every server tick while it is burning. */
    public abstract int getEnergyPerTick();

    /** Burn duration in ticks for the given fuel, 0 or less if it is no fuel. */
    public abstract int getBurnTime(ItemStack fuel);

    /** Item put into the residue slot when a fuel item is consumed. */
    protected ItemStack getBurnResidue(ItemStack fuel) {
        return ItemStack.f_41583_;
    }

    /** Whether starting a burn consumes one fuel item. */
    protected boolean isFuelConsumed(ItemStack fuel) {
        return true;
    }

    /** Called once per server tick in which the generator produced energy. */
    protected abstract void playRunningEffects();

    /** Maximum energy pushed to neighbours per tick. */
    public int getMaxOutputPerTick() {
        // With 20 energy per tick, up to 80 per tick is pushed, so the buffer can drain faster
        // than it fills.
        return getEnergyPerTick() * 4;
    }

    // ---- BasicMachineBlockEntity contract: generators expose no machine operation ----

    @Override
    protected final int getNeededPower() {
        return 0;
    }

    @Override
    protected final void checkAndStartOperation() {
    }

    @Override
    protected final void finishedOperation() {
    }

    @Override
    protected final void playAmbientSound() {
    }

    /** Generators accept no energy from outside. */
    @Override
    protected boolean allowExternalEnergyInput() {
        return false;
    }

    public boolean isBurning() {
        return totaltime > 0;
    }

    /** Remaining burn time scaled to 0..limit. */
    public int getBurnScaled(int limit) {
        // Guards the division below and never returns a negative value.
        if (totaltime <= 0 || progress >= totaltime) return 0;
        // Long math keeps remaining * limit from overflowing. For example, totaltime 1600,
        // progress 400, limit 14 gives 1200 * 14 / 1600 = 10.
        long remaining = (long) totaltime - progress;
        return (int) Math.min(limit, (remaining * limit) / totaltime);
    }

    @Override
    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // On the first tick after loading, the block state is matched to the saved burn state.
        if (!litStateSynced) {
            litStateSynced = true;
            setLitState(isBurning());
        }

        boolean wasBurning = isBurning();
        boolean updateContainer = false;
        if (isRedstoneEnabled()) {
            if (totaltime > 0) {
                // While storage is full, progress stays still, so the burn pauses instead of
                // wasting fuel.
                if (energy.getEnergyStored() < energy.getMaxEnergyStored()) {
                    energy.setEnergyStored(Math.min(
                            energy.getMaxEnergyStored(), energy.getEnergyStored() + getEnergyPerTick()));
                    progress++;
                    updateContainer = true;
                    playRunningEffects();
                    // The next item starts in the same tick, so output has no gap between items.
                    if (progress >= totaltime) {
                        progress = 0;
                        totaltime = 0;
                        tryStartBurn();
                    }
                }
            } else if (contentsChanged) {
                tryStartBurn();
            }
        }

        // Pushing runs even when redstone disables burning, so stored energy still drains.
        if (output.push(f_58857_, f_58858_, getEnergyStorage(), getMaxOutputPerTick(), null) > 0) {
            updateContainer = true;
        }

        boolean burning = isBurning();
        // A lit change needs a full update. Otherwise m_6596_ is called only when energy or
        // progress moved.
        if (burning != wasBurning) {
            setLitState(burning);
            needUpdate();
        } else if (updateContainer) {
            m_6596_();
        }
    }

    protected void tryStartBurn() {
        // Cleared first, so a failed start waits for the next inventory change.
        setContentsChanged(false);
        ItemStack fuel = inventory.getStackInSlot(SLOT_FUEL);
        if (fuel.m_41619_()) return;
        int burnTime = getBurnTime(fuel);
        if (burnTime <= 0) return;

        if (isFuelConsumed(fuel)) {
            ItemStack residue = getBurnResidue(fuel);
            // Falls back to the crafting remainder, such as the empty bucket left by a lava
            // bucket.
            if (residue.m_41619_() && fuel.hasCraftingRemainingItem()) {
                residue = fuel.getCraftingRemainingItem();
            }
            // The residue must fit before the fuel is taken. Otherwise the fuel would be used up
            // with its residue lost.
            if (!residue.m_41619_() && !canOutput(residue, 1)) return;

            // Bypasses allowExtractFromSlot, which refuses the fuel slot.
            inventory.extractWithoutCheck(SLOT_FUEL, 1, false);
            if (!residue.m_41619_()) inventory.insertItemNoCheck(SLOT_RESIDUE, residue, false);
        }

        // When no fuel is consumed, the burn still starts and the item stays in place.
        progress = 0;
        totaltime = burnTime;
    }

    /**
     * Sets the lit block state property, if the block has one and it differs from {@code burning}.
     */
    protected void setLitState(boolean burning) {
        if (f_58857_ == null) return;
        BlockState state = m_58900_();
        if (state.m_61138_(BlockStateProperties.f_61443_) && state.m_61143_(BlockStateProperties.f_61443_) != burning) {
            // Writes only on a real change. Flag 3 notifies neighbours and sends the change to
            // clients.
            f_58857_.m_7731_(f_58858_, state.m_61124_(BlockStateProperties.f_61443_, burning), 3);
        }
    }

    public int getValidSlotForItemInMachine(ItemStack stack) {
        // -1 means the stack fits no slot.
        return getBurnTime(stack) > 0 ? SLOT_FUEL : -1;
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        output.clear();
    }

    /** Whether the stack holds biomass. */
    protected static boolean isBiomass(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() == TGItems.BIOMASS.get();
    }
}
