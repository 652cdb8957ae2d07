/*
 * Lists the spawner kinds, each serialised by m_7912_ as its lower-case constant name.
 */
package ixvono.blocks;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum MonsterSpawnerType implements StringRepresentable {
    HOLE,
    SOLDIER_SPAWN;

    @Override
    public String m_7912_() {
        // Locale.ROOT keeps the result independent of the default locale, so SOLDIER_SPAWN always
        // becomes "soldier_spawn".
        return this.name().toLowerCase(Locale.ROOT);
    }
}
