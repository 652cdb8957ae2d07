/*
 * Registers the client renderers for the mod's entity types and for the turret block entity when
 * the renderer registration event fires on the mod bus. Most projectile types go through reg,
 * which wraps the chosen renderer in FirstPersonCorrectedRenderer so their effects get the
 * near-camera first-person correction. The 40mm grenade, the dummy spawn, the NPCs and the turret
 * entity are registered directly and are not wrapped. Only providers are handed over here, so
 * renderer instances are built later from each registration context.
 */
package ixvono.client.render;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.TGBlockEntities;
import ixvono.TGEntities;
import ixvono.client.render.entity.BeamProjectileRenderer;
import ixvono.client.render.entity.EnergyBoltCrossRenderer;
import ixvono.client.render.entity.GenericProjectileRenderer;
import ixvono.client.render.entity.Grenade40mmRenderer;
import ixvono.client.render.entity.InvisibleProjectileRenderer;
import ixvono.client.render.entity.TextureBillboardRenderer;
import ixvono.client.render.entity.ThrownGrenadeRenderer;
import ixvono.client.render.entity.npcs.RenderAttackHelicopter;
import ixvono.client.render.entity.npcs.RenderGenericNPC;
import ixvono.client.render.entity.npcs.RenderGhastling;
import ixvono.client.render.entity.npcs.RenderNPCTurret;
import ixvono.client.render.entity.npcs.RenderSkeletonSoldier;
import ixvono.client.render.tileentities.RenderTurretBase;

/**
 * Subscribes the static handlers to the mod event bus for modid ixvono and only on the client
 * distribution, so none of these renderer classes are touched on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TGEntityRenderers {

    /**
     * One lens-flare texture shared by the rocket, guided missile, nuke, high-velocity and biogun
     * billboards; only the colour and size arguments differ, with the biogun using 64, 255, 64 and
     * 0.3 against 255, 160, 64 and 0.5 for the rockets.
     */
    private static final ResourceLocation FLARE = new ResourceLocation("ixvono", "textures/fx/lensflare1.png");
    /**
     * A single provider reused for every projectile that has nothing visible to draw; typed for
     * Entity, it fits reg because T is then inferred as Entity for any projectile type.
     */
    private static final EntityRendererProvider<Entity> INVISIBLE = InvisibleProjectileRenderer::new;

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each reg call wraps the renderer, so these bullet types draw through the first-person
        // correction like all the other reg entries.
        reg(event, TGEntities.GENERIC_PROJECTILE, GenericProjectileRenderer::new);
        reg(event, TGEntities.GENERIC_PROJECTILE_INCENDIARY, GenericProjectileRenderer::new);
        reg(event, TGEntities.ROCKET_PROJECTILE, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 255, 160, 64, 0.5f));
        reg(event, TGEntities.STONE_BULLET_PROJECTILE, GenericProjectileRenderer::new);
        reg(event, TGEntities.BIOGUN_PROJECTILE, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 64, 255, 64, 0.3f));
        reg(event, TGEntities.FLAMETHROWER_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.GRENADE_PROJECTILE, ThrownGrenadeRenderer::new);
        event.registerEntityRenderer(TGEntities.GRENADE_40MM_PROJECTILE.get(), Grenade40mmRenderer::new); // registered without first-person correction
        // The three beam projectiles share one renderer class and differ only in the three float
        // arguments passed to it.
        reg(event, TGEntities.LASER_PROJECTILE, ctx -> new BeamProjectileRenderer<>(ctx, 1f, 0.1f, 0.1f));
        reg(event, TGEntities.TESLA_PROJECTILE, ctx -> new BeamProjectileRenderer<>(ctx, 0.5f, 0.7f, 1f));
        reg(event, TGEntities.NDR_PROJECTILE, ctx -> new BeamProjectileRenderer<>(ctx, 0.2f, 1f, 0.2f));
        reg(event, TGEntities.BLASTER_PROJECTILE, ctx -> new EnergyBoltCrossRenderer<>(ctx, 255, 64, 64));
        reg(event, TGEntities.GAUSS_PROJECTILE, GenericProjectileRenderer::new);
        reg(event, TGEntities.ADVANCED_BULLET_PROJECTILE, GenericProjectileRenderer::new);
        reg(event, TGEntities.GUIDED_MISSILE_PROJECTILE, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 255, 160, 64, 0.5f));
        reg(event, TGEntities.DEATOMIZER_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.ALIEN_BLASTER_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.SONIC_SHOTGUN_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.CYBERDEMON_BLASTER_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.POWERHAMMER_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.CHAINSAW_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.FRAG_GRENADE_PROJECTILE, ThrownGrenadeRenderer::new);
        reg(event, TGEntities.ROCKET_PROJECTILE_NUKE, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 255, 160, 64, 0.5f));
        reg(event, TGEntities.TFG_PROJECTILE, INVISIBLE);
        reg(event, TGEntities.GENERIC_PROJECTILE_EXPLOSIVE, GenericProjectileRenderer::new);
        reg(event, TGEntities.ROCKET_PROJECTILE_HV, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 255, 160, 64, 0.5f));
        reg(event, TGEntities.GUIDED_MISSILE_PROJECTILE_HV, ctx -> new TextureBillboardRenderer<>(ctx, FLARE, 255, 160, 64, 0.5f));
        // a dummy spawn never reaches a client level: nothing to draw
        event.registerEntityRenderer(TGEntities.DUMMY_SPAWN.get(), InvisibleProjectileRenderer::new);
        // A block entity renderer; reg only handles entity types, so the turret block gets no
        // first-person wrapping.
        event.registerBlockEntityRenderer(TGBlockEntities.TURRET.get(), RenderTurretBase::new);
        event.registerEntityRenderer(TGEntities.SKELETON_SOLDIER.get(), RenderSkeletonSoldier::new);
        // Both humanoid NPC types share RenderGenericNPC and differ only in the texture location
        // passed in.
        event.registerEntityRenderer(TGEntities.BANDIT.get(), ctx -> new RenderGenericNPC<>(ctx, new ResourceLocation("ixvono", "textures/entity/bandit.png")));
        event.registerEntityRenderer(TGEntities.SUPER_MUTANT_BASIC.get(), ctx -> new RenderGenericNPC<>(ctx, new ResourceLocation("ixvono", "textures/entity/super_mutant.png")));
        event.registerEntityRenderer(TGEntities.GHASTLING.get(), RenderGhastling::new);
        event.registerEntityRenderer(TGEntities.ATTACK_HELICOPTER.get(), RenderAttackHelicopter::new);
        event.registerEntityRenderer(TGEntities.TURRET.get(), RenderNPCTurret::new);
    }

    /**
     * The bounds let one helper take a supplier for any EntityType whose entity is a subtype of T,
     * together with a provider for T, so the wrapper's generic type matches the inner renderer.
     */
    protected static <T extends Entity> void reg(EntityRenderersEvent.RegisterRenderers event,
            Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        // provider.m_174009_(ctx) runs inside the lambda, so every time a renderer is requested, a
        // fresh inner renderer and its wrapper are built together from the same context.
        event.registerEntityRenderer(type.get(), ctx -> new FirstPersonCorrectedRenderer<>(ctx, provider.m_174009_(ctx)));
    }

    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // no layer definitions
    }
}
