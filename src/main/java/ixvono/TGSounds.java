/*
 * Registers the mod's sound events in a deferred register keyed by the mod id, one field per
 * sound, each created by the private register(String) helper. The public register(IEventBus)
 * attaches the register to the mod bus. Until the registry event has run, a field holds no sound
 * event yet. The client resolves each id against the resource pack's sound definitions, so a name
 * added here also needs a matching entry there to be heard.
 */
package ixvono;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's sound events, each under {@code ixvono:<lower-case field name>}.
 */
public final class TGSounds {

	private TGSounds() {
	}

	/**
	 * Shared by both register overloads: the String one adds entries, and the IEventBus one hands
	 * the whole register to the bus.
	 */
	private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Ixvono.MODID);

	/**
	 * Field order has no effect on the ids. Changing a string changes the id that the sound
	 * definitions must match, while renaming only the field does not.
	 */
	public static final RegistryObject<SoundEvent> ANTI_GRAV_START = register("anti_grav_start");
	public static final RegistryObject<SoundEvent> BLASTER_RIFLE_FIRE = register("blaster_rifle_fire");
	public static final RegistryObject<SoundEvent> BULLET_IMPACT_DIRT = register("bullet_impact_dirt");
	public static final RegistryObject<SoundEvent> BULLET_IMPACT_GLASS = register("bullet_impact_glass");
	public static final RegistryObject<SoundEvent> BULLET_IMPACT_METAL = register("bullet_impact_metal");
	public static final RegistryObject<SoundEvent> BULLET_IMPACT_STONE = register("bullet_impact_stone");
	public static final RegistryObject<SoundEvent> BULLET_IMPACT_WOOD = register("bullet_impact_wood");
	public static final RegistryObject<SoundEvent> C4_PLANT = register("c4_plant");
	public static final RegistryObject<SoundEvent> CHARGING_STATION_WORK = register("charging_station_work");
	public static final RegistryObject<SoundEvent> COMBATSHOTGUN_FIRE = register("combatshotgun_fire");
	public static final RegistryObject<SoundEvent> COMBATSHOTGUN_RECHAMBER = register("combatshotgun_rechamber");
	public static final RegistryObject<SoundEvent> COMBATSHOTGUN_RELOAD = register("combatshotgun_reload");
	public static final RegistryObject<SoundEvent> GEIGER_HIGH = register("geiger_high");
	public static final RegistryObject<SoundEvent> GEIGER_LOW = register("geiger_low");
	public static final RegistryObject<SoundEvent> LASERGUN_RELOAD = register("lasergun_reload");
	public static final RegistryObject<SoundEvent> LOCKED_BEEP = register("locked_beep");
	public static final RegistryObject<SoundEvent> LOCKON_BEEP = register("lockon_beep");
	public static final RegistryObject<SoundEvent> M4_FIRE = register("m4_fire");
	public static final RegistryObject<SoundEvent> M4_RELOAD = register("m4_reload");
	public static final RegistryObject<SoundEvent> NIGHTVISION_OFF = register("nightvision_off");
	public static final RegistryObject<SoundEvent> NIGHTVISION_ON = register("nightvision_on");
	public static final RegistryObject<SoundEvent> TECHDOOR_CLOSE = register("techdoor_close");
	public static final RegistryObject<SoundEvent> TECHDOOR_OPEN = register("techdoor_open");
	public static final RegistryObject<SoundEvent> TECHDOOR_STATE_FINISHED = register("techdoor_state_finished");
	public static final RegistryObject<SoundEvent> TNT_PLANT = register("tnt_plant");
	public static final RegistryObject<SoundEvent> PISTOL_FIRE = register("pistol_fire");
	public static final RegistryObject<SoundEvent> PISTOL_RELOAD = register("pistol_reload");
	public static final RegistryObject<SoundEvent> SNIPER_FIRE = register("sniper_fire");
	public static final RegistryObject<SoundEvent> SNIPER_RELOAD = register("sniper_reload");
	public static final RegistryObject<SoundEvent> LASER_FIRE = register("laser_fire");
	public static final RegistryObject<SoundEvent> ROCKET_FIRE = register("rocket_fire");
	public static final RegistryObject<SoundEvent> ROCKET_RELOAD = register("rocket_reload");
	public static final RegistryObject<SoundEvent> GAUSS_CHARGE = register("gauss_charge");

	/**
	 * The supplier captures the name and uses it twice: as the registry entry name and as the path
	 * of the SoundEvent's own location, so the two always agree.
	 */
	private static RegistryObject<SoundEvent> register(String name) {
		// A variable-range event has no fixed hearing distance; its range follows the volume it is
		// played at.
		return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(Ixvono.MODID, name)));
	}

	/**
	 * Call this before the registry event fires, or none of the sounds above get registered.
	 */
	public static void register(IEventBus modBus) {
		SOUNDS.register(modBus);
	}
}
