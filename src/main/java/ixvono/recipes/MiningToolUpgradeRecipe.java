/*
 * Upgrades a GenericGunMelee mining tool by one head level when it is crafted with the matching
 * head item. resolve scans the grid for exactly one tool and one other stack. It then looks the
 * pair up in a fixed table keyed by tool item, current head level and head item, and returns an
 * Upgrade holding the tool stack and the new level. matches only checks that an Upgrade exists,
 * and assemble applies it to a result stack with a count of 1.
 */
package ixvono.recipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import ixvono.TGItems;
import ixvono.items.guns.GenericGunMelee;

public class MiningToolUpgradeRecipe extends CustomRecipe {

	public MiningToolUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}

	public boolean matches(CraftingContainer container, Level level) {
		return resolve(container) != null;
	}

	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		Upgrade upgrade = resolve(container);
		if (upgrade == null) {
			return ItemStack.f_41583_;
		}

		// The result is built from m_41777_ of the grid's tool stack with its count forced to 1,
		// and the new head level is set only on that result.
		ItemStack result = upgrade.tool().m_41777_();
		result.m_41764_(1);
		((GenericGunMelee)result.m_41720_()).setMiningHeadLevel(result, upgrade.level());
		return result;
	}

	private static Upgrade resolve(CraftingContainer container) {
		// a second tool or a second head invalidates the recipe
		ItemStack tool = ItemStack.f_41583_;
		ItemStack head = ItemStack.f_41583_;
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.m_41619_()) continue;
			if (stack.m_41720_() instanceof GenericGunMelee) {
				if (!tool.m_41619_()) return null;
				tool = stack;
			} else if (head.m_41619_()) {
				head = stack;
			} else {
				return null;
			}
		}
		if (tool.m_41619_() || head.m_41619_()) {
			return null;
		}

		GenericGunMelee gun = (GenericGunMelee)tool.m_41720_();
		int old = gun.getMiningHeadLevel(tool);
		Item toolItem = tool.m_41720_();
		Item headItem = head.m_41720_();
		// next stays 0 when no rule applies, which rejects the grid; for example, a power hammer
		// at level 1 with an obsidian head, a drill at level 1, or any tool at level 2 matches
		// none of the rules.
		int next = 0;
		if (toolItem == TGItems.MININGDRILL.get() && old == 0 && headItem == TGItems.MININGDRILLHEAD_CARBON.get()) {
			next = 1;
		}
		if (toolItem == TGItems.POWERHAMMER.get() && old == 0 && headItem == TGItems.POWERHAMMERHEAD_OBSIDIAN.get()) {
			next = 1;
		}
		if (toolItem == TGItems.POWERHAMMER.get() && old == 1 && headItem == TGItems.POWERHAMMERHEAD_CARBON.get()) {
			next = 2;
		}
		if (toolItem == TGItems.CHAINSAW.get() && old == 0 && headItem == TGItems.CHAINSAWBLADES_OBSIDIAN.get()) {
			next = 1;
		}
		if (toolItem == TGItems.CHAINSAW.get() && old == 1 && headItem == TGItems.CHAINSAWBLADES_CARBON.get()) {
			next = 2;
		}
		return next == 0 ? null : new Upgrade(tool, next);
	}

	@Override
	public boolean m_8004_(int width, int height) {
		return width * height >= 2;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return ItemStack.f_41583_;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return TGRecipeSerializers.MINING_TOOL_UPGRADE.get();
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
		return assemble((CraftingContainer)container, registryAccess);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer)container, level);
	}

	/**
	 * Carries the grid's tool stack and the level to set from resolve to assemble.
	 */
	private record Upgrade(ItemStack tool, int level) {}
}
