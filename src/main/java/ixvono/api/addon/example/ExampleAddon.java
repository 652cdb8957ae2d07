package ixvono.api.addon.example;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ixvono.TGEntities;
import ixvono.TGSounds;
import ixvono.Ixvono;
import ixvono.api.addon.TGAmmoFamily;
import ixvono.api.addon.TGGunModel;
import ixvono.api.addon.TGMuzzleFX;
import ixvono.api.addon.TGNpcLoadouts;
import ixvono.api.addon.IxvonoAddons;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GunHandType;
import ixvono.recipes.machines.MetalPressRecipes;

/**
 * Example addon built only on the public Ixvono addon API. Nothing is registered unless the
 * {@code ixvono.exampleAddon} system property is set.
 *
 * <p>Three guns are registered through the fluent builders:
 * <ul>
 *   <li>{@code example_minimal_rifle} - only a name and a texture.
 *   <li>{@code example_plasma_carbine} - an energy rifle using most of the builder options.
 *   <li>{@code example_scrap_shotgun} - a pump shotgun firing several pellets per shot.
 * </ul>
 * {@link #commonSetup} adds the shotgun to the bandit weapon pool and marks an entity type as
 * gore-eligible.
 */
public final class ExampleAddon {
    /** Gates registration so a release build ships the example inert. */
    public static final boolean ENABLED = Boolean.getBoolean("ixvono.exampleAddon");

    /**
     * The example guns are built into this register by register, and reach the registry only when
     * it is attached to the mod bus there.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ixvono");

    /** The example guns; set by {@link #register} when the addon is enabled, null otherwise. */
    public static RegistryObject<GenericGun> EXAMPLE_MINIMAL;
    public static RegistryObject<GenericGun> EXAMPLE_PLASMA_CARBINE;
    public static RegistryObject<GenericGun> EXAMPLE_SCRAP_SHOTGUN;

    /**
     * Static holder only; never instantiated.
     */
    private ExampleAddon() {
    }

    public static void register(IEventBus modBus) {
        // Boolean.getBoolean is true only for the value "true", ignoring case. Returning here
        // builds no gun and leaves the register detached, so nothing is queued or added.
        if (!ENABLED) {
            return;
        }

        // 1. Minimal: only name + texture.
        EXAMPLE_MINIMAL =
            IxvonoAddons.gun("example_minimal_rifle")
                    .texture(new ResourceLocation("ixvono", "textures/guns/m4texture.png"))
                    .register(ITEMS);

        // 2. Energy carbine - shows model choice, muzzle flash, damage falloff, zoom and AI/turret settings.
        EXAMPLE_PLASMA_CARBINE =
            IxvonoAddons.gun("example_plasma_carbine")
                    .model(TGGunModel.ENERGY_RIFLE)
                    .texture(new ResourceLocation("ixvono", "textures/guns/blasterrifle.png"))
                    .muzzleFlash(TGMuzzleFX.BLUE)
                    .guiScale(0.45F)
                    .inIxvonoCreativeTab()
                    .stats(false, 4, 24, 50, 11.0F)
                    .range(70)
                    .accuracy(0.02F)
                    .bulletSpeed(3.0F)
                    .penetration(1.0F)
                    .damageFalloff(30.0F, 50.0F, 6.0F)
                    .zoom(0.65F, 0.5F, true)
                    .recoilTime(6)
                    .muzzleFlashTime(4)
                    .projectileForwardOffset(0.35F)
                    .handType(GunHandType.TWO_HANDED)
                    .ammo(TGAmmoFamily.ENERGY_CELL)
                    .sounds(TGSounds.BLASTER_RIFLE_FIRE, TGSounds.LASERGUN_RELOAD)
                    .aiStats(24.0F, 30, 4, 3)
                    .turretOffset(0.0F, 0.0F, 0.09F)
                    .register(ITEMS);

        // 3. Scrap shotgun - shows the shotgun block: pellets, spread and per-shell reload.
        EXAMPLE_SCRAP_SHOTGUN =
            IxvonoAddons.gun("example_scrap_shotgun")
                    .model(TGGunModel.SHOTGUN)
                    .texture(new ResourceLocation("ixvono", "textures/guns/combatshotgun.png"))
                    .stats(true, 12, 6, 45, 4.0F)
                    .range(14)
                    .accuracy(0.01F)
                    .bulletSpeed(1.5F)
                    .shotgun(8, 0.18F, false)
                    .damageFalloff(2.0F, 6.0F, 1.5F)
                    .ammo(TGAmmoFamily.SHOTGUN)
                    .ammoPerReload(6)
                    .sounds(TGSounds.COMBATSHOTGUN_FIRE, TGSounds.COMBATSHOTGUN_RELOAD)
                    .rechamberSound(TGSounds.COMBATSHOTGUN_RECHAMBER)
                    .aiStats(12.0F, 30, 0, 0)
                    .inIxvonoCreativeTab()
                    .register(ITEMS);

        // Must be attached while the mod is being constructed. Otherwise the item registry event
        // is missed.
        ITEMS.register(modBus);

        // The callback calls EXAMPLE_MINIMAL.get(), so it depends on the attach above having
        // happened first.
        IxvonoAddons.onRegisterMachineRecipes(ExampleAddon::addMachineRecipes);
        modBus.addListener(ExampleAddon::commonSetup);

        // The count is written by hand. Keep it in step with the guns built above.
        Ixvono.LOGGER.info("Ixvono example addon enabled: 3 guns registered through the public API");
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // Common setup runs in parallel across mods. enqueueWork moves the loadout and gore list
        // changes onto the main thread.
        event.enqueueWork(() -> {
            // Add the scrap shotgun to the bandit weapon pool.
            TGNpcLoadouts.addWeapon(TGEntities.BANDIT.get(), EXAMPLE_SCRAP_SHOTGUN, 25);
            IxvonoAddons.addGoreEntity(EntityType.f_20511_);
        });
    }

    /**
     * Adds a metal press recipe that produces the minimal example rifle.
     */
    private static void addMachineRecipes() {
        // Runs only through the machine recipe callback, after item registration, so get() has a
        // value here.
        MetalPressRecipes.addRecipe("ingotSteel", new ItemStack(Items.f_42451_),
                new ItemStack(EXAMPLE_MINIMAL.get()), true);
    }
}
