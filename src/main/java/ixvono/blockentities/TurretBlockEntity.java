package ixvono.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;

/**
 * Block entity of a turret base: owned and redstone-switched like the machines. The crowbar
 * leaves it alone (TGCrowbarEvents), since the turret standing on it is an entity of its own.
 */
public class TurretBlockEntity extends BasicRedstoneBlockEntity {

    public TurretBlockEntity(BlockPos pos, BlockState state) {
        super(TGBlockEntities.TURRET.get(), pos, state, 0, false);
    }
}
