package ixvono.blocks.machines.multiblocks;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import ixvono.TGBlocks;
import ixvono.blockentities.multiblock.FabricatorMasterBlockEntity;
import ixvono.blockentities.multiblock.MultiBlockMachineMasterBlockEntity;
import ixvono.blockentities.multiblock.MultiBlockMachineSlaveBlockEntity;
import ixvono.blockentities.multiblock.OreDrillMasterBlockEntity;
import ixvono.blockentities.multiblock.ReactionChamberMasterBlockEntity;
import ixvono.blocks.machines.MultiBlockMachineBlock;

/**
 * The structures of the multiblock machines, checked and formed from the side of the master that
 * was clicked: the reaction chamber and the fabricator extend behind that side, the ore drill is
 * a tower of scaffold blocks on its controller.
 */
public final class MultiBlockRegister {

	public static final int ORE_DRILL_HEIGHT = 3;

	private MultiBlockRegister() {
	}

	/** Only the four horizontal sides start a structure. */
	public static boolean canFormFromSide(MultiBlockMachineMasterBlockEntity master, Direction side) {
		return side.m_122434_() != Direction.Axis.Y;
	}

	public static boolean canForm(MultiBlockMachineMasterBlockEntity master, Player player, Direction side) {
		return check(master, side, false) == null;
	}

	/** Binds the parts and forms the structure, if it is valid. */
	public static boolean form(MultiBlockMachineMasterBlockEntity master, Player player, Direction side) {
		return check(master, side, true) == null;
	}

	/** Names the first missing or wrong part of the structure. */
	public static Component getFormError(MultiBlockMachineMasterBlockEntity master, Direction side) {
		BlockPos wrong = check(master, side, false);
		return wrong == null ? Component.m_237119_()
				: Component.m_237110_("ixvono.multiblock.formerror", wrong.m_123341_(), wrong.m_123342_(), wrong.m_123343_());
	}

	/** The first wrong position of the structure, or null when it is valid (and, with form, formed). */
	@Nullable
	private static BlockPos check(MultiBlockMachineMasterBlockEntity master, Direction side, boolean form) {
		if (!canFormFromSide(master, side)) {
			return master.m_58899_();
		}
		Level level = master.m_58904_();
		if (master instanceof ReactionChamberMasterBlockEntity) {
			return MultiBlockMachineBlock.CheckFormReactionChamber(master.m_58899_(), side.ordinal(), level, master, form);
		} else if (master instanceof FabricatorMasterBlockEntity) {
			return MultiBlockMachineBlock.CheckFormFabricator(master.m_58899_(), side.ordinal(), level, master, form);
		} else if (master instanceof OreDrillMasterBlockEntity) {
			return checkOreDrill(master, side, level, form);
		}
		return master.m_58899_();
	}

	@Nullable
	private static BlockPos checkOreDrill(MultiBlockMachineMasterBlockEntity master, Direction side, Level level, boolean form) {
		List<MultiBlockMachineSlaveBlockEntity> parts = new ArrayList<>();
		for (int i = 1; i <= ORE_DRILL_HEIGHT; i++) {
			BlockPos pos = master.m_58899_().m_6630_(i);
			if (!level.m_8055_(pos).m_60713_(TGBlocks.ORE_DRILL_SCAFFOLD.get())
					|| !(level.m_7702_(pos) instanceof MultiBlockMachineSlaveBlockEntity slave) || slave.hasMaster()) {
				return pos;
			}
			parts.add(slave);
		}
		if (form) {
			for (MultiBlockMachineSlaveBlockEntity slave : parts) {
				slave.updateMaster(master);
				slave.needUpdate();
			}
			master.setComplete(true, (byte) side.ordinal());
			master.needUpdate();
		}
		return null;
	}
}
