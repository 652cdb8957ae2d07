// Stand-in for the host's class of this name: opens a menu on the server and its screen on the client, with the extra data in between.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
	private static int nextWindowId;

	private NetworkHooks() {
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		openScreen(player, provider, buf -> buf.m_130064_(pos));
	}

	/**
	 * The server player's menu becomes the provider's; when the player is the client's, the client
	 * builds its menu from the buffer and opens the screen registered for the menu type.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
		int windowId = nextWindowId = nextWindowId % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
		if (menu == null) return;
		player.f_36096_ = menu;
		Minecraft mc = Minecraft.m_91087_();
		if (player != NetworkRegistry.connectedPlayer || mc.f_91074_ == null) return;
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		extraData.accept(buf);
		AbstractContainerMenu clientMenu = menu.getType().create(windowId, mc.f_91074_.m_150109_(), buf);
		mc.f_91074_.f_36096_ = clientMenu;
		MenuScreens.open(menu.getType(), clientMenu, provider.m_5446_());
	}
}
