/*
 * Tests the crowbar's right-click handler on combustion generators in a MachineWorld, using its
 * place, click, tick, slot, at and stranger helpers and its PLAYER and LEVEL. The first test
 * builds up fuel, energy, progress and owner-only security, then dismantles the machine with a
 * sneaking click. It places the dropped item again and checks that state comes back. The second
 * test posts clicks the handler must leave uncanceled and checks the block entity is still there.
 */
package ixvono.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.blockentities.BasicOwnedBlockEntity;
import ixvono.blockentities.CombustionGeneratorBlockEntity;
import ixvono.blockentities.MachineWorld;
import ixvono.blocks.machines.AbstractGeneratorBlock;

/** The crowbar dismantles a machine into an item that keeps its data. */
class TGCrowbarEventsTest extends MachineWorld {

	/** The player, with the crowbar in the main hand, right-clicks the block; the event is the one for the hand. */
	private static PlayerInteractEvent.RightClickBlock crowbar(Player player, InteractionHand hand, BlockPos pos) {
		// The crowbar always goes into the main hand, even when the event is built for the off
		// hand.
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TGItems.CROWBAR.get()));
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, Direction.UP);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	@Test
	void sneakingWithTheCrowbarDismantlesAMachineAndPlacingItBackRestoresItsData() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		gen.getInventory().insertItem(0, new ItemStack(TGItems.BIOMASS.get(), 5), false);
		click(PLAYER, at(0), BasicOwnedBlockEntity.BUTTON_SECURITY);
		// After 11 ticks the state checked after replacing is 4 biomass, progress 10 and ten
		// ticks' worth of energy, with security set to owner by the button click.
		tick(11);

		PLAYER.shiftKeyDown = true;
		PlayerInteractEvent.RightClickBlock event = crowbar(PLAYER, InteractionHand.MAIN_HAND, at(0));
		assertTrue(event.isCanceled());
		// The canceled event carries SUCCESS as its result, and the block and its block entity are
		// gone.
		assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
		assertTrue(LEVEL.m_8055_(at(0)).m_60795_());
		assertNull(LEVEL.m_7702_(at(0)));
		// A box 20 blocks wide around the machine's spot must hold exactly one drop, centred on
		// the block.
		List<ItemEntity> drops = LEVEL.m_45976_(ItemEntity.class, new AABB(490, 54, 490, 510, 74, 510));
		assertEquals(1, drops.size());
		ItemEntity drop = drops.get(0);
		assertEquals(500.5, drop.m_20185_());
		assertEquals(64.5, drop.m_20186_());
		ItemStack item = drop.getItem();
		assertSame(TGItems.COMBUSTION_GENERATOR.get(), item.m_41720_());
		// The TileEntityData tag is what carries the machine's data in the item.
		assertTrue(item.m_41783_().m_128441_("TileEntityData"));

		PLAYER.shiftKeyDown = false;
		// A copy of the dropped item is placed by a player who is not sneaking, at a different
		// spot.
		CombustionGeneratorBlockEntity back = place(PLAYER, item.m_41777_(), at(2), CombustionGeneratorBlockEntity.class);
		assertEquals(4, slot(back, 0).m_41613_());
		assertEquals(10 * TGConfig.combustionGeneratorFEPerTick(), back.getEnergyStorage().getEnergyStored());
		assertEquals(10, back.progress);
		assertTrue(back.isOwner(PLAYER));
		assertEquals(BasicOwnedBlockEntity.SECURITY_OWNER, back.getSecurity());
		tick(1);
		// One tick later the restored machine shows as LIT.
		assertTrue(LEVEL.m_8055_(at(2)).m_61143_(AbstractGeneratorBlock.LIT));
	}

	@Test
	void theCrowbarLeavesAMachineAloneForThePlainClickTheOffHandEventAndARefusedPlayer() {
		ServerPlayer owner = stranger();
		place(owner, new ItemStack(TGItems.COMBUSTION_GENERATOR.get()), at(0), CombustionGeneratorBlockEntity.class);
		click(owner, at(0), BasicOwnedBlockEntity.BUTTON_SECURITY);
		owner.shiftKeyDown = true;
		// The off-hand event is ignored even though the player is sneaking.
		assertFalse(crowbar(owner, InteractionHand.OFF_HAND, at(0)).isCanceled());
		owner.shiftKeyDown = false;
		assertFalse(crowbar(owner, InteractionHand.MAIN_HAND, at(0)).isCanceled()); // a generator does not turn
		PLAYER.shiftKeyDown = true;
		// PLAYER is not the owner of an owner-only machine, so even a sneaking click is refused.
		assertFalse(crowbar(PLAYER, InteractionHand.MAIN_HAND, at(0)).isCanceled());
		assertTrue(LEVEL.m_7702_(at(0)) instanceof CombustionGeneratorBlockEntity);
	}
}
