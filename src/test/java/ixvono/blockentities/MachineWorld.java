package ixvono.blockentities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import standin.Host;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.network.PacketGuiButtonClick;
import ixvono.network.TGPackets;

/**
 * Base of the machine tests, with their corner of the host's level: places machines as their items
 * do, uses them, and sends screen buttons as a player's client does. Before and after each test
 * the corner is cleared and the player put back.
 */
public abstract class MachineWorld {
	public static final Host HOST = Host.start();
	public static final ServerLevel LEVEL = HOST.serverLevel;
	public static final ServerPlayer PLAYER = HOST.serverPlayer;
	private static final List<BlockPos> PLACED = new ArrayList<>();

	/** A position in the corner, x blocks east of its start; the player stands beside it. */
	public static BlockPos at(int x) {
		return new BlockPos(500 + x, 64, 500);
	}

	/** Clears the corner and the player's inventories, menu, messages and sneaking; the player stands at the start. */
	@BeforeEach
	@AfterEach
	public void reset() {
		for (BlockPos pos : PLACED) {
			LEVEL.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
			HOST.clientLevel.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
		}
		PLACED.clear();
		for (Entity e : LEVEL.entities()) {
			if (e instanceof ItemEntity && e.m_20275_(500, 64, 500) < 400) e.discard();
		}
		LEVEL.powered.remove(at(0));
		PLAYER.m_150109_().clearContent();
		TGExtendedPlayer.get(PLAYER).tg_inventory.clearContent();
		PLAYER.f_36096_ = PLAYER.f_36095_;
		HOST.clientPlayer.f_36096_ = HOST.clientPlayer.f_36095_;
		Minecraft.m_91087_().m_91152_(null);
		PLAYER.messages.clear();
		PLAYER.shiftKeyDown = false;
		PLAYER.setPos(502.5, 64, 498.5);
	}

	/** Another player beside the corner. */
	public static ServerPlayer stranger() {
		ServerPlayer other = new ServerPlayer(LEVEL);
		other.setPos(502.5, 64, 501.5);
		return other;
	}

	/**
	 * The player places the stack's block at the position, as if clicking the top of the block
	 * below; the client's level shows the same block, as the chunk sent to it would.
	 */
	public static <T> T place(Player placer, ItemStack stack, BlockPos pos, Class<T> type) {
		placer.m_21008_(InteractionHand.MAIN_HAND, stack);
		((BlockItem) stack.m_41720_()).m_40576_(new BlockPlaceContext(LEVEL, placer, InteractionHand.MAIN_HAND, pos, Direction.UP));
		HOST.clientLevel.m_7731_(pos, LEVEL.m_8055_(pos), 3);
		PLACED.add(pos);
		return type.cast(LEVEL.m_7702_(pos));
	}

	public static <T> T place(Supplier<? extends Item> item, BlockPos pos, Class<T> type) {
		return place(PLAYER, new ItemStack(item.get()), pos, type);
	}

	/** The player right-clicks the top of the block. */
	public static void use(Player player, BlockPos pos) {
		BlockState state = LEVEL.m_8055_(pos);
		state.m_60734_().m_6227_(state, LEVEL, pos, player, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
	}

	/** The player's client sends a screen button of the machine at the position. */
	public static void click(ServerPlayer player, BlockPos pos, int id) {
		ServerPlayer connected = NetworkRegistry.connectedPlayer;
		NetworkRegistry.connectedPlayer = player;
		try {
			TGPackets.CHANNEL.sendToServer(new PacketGuiButtonClick(pos, id));
		} finally {
			NetworkRegistry.connectedPlayer = connected;
		}
	}

	/** The stack in the machine's slot. */
	public static ItemStack slot(BasicInventoryBlockEntity tile, int slot) {
		return tile.getInventory().getStackInSlot(slot);
	}

	/** Runs n game ticks. */
	public static void tick(int n) {
		for (int i = 0; i < n; i++) {
			HOST.tick();
		}
	}
}
