/*
 * Checks that the dynamic lights handlers, set up while the host starts, give each projectile type
 * its light level: a new entity of each type is created in the server level and its luminance
 * compared with the expected value, which for the generic projectile is 0.
 */
package ixvono.integration.dynamiclights;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

import org.thinkingstudio.ryoamiclights.api.DynamicLightHandlers;

import ixvono.TGEntities;

/** The lights mod, set up at the start, gives each glowing projectile its light level. */
class RyoamicLightsCompatTest {
	private static final Host HOST = Host.start();

	@Test
	void eachGlowingProjectileGivesItsLightLevel() {
		Map<RegistryObject<? extends EntityType<?>>, Integer> levels = Map.of(TGEntities.ALIEN_BLASTER_PROJECTILE, 11,
				TGEntities.BLASTER_PROJECTILE, 11, TGEntities.CYBERDEMON_BLASTER_PROJECTILE, 12, TGEntities.LASER_PROJECTILE, 12,
				TGEntities.TESLA_PROJECTILE, 13, TGEntities.NDR_PROJECTILE, 15, TGEntities.SONIC_SHOTGUN_PROJECTILE, 10,
				TGEntities.GENERIC_PROJECTILE, 0);
		// The type id is the failure message, so a mismatch names the projectile; Map.of has no
		// fixed order, so the types are checked in no set sequence.
		levels.forEach((type, light) -> assertEquals(light, DynamicLightHandlers.getLuminance(type.get().create(HOST.serverLevel)), type.getId().toString()));
	}
}
