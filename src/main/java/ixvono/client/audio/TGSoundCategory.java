package ixvono.client.audio;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.common.ForgeConfigSpec;

import ixvono.TGConfig;

/**
 * The volume categories of the mod's sounds, one client config value (and options slider) each.
 * A sound's category follows from words in its path; an ixvono sound with none of them is a
 * player effect.
 */
public enum TGSoundCategory {
    GUN_FIRE(TGConfig.SOUND_VOL_GUN_FIRE, SoundSource.PLAYERS, "fire"),
    GUN_RELOAD(TGConfig.SOUND_VOL_GUN_RELOAD, SoundSource.PLAYERS, "reload", "rechamber"),
    IMPACT(TGConfig.SOUND_VOL_IMPACT, SoundSource.BLOCKS, "impact"),
    MACHINE(TGConfig.SOUND_VOL_MACHINE, SoundSource.BLOCKS, "door", "station", "machine", "generator", "reactor"),
    PLAYER_EFFECT(TGConfig.SOUND_VOL_PLAYER_EFFECT, SoundSource.PLAYERS);

    private final ForgeConfigSpec.DoubleValue configValue;
    private final SoundSource vanillaCategory;
    private final String[] words;

    TGSoundCategory(ForgeConfigSpec.DoubleValue configValue, SoundSource vanillaCategory, String... words) {
        this.configValue = configValue;
        this.vanillaCategory = vanillaCategory;
        this.words = words;
    }

    /** The category of an ixvono sound, checked in declaration order; null for other mods' sounds. */
    public static TGSoundCategory of(ResourceLocation soundLocation) {
        if (soundLocation == null || !"ixvono".equals(soundLocation.m_135827_())) {
            return null;
        }
        String path = soundLocation.m_135815_();
        for (TGSoundCategory category : values()) {
            for (String word : category.words) {
                if (path.contains(word)) {
                    return category;
                }
            }
        }
        return PLAYER_EFFECT;
    }

    public String langKey() {
        return "ixvono.sound.category." + name().toLowerCase(Locale.ROOT);
    }

    public ForgeConfigSpec.DoubleValue configValue() {
        return configValue;
    }

    /** This category's own volume, 1.0 being 100%. */
    public double volume() {
        return configValue.get();
    }

    /** The volume applied to the category's sounds: its own times the master volume. */
    public float effectiveVolume() {
        return (float) (TGConfig.soundVolumeMaster() * volume());
    }

    public SoundSource vanillaCategory() {
        return vanillaCategory;
    }
}
