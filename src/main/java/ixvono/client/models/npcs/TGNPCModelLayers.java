/*
 * Declares the layer keys for NPC and turret models. When the client mod bus fires layer
 * registration, it binds each key to a supplier that builds that key's layer definition. The armor
 * variants reuse a body model's layer builder with a larger cube deformation, so the same geometry
 * is inflated around the body. Every key uses the "main" layer name and differs only in its
 * resource path.
 */
package ixvono.client.models.npcs;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "ixvono")
public final class TGNPCModelLayers {

    public static final ModelLayerLocation GENERIC_NPC = new ModelLayerLocation(new ResourceLocation("ixvono", "generic_npc"), "main");
    public static final ModelLayerLocation GENERIC_NPC_INNER_ARMOR = new ModelLayerLocation(new ResourceLocation("ixvono", "generic_npc_inner_armor"), "main");
    public static final ModelLayerLocation GENERIC_NPC_OUTER_ARMOR = new ModelLayerLocation(new ResourceLocation("ixvono", "generic_npc_outer_armor"), "main");
    public static final ModelLayerLocation SUPER_MUTANT = new ModelLayerLocation(new ResourceLocation("ixvono", "super_mutant"), "main");
    public static final ModelLayerLocation SKELETON_SOLDIER = new ModelLayerLocation(new ResourceLocation("ixvono", "skeleton_soldier"), "main");
    public static final ModelLayerLocation SKELETON_SOLDIER_INNER_ARMOR = new ModelLayerLocation(new ResourceLocation("ixvono", "skeleton_soldier_inner_armor"), "main");
    public static final ModelLayerLocation SKELETON_SOLDIER_OUTER_ARMOR = new ModelLayerLocation(new ResourceLocation("ixvono", "skeleton_soldier_outer_armor"), "main");

    public static final ModelLayerLocation CYBERDEMON = new ModelLayerLocation(new ResourceLocation("ixvono", "cyberdemon"), "main");

    public static final ModelLayerLocation ALIEN_BUG = new ModelLayerLocation(new ResourceLocation("ixvono", "alien_bug"), "main");
    public static final ModelLayerLocation GHASTLING = new ModelLayerLocation(new ResourceLocation("ixvono", "ghastling"), "main");

    public static final ModelLayerLocation TURRET = new ModelLayerLocation(new ResourceLocation("ixvono", "turret"), "main");

    private TGNPCModelLayers() {
        // Static holder class
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GENERIC_NPC, () -> ModelGenericNPC.createBodyLayer(CubeDeformation.f_171458_, 64));
        // The inner armor is inflated by 0.5 and the outer by 1.0, so the outer shell sits outside
        // the inner one. Both pass 32 where the plain body passes 64, a second argument whose
        // meaning is set by createBodyLayer.
        event.registerLayerDefinition(GENERIC_NPC_INNER_ARMOR, () -> ModelGenericNPC.createBodyLayer(new CubeDeformation(0.5f), 32));
        event.registerLayerDefinition(GENERIC_NPC_OUTER_ARMOR, () -> ModelGenericNPC.createBodyLayer(new CubeDeformation(1.0f), 32));

        event.registerLayerDefinition(SUPER_MUTANT, () -> ModelSuperMutant.createBodyLayer(CubeDeformation.f_171458_));

        // The plain skeleton body uses the model's own BODY_DEFORMATION instead of the constant
        // given to the generic NPC, while its armor layers use the same 0.5 and 1.0 inflations as
        // the generic NPC armor.
        event.registerLayerDefinition(SKELETON_SOLDIER, () -> ModelSkeletonSoldier.createBodyLayer(ModelSkeletonSoldier.BODY_DEFORMATION));
        event.registerLayerDefinition(SKELETON_SOLDIER_INNER_ARMOR, () -> ModelSkeletonSoldier.createBodyLayer(new CubeDeformation(0.5f)));
        event.registerLayerDefinition(SKELETON_SOLDIER_OUTER_ARMOR, () -> ModelSkeletonSoldier.createBodyLayer(new CubeDeformation(1.0f)));

        // Models without armor variants need no deformation argument, so their builder is
        // registered directly as a method reference.
        event.registerLayerDefinition(CYBERDEMON, ModelCyberDemon::createBodyLayer);

        event.registerLayerDefinition(ALIEN_BUG, ModelAlienBug::createBodyLayer);
        event.registerLayerDefinition(GHASTLING, ModelGhastling::createBodyLayer);

        event.registerLayerDefinition(TURRET, ModelTurret::createBodyLayer);
    }
}
