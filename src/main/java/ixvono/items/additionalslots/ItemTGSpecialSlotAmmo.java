package ixvono.items.additionalslots;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

import ixvono.capabilities.TGExtendedPlayer;
import ixvono.items.TGSlotType;
import ixvono.items.armor.TGArmorBonus;
import ixvono.util.InventoryUtil;

/**
 * Gear that runs on fuel: the stack's damage is the fuel used, up to maxFuel. An empty one takes
 * one ammo item from the wearer's inventory and is full again. Its bonus needs fuel, and a
 * consuming bonus query uses one unit.
 */
public class ItemTGSpecialSlotAmmo extends ItemTGSpecialSlot {

	private final Supplier<? extends Item> ammo;

	public ItemTGSpecialSlotAmmo(TGSlotType slot, int camoCount, int maxFuel, Supplier<? extends Item> ammo) {
		super(new Item.Properties().durability(maxFuel), slot, camoCount);
		this.ammo = ammo;
	}

	/** The item that refills this gear. */
	public Item getAmmo() {
		return ammo.get();
	}

	public static boolean hasFuel(ItemStack stack) {
		return stack.m_41773_() < stack.m_41776_();
	}

	/** Uses fuel on the worn stack and marks the slot changed, so clients see the new level. */
	protected void useFuel(ItemStack stack, Player ply, int amount) {
		stack.m_41721_(Math.min(stack.m_41773_() + amount, stack.m_41776_()));
		markChanged(ply);
	}

	private static void markChanged(Player ply) {
		TGExtendedPlayer props = TGExtendedPlayer.get(ply);
		if (props != null) {
			props.tg_inventory.m_6596_();
		}
	}

	@Override
	public float getBonus(TGArmorBonus type, ItemStack stack, boolean consume, Player player) {
		if (!hasFuel(stack)) {
			return 0f;
		}
		float bonus = super.getBonus(type, stack, consume, player);
		if (consume && bonus > 0 && !player.m_9236_().f_46443_) {
			useFuel(stack, player, 1);
		}
		return bonus;
	}

	/** Refills on the server. */
	@Override
	public void onPlayerTick(ItemStack stack, TickEvent.PlayerTickEvent event) {
		Player ply = event.player;
		if (!ply.m_9236_().f_46443_ && !hasFuel(stack) && InventoryUtil.consumeItem(ply, getAmmo())) {
			stack.m_41721_(0);
			markChanged(ply);
		}
	}
}
