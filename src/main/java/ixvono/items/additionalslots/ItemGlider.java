package ixvono.items.additionalslots;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.TGSlotType;

/**
 * Back-slot glider: while its wearer falls through the air (not flying, not in water, not
 * sneaking) it sets {@link TGExtendedPlayer#isGliding}; TGExtendedPlayer.handlePlayerGliding then
 * slows the fall and the wings show.
 */
public class ItemGlider extends ItemTGSpecialSlot {

	public ItemGlider(int camoCount) {
		super(TGSlotType.BACKSLOT, camoCount);
	}

	@Override
	public void onPlayerTick(ItemStack stack, TickEvent.PlayerTickEvent event) {
		Player ply = event.player;
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props != null && ply.m_20184_().f_82480_ < 0 && !ply.m_20096_() && !ply.m_6144_()
				&& !ply.m_20069_() && !ply.m_150110_().f_35935_) {
			props.isGliding = true;
		}
	}
}
