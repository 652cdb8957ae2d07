// Stand-in for the host's class of this name: the game's items that the mod names.
package net.minecraft.world.item;

public final class Items {
	public static final Item LEATHER = new Item(new Item.Properties());
	public static final Item IRON_INGOT = new Item(new Item.Properties());
	public static final Item DIAMOND = new Item(new Item.Properties());
	public static final Item GUNPOWDER = new Item(new Item.Properties());
	/** burns for 1600 ticks */
	public static final Item COAL = new Item(new Item.Properties()) {
		@Override
		public int getBurnTime(ItemStack stack, Object recipeType) {
			return 1600;
		}
	};

	/** f_42451_, the second input of the example addon's metal-press recipe */
	public static final Item f_42451_ = new Item(new Item.Properties());

	/** the item eight of which turn a revolver golden */
	public static final Item f_42417_ = new Item(new Item.Properties());
	/** the three potion bottles: drunk, splash and lingering */
	public static final Item f_42589_ = new Item(new Item.Properties().m_41487_(1));
	public static final Item f_42736_ = new Item(new Item.Properties().m_41487_(1));
	public static final Item f_42739_ = new Item(new Item.Properties().m_41487_(1));

	private Items() {
	}
}
