package ixvono.items.additionalslots;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.TGSlotType;

/**
 * Back-slot jetpack: while it is enabled, has fuel and its wearer holds jump (the client reports
 * the jump key with PacketTGKeybindPress), it pushes the wearer up, cancels fall damage and uses
 * one unit of fuel per tick.
 */
public class ItemJetpack extends ItemTGSpecialSlotAmmo {

	/** Upward speed added per tick, and the highest rising speed it pushes to. */
	private static final double THRUST = 0.15D;
	private static final double MAX_RISE = 0.5D;

	public ItemJetpack(int camoCount, int maxFuel, Supplier<? extends Item> ammo) {
		super(TGSlotType.BACKSLOT, camoCount, maxFuel, ammo);
	}

	@Override
	public void onPlayerTick(ItemStack stack, TickEvent.PlayerTickEvent event) {
		super.onPlayerTick(stack, event);
		Player ply = event.player;
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props == null || !props.enableJetpack || !props.isJumpkeyPressed() || !hasFuel(stack)) {
			return;
		}
		// Both sides push: the client moves its own player, the server keeps the fall distance at 0.
		Vec3 motion = ply.m_20184_();
		ply.m_20334_(motion.f_82479_, Math.min(motion.f_82480_ + THRUST, MAX_RISE), motion.f_82481_);
		ply.f_19789_ = 0f;
		// Fuel is the server's; the changed stack reaches the clients with the slot sync.
		if (!ply.m_9236_().f_46443_) {
			useFuel(stack, ply, 1);
		}
	}
}
