// Stand-in for the host's class of this name: moving fluid between a held container and a block.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
	private FluidUtil() {
	}

	/** The fluid handler of one item of the stack. */
	public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
		ItemStack one = stack.m_41777_();
		one.m_41764_(1);
		return one.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM);
	}

	/**
	 * Empties the held container into the block's fluid handler, or else fills it from the block;
	 * the changed container goes back into the hand. True if fluid moved.
	 */
	public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
		// the stand-in handles a single held container only
		if (player.m_21120_(hand).m_41613_() != 1) return false;
		BlockEntity be = level.m_7702_(pos);
		IFluidHandlerItem item = getFluidHandler(player.m_21120_(hand)).orElse(null);
		IFluidHandler block = be == null ? null : be.getCapability(ForgeCapabilities.FLUID_HANDLER, side).orElse(null);
		if (item == null || block == null) return false;
		if (!move(item, block) && !move(block, item)) return false;
		player.m_21008_(hand, item.getContainer());
		return true;
	}

	private static boolean move(IFluidHandler from, IFluidHandler to) {
		FluidStack offered = from.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
		int accepted = offered.isEmpty() ? 0 : to.fill(offered, FluidAction.SIMULATE);
		if (accepted <= 0) return false;
		FluidStack taken = from.drain(new FluidStack(offered.getFluid(), accepted), FluidAction.EXECUTE);
		if (taken.isEmpty()) return false;
		to.fill(taken, FluidAction.EXECUTE);
		return true;
	}
}
