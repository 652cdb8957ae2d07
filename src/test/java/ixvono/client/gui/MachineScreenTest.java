/*
 * Drives a combustion generator through its screen and menu in the machine test world. Clicks
 * beside the screen set the security and redstone modes, and then burning has to follow the
 * redstone signal. A player who is not the owner is refused the screen and the button clicks, and
 * gets a denial message each time. The client's copy of the machine, reached through the open
 * menu, is compared with the server's values. A screen with its recipe list replaced shows the
 * recipe panel opening and closing by how far its left edge moves.
 */
package ixvono.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ixvono.TGConfig;
import ixvono.TGItems;
import ixvono.blockentities.BasicMachineBlockEntity;
import ixvono.blockentities.BasicOwnedBlockEntity;
import ixvono.blockentities.BasicRedstoneBlockEntity;
import ixvono.blockentities.CombustionGeneratorBlockEntity;
import ixvono.blockentities.MachineWorld;
import ixvono.blockentities.operation.CamoBenchRecipes;
import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.client.gui.recipes.TGRecipeListPanel;
import ixvono.menu.CombustionGeneratorMenu;

/** The security and redstone buttons of a machine screen, its data and its recipe list. */
class MachineScreenTest extends MachineWorld {

	/**
	 * Text of the newest message the player received; the caller has to make sure one was sent, or
	 * the index is -1.
	 */
	private static String lastMessage(ServerPlayer player) {
		return player.messages.get(player.messages.size() - 1).getString();
	}

	@Test
	void theSecurityAndRedstoneButtonsChangeTheMachine() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		use(PLAYER, at(0));
		CombustionGeneratorScreen screen = assertInstanceOf(CombustionGeneratorScreen.class, Minecraft.m_91087_().f_91080_);
		// The two clicks below share this column, 21 pixels left of the GUI's left edge, and
		// differ only in their offset from the top.
		int x = screen.getGuiLeft() - 21, y = screen.getGuiTop();
		screen.m_6375_(x, y + 41, 0); // "S"
		screen.m_6375_(x, y + 11, 0); // "R"
		// One click on each button is enough to reach owner-only security and on-signal redstone.
		assertEquals(BasicOwnedBlockEntity.SECURITY_OWNER, gen.getSecurity());
		assertEquals(BasicRedstoneBlockEntity.REDSTONE_ON_SIGNAL, gen.getRedstoneBehaviour());

		gen.getInventory().insertItem(0, new ItemStack(Items.COAL), false);
		// With coal in slot 0 but no signal, the on-signal mode keeps the generator idle for two
		// ticks.
		tick(2);
		assertFalse(gen.isBurning());
		// Adding the position to the powered set is only noticed after a neighbour change, which
		// the conduit placed at at(1) provides; the next tick it burns.
		LEVEL.powered.add(at(0));
		place(TGItems.POWER_CONDUIT, at(1), Object.class); // a neighbour change
		tick(1);
		assertTrue(gen.isBurning());

		ServerPlayer other = stranger();
		use(other, at(0));
		assertSame(other.f_36095_, other.f_36096_);
		assertEquals("ixvono.container.security.denied", lastMessage(other));
		// Emptying the list first means the denial checked after the clicks must come from the
		// clicks themselves, not from the refused use.
		other.messages.clear();
		click(other, at(0), BasicOwnedBlockEntity.BUTTON_SECURITY);
		click(other, at(0), BasicRedstoneBlockEntity.BUTTON_REDSTONE);
		assertEquals("ixvono.container.security.denied", lastMessage(other));
		// The stranger's clicks left both modes as the owner set them.
		assertEquals(BasicOwnedBlockEntity.SECURITY_OWNER, gen.getSecurity());
		assertEquals(BasicRedstoneBlockEntity.REDSTONE_ON_SIGNAL, gen.getRedstoneBehaviour());
	}

	@Test
	void progressTotalTimeEnergyAndFEPerTickReachTheClientThroughTheMenu() {
		CombustionGeneratorBlockEntity gen = place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		use(PLAYER, at(0));
		gen.getInventory().insertItem(0, new ItemStack(Items.COAL), false);
		tick(12);
		// Fails with a cast error if the use opened anything other than the generator menu on the
		// client.
		CombustionGeneratorMenu menu = (CombustionGeneratorMenu) HOST.clientPlayer.f_36096_;
		BasicMachineBlockEntity shown = menu.getMachineTile();
		// The menu holds a separate client copy of the machine, filled only by synced data.
		assertNotSame(gen, shown);
		// After 12 ticks with coal, progress shows 11, one behind the tick count.
		assertEquals(11, shown.progress);
		assertEquals(1600, shown.totaltime);
		// Energy reaches the client cut down to a multiple of 100 by integer division, e.g. 1234
		// stored shows as 1200.
		assertEquals(gen.getEnergyStorage().getEnergyStored() / 100 * 100, shown.getEnergyStorage().getEnergyStored());
		assertEquals(TGConfig.combustionGeneratorFEPerTick(), menu.getEnergyPerTick());
	}

	@Test
	void theRecipeButtonOpensTheRecipeListLeftOfTheMachine() {
		place(TGItems.COMBUSTION_GENERATOR, at(0), CombustionGeneratorBlockEntity.class);
		use(PLAYER, at(0));
		CombustionGeneratorMenu menu = (CombustionGeneratorMenu) HOST.clientPlayer.f_36096_;
		IMachineRecipe recipe = new CamoBenchRecipes.CamoBenchRecipe(List.of(new ItemStack(Items.COAL), new ItemStack(Items.DIAMOND)));
		// Overriding machineRecipes gives the panel exactly one known recipe, whatever recipes are
		// registered.
		CombustionGeneratorScreen screen = new CombustionGeneratorScreen(menu, HOST.clientPlayer.m_150109_(), Component.m_237113_("")) {
			@Override
			protected List<? extends IMachineRecipe> machineRecipes() {
				return List.of(recipe);
			}
		};
		Minecraft.m_91087_().m_91152_(screen);
		int left = screen.getGuiLeft();
		// Clicks at left + 176 + 3, top + 5, where the recipe button is expected.
		screen.m_6375_(left + 176 + 3, screen.getGuiTop() + 5, 0);
		// Opening the panel pushes the machine right by at least half the panel's width, making
		// room for the list on its left.
		assertTrue(screen.getGuiLeft() >= left + TGRecipeListPanel.WIDTH / 2, "left " + screen.getGuiLeft());
		// The button moved with the screen, so the second click is computed from the new left
		// edge; closing the panel restores the first position.
		screen.m_6375_(screen.getGuiLeft() + 176 + 3, screen.getGuiTop() + 5, 0);
		assertEquals(left, screen.getGuiLeft());
	}
}
