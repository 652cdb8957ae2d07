// Stand-in for the host's class of this name: the game's items that the mod names.
package net.minecraft.world.item;

public final class Items {
	public static final Item LEATHER = new Item(new Item.Properties());
	public static final Item IRON_INGOT = new Item(new Item.Properties());
	public static final Item DIAMOND = new Item(new Item.Properties());
	/** burns for 1600 ticks */
	public static final Item COAL = new Item(new Item.Properties()) {
		@Override
		public int getBurnTime(ItemStack stack, Object recipeType) {
			return 1600;
		}
	};

	private Items() {
	}
}
