/*
 * Registers the mod's three status effects under the mod id. register(modBus) attaches the
 * deferred register to the mod bus, so the suppliers run during the registry event.
 */
package ixvono;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.radiation.RadRegenerationEffect;
import ixvono.radiation.RadResistanceEffect;
import ixvono.radiation.RadiationEffect;

/**
 * The mod's status effects: radiation and the two that counter it.
 */
public final class TGMobEffects {

	private TGMobEffects() {
	}

	private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, Ixvono.MODID);

	public static final RegistryObject<MobEffect> RADIATION = EFFECTS.register("radiation", RadiationEffect::new);
	public static final RegistryObject<MobEffect> RAD_REGENERATION = EFFECTS.register("rad_regeneration", RadRegenerationEffect::new);
	/** Carries its +1 radiation-resistance modifier while active. */
	public static final RegistryObject<MobEffect> RAD_RESISTANCE = EFFECTS.register("rad_resistance", () -> {
		RadResistanceEffect effect = new RadResistanceEffect();
		// This is done inside the supplier, so the instance the registry stores already carries
		// the resistance modifier before any entity receives the effect.
		effect.attachAttributeModifier();
		return effect;
	});

	public static void register(IEventBus modBus) {
		EFFECTS.register(modBus);
	}
}
