/*
 * Defines a crafting recipe that combines one GenericGun with exactly one other stack that the gun
 * accepts as ammo. It outputs a single copy of the gun whose tag holds that ammo's variant key.
 * matches, assemble and getRemainingItems each rerun resolveGunSlot, so all three judge the grid
 * the same way. getRemainingItems puts the rounds still loaded in the old variant back into the
 * gun's slot as ammo items. The Container overloads at the end cast their argument and forward to
 * the CraftingContainer versions.
 */
package ixvono.recipes;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import ixvono.items.guns.GenericGun;
import ixvono.items.guns.ammo.AmmoVariant;

public class AmmoSwitchRecipe extends CustomRecipe {

	public AmmoSwitchRecipe(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}

	public boolean matches(CraftingContainer container, Level level) {
		return resolveGunSlot(container) >= 0;
	}

	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		int gunSlot = resolveGunSlot(container);
		// Guards a grid that no longer matches; the steps below rely on resolveGunSlot having
		// found a gun and an ammo stack the gun accepts.
		if (gunSlot < 0) return ItemStack.f_41583_;

		ItemStack gunStack = container.m_8020_(gunSlot);
		ItemStack ammoStack = findAmmoStack(container, gunSlot);
		GenericGun gun = (GenericGun)gunStack.m_41720_();

		// A null key means the gun has no variant for this item; resolveGunSlot already rejects
		// that case, so this is a second guard.
		String variant = gun.getVariantKeyForAmmo(ammoStack.m_41720_());
		if (variant == null) return ItemStack.f_41583_;

		ItemStack out = gunStack.m_41777_();
		out.m_41764_(1);
		CompoundTag tags = out.m_41784_();
		tags.m_128359_("ammovariant", variant);
		// Guns whose getAmmoCount() is above 1 get 1 written to ammo, and all other guns get their
		// full getClipsize().
		if (gun.getAmmoCount() > 1) {
			tags.m_128376_("ammo", (short)1);
		} else {
			tags.m_128376_("ammo", (short)gun.getClipsize());
		}
		return out;
	}

	private static int resolveGunSlot(CraftingContainer container) {
		// single pass ensures an extra ingredient or gun still invalidates the recipe
		int gunSlot = -1;
		int otherCount = 0;
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.m_41619_()) continue;
			if (stack.m_41720_() instanceof GenericGun) {
				if (gunSlot >= 0) return -1;
				gunSlot = i;
			} else {
				otherCount++;
			}
		}
		// Exactly one non-gun stack must remain, so findAmmoStack, which returns the first non-gun
		// stack, is sure to pick that one; a gun plus two ammo stacks gives otherCount 2 and fails
		// here.
		if (gunSlot < 0 || otherCount != 1) return -1;
		ItemStack ammo = findAmmoStack(container, gunSlot);
		GenericGun gun = (GenericGun)container.m_8020_(gunSlot).m_41720_();
		return ammo != null && gun.getVariantKeyForAmmo(ammo.m_41720_()) != null ? gunSlot : -1;
	}

	private static ItemStack findAmmoStack(CraftingContainer container, int gunSlot) {
		for (int i = 0; i < container.m_6643_(); i++) {
			if (i == gunSlot) continue;
			ItemStack stack = container.m_8020_(i);
			if (!stack.m_41619_()) return stack;
		}
		return null;
	}

	@Override
	public boolean m_8004_(int width, int height) {
		return width * height >= 2;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return ItemStack.f_41583_;
	}

	public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
		NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
		int gunSlot = resolveGunSlot(container);
		if (gunSlot < 0) return remaining;

		ItemStack source = container.m_8020_(gunSlot);
		GenericGun gun = (GenericGun)source.m_41720_();
		int loaded = gun.getAmmoLeft(source);
		if (loaded <= 0) return remaining;

		AmmoVariant variant = gun.getAmmoVariant(gun.getCurrentAmmoVariantKey(source));
		// When the current variant key maps to no AmmoVariant, the gun's own ammo item is returned
		// instead.
		Item oldAmmo = variant != null ? variant.getAmmoItem() : gun.getAmmoItem();
		if (oldAmmo != null) {
			// Rounds are converted to whole ammo items, rounding up, with a minimum of 1. One item
			// holds clipsize / ammo count rounds: 7 rounds at 3 rounds per item give (7 + 2) / 3 = 3 items.
			int perItem = Math.max(1, gun.getClipsize() / gun.getAmmoCount());
			int units = Math.max(1, (loaded + perItem - 1) / perItem);
			// The count is capped at oldAmmo.m_41459_(), so rounds beyond that cap are not given
			// back.
			remaining.set(gunSlot, new ItemStack(oldAmmo, Math.min(units, oldAmmo.m_41459_())));
		}
		return remaining;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return TGRecipeSerializers.AMMO_SWITCH.get();
	}

	@Override
	public NonNullList<ItemStack> m_7457_(Container container) {
		return getRemainingItems((CraftingContainer)container);
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
		return assemble((CraftingContainer)container, registryAccess);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer)container, level);
	}
}
