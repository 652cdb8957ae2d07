package ixvono.client.render;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

import ixvono.TGEntities;
import ixvono.client.render.entities.projectiles.RenderAdvancedBulletProjectile;
import ixvono.client.render.entities.projectiles.RenderBioGunProjectile;
import ixvono.client.render.entities.projectiles.RenderBlasterProjectile;
import ixvono.client.render.entities.projectiles.RenderFlameThrowerProjectile;
import ixvono.client.render.entities.projectiles.RenderFragGrenadeProjectile;
import ixvono.client.render.entities.projectiles.RenderGenericProjectile;
import ixvono.client.render.entities.projectiles.RenderGrenade40mmProjectile;
import ixvono.client.render.entities.projectiles.RenderGrenadeProjectile;
import ixvono.client.render.entities.projectiles.RenderInvisibleProjectile;
import ixvono.client.render.entities.projectiles.RenderLaserProjectile;
import ixvono.client.render.entities.projectiles.RenderNDRProjectile;
import ixvono.client.render.entities.projectiles.RenderRocketProjectile;
import ixvono.client.render.entities.projectiles.RenderSonicShotgunProjectile;
import ixvono.client.render.entities.projectiles.RenderStoneBulletProjectile;
import ixvono.client.render.entities.projectiles.RenderTeslaProjectile;

public class TGEntityRenderers {

    /**
     * Every projectile type is wrapped through reg() except the 40mm grenade. Several types share
     * a renderer class but each gets its own instance.
     */
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        reg(event, TGEntities.GENERIC_PROJECTILE, RenderGenericProjectile::new);
        reg(event, TGEntities.GENERIC_PROJECTILE_INCENDIARY, RenderGenericProjectile::new);
        reg(event, TGEntities.ROCKET_PROJECTILE, RenderRocketProjectile::new);
        reg(event, TGEntities.STONE_BULLET_PROJECTILE, RenderStoneBulletProjectile::new);
        reg(event, TGEntities.BIOGUN_PROJECTILE, RenderBioGunProjectile::new);
        reg(event, TGEntities.FLAMETHROWER_PROJECTILE, RenderFlameThrowerProjectile::new);
        reg(event, TGEntities.GRENADE_PROJECTILE, RenderGrenadeProjectile::new);
        event.registerEntityRenderer(TGEntities.GRENADE_40MM_PROJECTILE.get(), RenderGrenade40mmProjectile::new); // registered without first-person correction
        reg(event, TGEntities.LASER_PROJECTILE, RenderLaserProjectile::new);
        reg(event, TGEntities.TESLA_PROJECTILE, RenderTeslaProjectile::new);
        reg(event, TGEntities.NDR_PROJECTILE, RenderNDRProjectile::new);
        reg(event, TGEntities.BLASTER_PROJECTILE, RenderBlasterProjectile::new);
        reg(event, TGEntities.GAUSS_PROJECTILE, RenderAdvancedBulletProjectile::new);
        reg(event, TGEntities.ADVANCED_BULLET_PROJECTILE, RenderAdvancedBulletProjectile::new);
        reg(event, TGEntities.GUIDED_MISSILE_PROJECTILE, RenderRocketProjectile::new);
        reg(event, TGEntities.DEATOMIZER_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.ALIEN_BLASTER_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.SONIC_SHOTGUN_PROJECTILE, RenderSonicShotgunProjectile::new);
        reg(event, TGEntities.CYBERDEMON_BLASTER_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.POWERHAMMER_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.CHAINSAW_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.FRAG_GRENADE_PROJECTILE, RenderFragGrenadeProjectile::new);
        reg(event, TGEntities.ROCKET_PROJECTILE_NUKE, RenderRocketProjectile::new);
        reg(event, TGEntities.TFG_PROJECTILE, RenderInvisibleProjectile::new);
        reg(event, TGEntities.GENERIC_PROJECTILE_EXPLOSIVE, RenderGenericProjectile::new);
        reg(event, TGEntities.ROCKET_PROJECTILE_HV, RenderRocketProjectile::new);
        reg(event, TGEntities.GUIDED_MISSILE_PROJECTILE_HV, RenderRocketProjectile::new);
    }

    /**
     * The bounds on T tie the entity type to the provider, so the wrapper and the inner renderer
     * handle the same entity class.
     */
    protected static <T extends Entity> void reg(EntityRenderersEvent.RegisterRenderers event,
            Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        // The inner renderer is created inside the lambda with the same context the wrapper
        // receives. It is therefore built again whenever the wrapper is.
        event.registerEntityRenderer(type.get(), ctx -> new FirstPersonCorrectedRenderer<>(ctx, provider.m_174009_(ctx)));
    }

    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // no layer definitions
    }
}
