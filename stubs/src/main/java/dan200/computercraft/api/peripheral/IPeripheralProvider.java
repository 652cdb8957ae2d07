// Stand-in for the host's class of this name: gives the peripheral of a block side, if it has one.
package dan200.computercraft.api.peripheral;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

@FunctionalInterface
public interface IPeripheralProvider {
	LazyOptional<IPeripheral> getPeripheral(Level level, BlockPos pos, Direction side);
}
