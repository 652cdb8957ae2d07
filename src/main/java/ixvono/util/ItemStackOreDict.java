package ixvono.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A recipe ingredient: an amount of one item, or of any item of a tag. A tag may be named the old
 * ore-dictionary way ("ingotSteel" is forge:ingots/steel) or by its id ("forge:ingots/steel").
 */
public class ItemStackOreDict {

	public final ItemStack item;
	@Nullable
	public final TagKey<Item> tag;
	public final int amount;

	public ItemStackOreDict(ItemStack item, int amount) {
		this.item = item;
		this.tag = null;
		this.amount = amount;
	}

	public ItemStackOreDict(String oreDictName, int amount) {
		this.item = ItemStack.f_41583_;
		this.tag = TagKey.m_203882_(Registries.f_256913_, tagId(oreDictName));
		this.amount = amount;
	}

	/** "ingotSteel" is forge:ingots/steel: the lower-case head, made plural, then the rest. */
	private static ResourceLocation tagId(String name) {
		if (name.indexOf(':') >= 0) {
			return new ResourceLocation(name);
		}
		int i = 0;
		while (i < name.length() && !Character.isUpperCase(name.charAt(i))) {
			i++;
		}
		String path = i == name.length() ? name : name.substring(0, i) + "s/" + name.substring(i).toLowerCase(Locale.ROOT);
		return new ResourceLocation("forge", path);
	}

	/** Whether the stack is this ingredient's item (or of its tag), whatever its count. */
	public boolean matches(ItemStack stack) {
		if (stack.m_41619_()) {
			return false;
		}
		return this.tag != null ? stack.m_204117_(this.tag) : ItemStack.m_41656_(this.item, stack);
	}

	/** Whether the stack is this ingredient, with at least its amount. */
	public boolean matchesWithAmount(ItemStack stack) {
		return this.matches(stack) && stack.m_41613_() >= this.amount;
	}

	/** The stacks that may stand for this ingredient, each of its amount. */
	public List<ItemStack> getItems() {
		List<ItemStack> list = new ArrayList<>();
		if (this.tag == null) {
			ItemStack copy = this.item.m_41777_();
			copy.m_41764_(this.amount);
			list.add(copy);
		} else {
			for (Item i : ForgeRegistries.ITEMS.getValues()) {
				ItemStack stack = new ItemStack(i, this.amount);
				if (stack.m_204117_(this.tag)) {
					list.add(stack);
				}
			}
		}
		return list;
	}
}
