package ixvono;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's potions, carrying its radiation effects. Their brewing recipes are added in common
 * setup (see {@link ixvono.recipes.TGRecipeSerializers}).
 */
public final class TGPotions {

	private TGPotions() {
	}

	private static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, Ixvono.MODID);

	public static final RegistryObject<Potion> RAD_REGENERATION = POTIONS.register("rad_regeneration",
			() -> new Potion(new MobEffectInstance(TGMobEffects.RAD_REGENERATION.get(), 900)));

	public static void register(IEventBus modBus) {
		POTIONS.register(modBus);
	}
}
