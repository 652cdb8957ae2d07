/*
 * Starts the game through Host and checks what startup leaves behind. That covers the mod
 * instance, the client proxy bound to the host's client player, and both config specs loaded with
 * the client file written to the config directory. It also covers every damage-type key declared
 * in TGDamageTypes resolving in the server level's registry.
 */
package ixvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import standin.Host;

import ixvono.client.ClientProxy;
import ixvono.damagesystem.TGDamageTypes;

/** The game loads the mod and what is in the build is registered. */
class IxvonoStartTest {

	@Test
	void theGameStartsTheModAndItsParts() {
		Host host = Host.start();
		assertInstanceOf(Ixvono.class, host.mod);
		assertInstanceOf(ClientProxy.class, Ixvono.proxy);
		assertSame(host.clientPlayer, Ixvono.proxy.getPlayerClient());
		assertTrue(TGConfig.COMMON_SPEC.isLoaded());
		assertTrue(TGConfig.CLIENT_SPEC.isLoaded());
		assertTrue(host.configDir.resolve("ixvono-client.toml").toFile().isFile());
	}

	@Test
	void everyDamageTypeKeyResolvesInTheServerLevel() throws IllegalAccessException {
		Registry<DamageType> registry = Host.start().serverLevel.m_9598_().m_175515_(Registries.f_268580_);
		int keys = 0;
		// The keys are read by reflection, so a newly declared static ResourceKey field is checked
		// without editing this test. field.get(null) works because only static fields pass the
		// filter.
		for (Field field : TGDamageTypes.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceKey.class) {
				@SuppressWarnings("unchecked")
				ResourceKey<DamageType> key = (ResourceKey<DamageType>) field.get(null);
				assertNotNull(registry.m_246971_(key).value(), field.getName());
				keys++;
			}
		}
		// The count guards against a filter that matches nothing, which would let the loop pass
		// without checking a single key.
		assertEquals(11, keys);
	}
}
