/*
 * Exposes the reaction chamber's master block entity to ComputerCraft computers as a peripheral.
 * register() installs a provider that wraps any ReactionChamberMasterBlockEntity at the queried
 * position in a ReactionChamberPeripheral and answers empty for anything else. The peripheral's
 * Lua functions read energy, formation, progress, intensity, liquid level and input-tank state
 * straight from the chamber. The three functions that change state run with mainThread = true so
 * ComputerCraft executes them on the game thread. Level arguments pass through validateLevel
 * before reaching the chamber.
 */
package ixvono.integration.computercraft;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.LazyOptional;

import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;

/**
 * Registers a ComputerCraft peripheral for the Ixvono reaction chamber.
 */
public final class TGComputerCraftIntegration {
    private TGComputerCraftIntegration() {
    }

    public static void register() {
        // The side argument is never consulted, so the chamber gives the same answer on every
        // face.
        ForgeComputerCraftAPI.registerPeripheralProvider((level, pos, side) -> {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof ReactionChamberMasterBlockEntity chamber) {
                // The peripheral is built only when the optional is resolved; equals below makes
                // separate wrappers of one chamber count as the same peripheral.
                return LazyOptional.of(() -> new ReactionChamberPeripheral(chamber));
            }
            return LazyOptional.empty();
        });
    }

    private static final class ReactionChamberPeripheral implements IPeripheral {
        private final ReactionChamberMasterBlockEntity chamber;

        private ReactionChamberPeripheral(ReactionChamberMasterBlockEntity chamber) {
            this.chamber = chamber;
        }

        @Override
        public String getType() {
            // Type name that Lua scripts see for this peripheral; changing it breaks scripts that
            // look the peripheral up by type.
            return "ixvono_reaction_chamber";
        }

        @Override
        public Object getTarget() {
            return this.chamber;
        }

        /**
         * Read-only functions carry no mainThread flag, so ComputerCraft calls them from the
         * computer's own thread.
         */
        @LuaFunction
        public int getEnergy() {
            return this.chamber.getEnergyStorage().getEnergyStored();
        }

        @LuaFunction
        public int getEnergyCapacity() {
            return this.chamber.getEnergyStorage().getMaxEnergyStored();
        }

        @LuaFunction
        public boolean isFormed() {
            return this.chamber.isFormed();
        }

        @LuaFunction
        public boolean isWorking() {
            return this.chamber.isWorking();
        }

        @LuaFunction
        public double getProgress() {
            return this.chamber.getProgress();
        }

        @LuaFunction
        public int getIntensity() {
            return this.chamber.getIntensity();
        }

        @LuaFunction(mainThread = true)
        public void setIntensity(int intensity) throws LuaException {
            this.chamber.setIntensity(validateLevel(intensity, "intensity"));
        }

        @LuaFunction
        public int getLiquidLevel() {
            return this.chamber.getLiquidLevel();
        }

        @LuaFunction(mainThread = true)
        public void setLiquidLevel(int level) throws LuaException {
            this.chamber.setLiquidLevel(validateLevel(level, "liquid level"));
        }

        @LuaFunction
        public int getFluidAmount() {
            return this.chamber.getInputTank().getFluidAmount();
        }

        @LuaFunction
        public int getFluidCapacity() {
            return this.chamber.getInputTank().getCapacity();
        }

        @LuaFunction
        public String getFluidName() {
            // Returns an empty string for an empty tank, otherwise the fluid's translation key
            // rather than a display name.
            return this.chamber.getInputTank().getFluid().isEmpty() ? "" : this.chamber.getInputTank().getFluid().getTranslationKey();
        }

        @LuaFunction(mainThread = true)
        public void dumpFluid() {
            this.chamber.dumpInputTank();
        }

        /**
         * Shared range check for intensity and liquid level; the chamber setters take a byte.
         */
        private static byte validateLevel(int level, String kind) throws LuaException {
            // Accepts 0 through MAX_LEVEL inclusive; for example -1 throws a LuaException, which
            // surfaces as an error in the calling Lua script.
            if (level < 0 || level > ReactionChamberMasterBlockEntity.MAX_LEVEL) {
                throw new LuaException(kind + " must be between 0 and 10");
            }
            return (byte) level;
        }

        @Override
        public boolean equals(IPeripheral other) {
            // Compares chamber identity, not field values, so two wrappers match only when they
            // wrap the very same block entity.
            return other instanceof ReactionChamberPeripheral peripheral && peripheral.chamber == this.chamber;
        }
    }
}
