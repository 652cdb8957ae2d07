package ixvono.api.addon.client;

import net.minecraft.world.item.Item;

import ixvono.TGItems;
import ixvono.Ixvono;
import ixvono.api.addon.GunVisuals;
import ixvono.api.addon.TGGunModel;
import ixvono.api.addon.TGMuzzleFX;
import ixvono.api.addon.IxvonoAddons;
import ixvono.client.TGRenderRegistry;
import ixvono.client.models.ModelMultipart;
import ixvono.client.models.guns.ModelBlasterRifle;
import ixvono.client.models.guns.ModelBoltaction;
import ixvono.client.models.guns.ModelCombatShotgun;
import ixvono.client.models.guns.ModelLMG;
import ixvono.client.models.guns.ModelLaserPistol;
import ixvono.client.models.guns.ModelM4;
import ixvono.client.models.guns.ModelPistol;
import ixvono.client.models.guns.ModelThompson;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.GunAnimation;
import ixvono.client.render.item.IItemRenderer;
import ixvono.client.render.item.RenderGunBase;
import ixvono.client.render.item.RenderGunBase90;
import ixvono.client.render.item.RenderItemBase;
import ixvono.items.guns.GenericGun;

/**
 * Client-side companion to {@link GunVisuals}: turns each data-only visual descriptor into a
 * renderer-backed gun by resolving its {@link TGGunModel} and optional fx/recoil tokens to the core's
 * renderers and registering it in the item-renderer registry.
 */
public final class TGAddonClientSetup {

    /** Item/submodel unit factor (1/16). */
    private static final float SCALE = 0.0625F;

    private TGAddonClientSetup() {
    }

    /**
     * Build a renderer for every registered {@link GunVisuals} and attach it to its addon gun's
     * {@link Item} in {@link TGRenderRegistry}.
     */
    public static void registerAddonGunRenderers() {
        // Each descriptor is handled independently. The whole body sits in the try, so even a
        // failing gun supplier only costs that one gun.
        for (GunVisuals visuals : IxvonoAddons.gunVisuals()) {
            // Failures are isolated per gun: a broken descriptor is logged and the remaining guns still get
            // their renderers.
            try {
                // This is resolved inside the try, so a supplier that throws is logged like any
                // other build failure.
                Item item = visuals.gun.get();
                IItemRenderer renderer = build(visuals);
                // A null renderer means an unusable custom renderer. The item is then never
                // registered and stays invisible in hand.
                if (renderer != null) {
                    TGRenderRegistry.register(item, renderer);
                }
            } catch (RuntimeException | LinkageError e) {
                Ixvono.LOGGER.error("Ixvono addon gun renderer failed to build; that gun will be invisible in hand. Check its model/texture declaration.", e);
            }
        }
    }

    /** Build the renderer for one descriptor, or {@code null} if its custom renderer is not an {@link IItemRenderer}. */
    private static IItemRenderer build(GunVisuals visuals) {
        // Custom-mesh escape hatch — full control, no stock mesh.
        if (visuals.customRenderer != null) {
            Object custom = visuals.customRenderer.get();
            if (custom instanceof IItemRenderer renderer) {
                // Only a RenderGunBase takes the muzzle tokens. Scale, GUI scale and recoil tokens
                // are never applied to a custom renderer, whatever its type.
                if (renderer instanceof RenderGunBase gunRenderer) {
                    applyMuzzle(gunRenderer, visuals); // custom meshes may still use fx tokens
                }
                return renderer;
            }
            // An unusable custom renderer leaves this one gun invisible in hand instead of being registered.
            Ixvono.LOGGER.error("Ixvono addon supplied a customRenderer that is not an IItemRenderer ({}); ignoring it.", custom == null ? "null" : custom.getClass().getName());
            return null;
        }

        // Core stock mesh, defaulting to the assault rifle.
        TGGunModel model = visuals.model != null ? visuals.model : TGGunModel.ASSAULT_RIFLE;
        // The stock defaults are applied first. Every descriptor setting below runs after it, so
        // the descriptor's values win. Moving these calls above this line would let the stock
        // values overwrite them.
        RenderGunBase renderer = stockRenderer(model);
        // This replaces the stock base scale, such as the pistol's 1.2F, rather than multiplying
        // it.
        if (visuals.scale != null) renderer.setBaseScale(visuals.scale);
        if (visuals.guiScale != null) renderer.setGUIScale(visuals.guiScale);
        applyMuzzle(renderer, visuals);
        // Recoil is touched only when a recoil token is set. recoilParams on its own is ignored
        // and the stock recoil stays.
        if (visuals.recoilAnim != null) applyRecoil(renderer, visuals);
        return renderer;
    }

    /** Resolve the descriptor's muzzle fx/position tokens onto the renderer (if set). */
    private static void applyMuzzle(RenderGunBase renderer, GunVisuals visuals) {
        // The NONE token resolves to a null sprite rather than keeping the stock default.
        if (visuals.muzzleFlash != null) renderer.setMuzzleFxSprite(muzzleEffect(visuals.muzzleFlash));
        if (visuals.muzzlePos != null) {
            // muzzlePos needs at least three entries, and extra entries are ignored. A shorter
            // array throws ArrayIndexOutOfBoundsException, which the loop catches, so that gun is
            // left without a renderer.
            renderer.setMuzzleFxPos(visuals.muzzlePos[0], visuals.muzzlePos[1], visuals.muzzlePos[2]);
        }
    }

    /** Resolve the descriptor's recoil token + duration/kick onto the renderer. */
    private static void applyRecoil(RenderGunBase renderer, GunVisuals visuals) {
        // When recoilParams is absent, {duration 0.1F, kick 4F} is used, the same values as the
        // stock assault and energy rifles. A supplied array shorter than two entries throws at
        // p[1] and is caught by the loop.
        float[] p = visuals.recoilParams != null ? visuals.recoilParams : new float[]{0.1F, 4F};
        // This switch expression over the enum has no default. A new token without a case here
        // fails to compile instead of silently mapping to nothing.
        GunAnimation anim = switch (visuals.recoilAnim) {
            case NONE -> null;
            case GENERIC -> GunAnimation.genericRecoil;
            case SWAY -> GunAnimation.swayRecoil;
            case PULSE -> GunAnimation.pulseRifleRecoil;
            case SWORD_SWEEP -> GunAnimation.swordSweepRecoil;
        };
        if (anim == null) {
            // No recoil: zero duration and kick.
            renderer.setRecoilAnim(GunAnimation.genericRecoil, 0F, 0F);
        } else {
            // This overwrites whatever recoil the stock mesh configured. For example, a pistol
            // descriptor with GENERIC and no params goes from 0.025F/12F to 0.1F/4F.
            renderer.setRecoilAnim(anim, p[0], p[1]);
        }
    }

    private static TGScreenEffect muzzleEffect(TGMuzzleFX fx) {
        return switch (fx) {
            case NONE -> null;
            case RIFLE -> TGScreenEffect.MUZZLE_RIFLE;
            case GUN -> TGScreenEffect.MUZZLE_GUN;
            case MINIGUN -> TGScreenEffect.MUZZLE_MINIGUN;
            case BLUE -> TGScreenEffect.MUZZLE_BLUE;
            case LASER -> TGScreenEffect.MUZZLE_LASER;
            case LIGHTNING -> TGScreenEffect.MUZZLE_LIGHTNING;
            case ALIEN -> TGScreenEffect.MUZZLE_ALIEN_BLASTER;
            case MIB -> TGScreenEffect.MUZZLE_MIB;
            case SONIC -> TGScreenEffect.MUZZLE_SONIC;
            case NUKE_BEAM -> TGScreenEffect.MUZZLE_NUKE_BEAM;
            case FIREBALL -> TGScreenEffect.MUZZLE_FIREBALL_ALPHA;
            case GREEN_FLARE -> TGScreenEffect.MUZZLE_GREEN_FLARE;
            case TFG -> TGScreenEffect.MUZZLE_TFG;
            case FLAMETHROWER -> TGScreenEffect.MUZZLE_FLAMETHROWER_FLASH;
        };
    }

    /**
     * Default muzzle-fx position per stock mesh class; it may be overridden via {@code muzzlePos}.
     */
    private static float[] defaultMuzzlePos(TGGunModel model) {
        return switch (model) {
            case ASSAULT_RIFLE -> new float[]{0.180F, -1.290F, 0.75F};
            case MACHINE_GUN -> new float[]{0.210F, -1.500F, 0.78F};
            case SMG -> new float[]{0.140F, -0.750F, 0.55F};
            case PISTOL -> new float[]{0.200F, -0.500F, 0.55F};
            case SHOTGUN -> new float[]{0.210F, -0.910F, 0.75F};
            case SNIPER -> new float[]{0.210F, -1.480F, 0.9F};
            case ENERGY_RIFLE -> new float[]{0.240F, -0.930F, 0.75F};
            case ENERGY_PISTOL -> new float[]{0.200F, -0.500F, 0.55F};
        };
    }

    /** Default muzzle fx sprite per stock mesh class (overridable via {@code muzzleFlash}). */
    private static TGScreenEffect defaultMuzzleFX(TGGunModel model) {
        return switch (model) {
            case ASSAULT_RIFLE, MACHINE_GUN, SMG -> TGScreenEffect.MUZZLE_RIFLE;
            case PISTOL, SHOTGUN, SNIPER -> TGScreenEffect.MUZZLE_GUN;
            case ENERGY_RIFLE, ENERGY_PISTOL -> TGScreenEffect.MUZZLE_LASER;
        };
    }

    /** The stock {@link ModelMultipart} for a mesh class. */
    private static ModelMultipart stockModel(TGGunModel model) {
        return switch (model) {
            case ASSAULT_RIFLE -> new ModelM4();
            case MACHINE_GUN -> new ModelLMG();
            case SMG -> new ModelThompson();
            case PISTOL -> new ModelPistol();
            case SHOTGUN -> new ModelCombatShotgun();
            case SNIPER -> new ModelBoltaction();
            case ENERGY_RIFLE -> new ModelBlasterRifle();
            case ENERGY_PISTOL -> new ModelLaserPistol();
        };
    }

    /**
     * A representative in-core gun of the mesh class, used to read the render pass count from
     * its registered renderer.
     */
    private static Item donorGun(TGGunModel model) {
        return switch (model) {
            case ASSAULT_RIFLE -> (GenericGun) TGItems.M4.get();
            case MACHINE_GUN -> (GenericGun) TGItems.LMG.get();
            case SMG -> (GenericGun) TGItems.THOMPSON.get();
            case PISTOL -> (GenericGun) TGItems.PISTOL.get();
            case SHOTGUN -> (GenericGun) TGItems.COMBATSHOTGUN.get();
            case SNIPER -> (GenericGun) TGItems.BOLTACTION.get();
            case ENERGY_RIFLE -> (GenericGun) TGItems.BLASTERRIFLE.get();
            case ENERGY_PISTOL -> (GenericGun) TGItems.LASERPISTOL.get();
        };
    }

    /**
     * The number of render passes the stock mesh {@code model} needs, read from the donor gun's
     * renderer. Falls back to {@code 1} with a warning if the donor has no {@link RenderItemBase} renderer.
     */
    private static int stockParts(TGGunModel model) {
        // This reads the core gun's already registered renderer. It therefore has to run after the
        // core renderers are in TGRenderRegistry, or every stock mesh falls back to 1 part.
        IItemRenderer donor = TGRenderRegistry.get(donorGun(model));
        if (donor instanceof RenderItemBase base) {
            return base.getParts();
        }
        Ixvono.LOGGER.warn("Ixvono addon facade could not read the render-pass count for stock mesh {} "
                + "(donor weapon has no registered renderer); assuming 1. A multi-part mesh will be missing "
                + "its animated parts.", model);
        return 1;
    }

    /**
     * The stock {@link RenderGunBase} for a mesh class, using the stock model, the donor's render-pass
     * count and representative transforms, muzzle fx and recoil settings.
     */
    private static RenderGunBase stockRenderer(TGGunModel model) {
        // A fresh model instance is built on every call, so addon guns never share a mesh object
        // with each other or with the core guns.
        ModelMultipart mesh = stockModel(model);
        int parts = stockParts(model);
        // This is a new array per call. Example: ASSAULT_RIFLE yields {0.180F, -1.290F, 0.75F},
        // passed as the three middle arguments of setMuzzleFx.
        float[] muzzle = defaultMuzzlePos(model);
        TGScreenEffect fx = defaultMuzzleFX(model);

        // Every transform-translation table here has five rows of three values, and a new mesh
        // case should keep that shape.
        return switch (model) {
            case ASSAULT_RIFLE -> new RenderGunBase(mesh, parts)
                    .setBaseTranslation(0.03125F, -0.1F, 0F)
                    .setGUIScale(0.35F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
                    .setTransformTranslations(new float[][]{
                            {0F, 0F, -.05F}, {0F, .01F, -.1F}, {0F, 0F, 0F}, {0F, 0F, 0F}, {0F, 0F, -.05F}})
                    .setMuzzleFXPos3P(0.13F, -1.0F);

            case MACHINE_GUN -> new RenderGunBase(mesh, parts)
                    .setBaseTranslation(0.03125F, -0.1F, 0F)
                    .setGUIScale(0.35F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.01F, 2F)
                    .setTransformTranslations(new float[][]{
                            {0F, .02F, -.09F}, {0F, 0F, -.06F}, {.05F, -.03F, 0F}, {0F, 0F, 0F}, {0F, 0F, -.05F}})
                    .setMuzzleFXPos3P(0.14F, -1.02F);

            // SMG sets neither recoil nor transform translations, so the renderer's own defaults
            // apply unless the descriptor supplies a recoil token.
            case SMG -> new RenderGunBase90(mesh, parts)
                    .setBaseTranslation(0F, -0.2F, -0.06875F)
                    .setGUIScale(0.45F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setMuzzleFXPos3P(0.1F, -0.59F);

            // The pistol meshes pass .03F and -.03F as the outer setMuzzleFx arguments, where
            // every other mesh passes 0F.
            case PISTOL -> new RenderGunBase(mesh, parts)
                    .setBaseTranslation(0.03125F, -0.3F, -0.4F)
                    .setBaseScale(1.2F)
                    .setGUIScale(0.9F)
                    .setMuzzleFx(fx, .03F, muzzle[0], muzzle[1], muzzle[2], -.03F)
                    .setTransformTranslations(new float[][]{
                            {0F, .09F, -.02F}, {0F, -.03F, 0F}, {.02F, -.08F, 0F}, {.02F, -.08F, 0F}, {0F, 0F, 0F}})
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.025F, 12F)
                    .setMuzzleFXPos3P(0.07F, -0.26F);

            case SHOTGUN -> new RenderGunBase90(mesh, parts)
                    .setBaseTranslation(0F, -0.2F, -0.0375F)
                    .setGUIScale(0.45F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setTransformTranslations(new float[][]{
                            {0F, .03F, 0F}, {0F, -.01F, -.1F}, {.05F, 0F, 0F}, {0F, 0F, 0F}, {0F, 0F, -.05F}})
                    .setMuzzleFXPos3P(0.12F, -0.81F)
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.3F, 15F);

            // SNIPER is the only stock mesh with a scope overlay and scope recoil, and the
            // descriptor has no token to change either.
            case SNIPER -> new RenderGunBase90(mesh, parts)
                    .setBaseTranslation(0F, -0.2F, -0.0375F)
                    .setBaseScale(1.35F)
                    .setGUIScale(0.35F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setTransformTranslations(new float[][]{
                            {0F, -.02F, -.09F}, {0F, -.04F, -.11F}, {.1F, -.08F, 0F}, {0F, 0F, 0F}, {0F, 0F, -.025F}})
                    .setMuzzleFXPos3P(0.12F, -1.13F)
                    .setScope(TGScreenEffect.SNIPER_SCOPE)
                    .setScopeRecoilAnim(GunAnimation.scopeRecoil, 0.2F, 2F);

            case ENERGY_RIFLE -> new RenderGunBase(mesh, parts)
                    .setBaseTranslation(0.03125F, -0.1F, 0F)
                    .setBaseScale(0.9F)
                    .setGUIScale(0.45F)
                    .setMuzzleFx(fx, 0F, muzzle[0], muzzle[1], muzzle[2], 0F)
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.1F, 4F)
                    .setTransformTranslations(new float[][]{
                            {0F, .11F, -.2F}, {0F, 0F, -.04F}, {0F, 0F, .03F}, {0F, 0F, 0F}, {0F, 0F, -.05F}})
                    .setMuzzleFXPos3P(0.09F, -0.57F);

            case ENERGY_PISTOL -> new RenderGunBase(mesh, parts)
                    .setBaseTranslation(0.03125F, -0.3F, -0.4F)
                    .setBaseScale(1.2F)
                    .setGUIScale(0.7F)
                    .setMuzzleFx(fx, .03F, muzzle[0], muzzle[1], muzzle[2], -.03F)
                    .setTransformTranslations(new float[][]{
                            {0F, .09F, -.02F}, {0F, -.03F, 0F}, {.02F, -.08F, 0F}, {.02F, -.08F, 0F}, {0F, 0F, 0F}})
                    .setRecoilAnim(GunAnimation.genericRecoil, 0.0125F, 6F)
                    .setMuzzleFXPos3P(0.07F, -0.26F);
        };
    }
}
