// Stand-in for the host's class of this name: an armour stand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	/** A marker stand has no body to hit. */
	public boolean marker;

	public ArmorStand(EntityType<ArmorStand> type, Level level) {
		super(type, level);
	}

	/** isMarker */
	public boolean m_31677_() {
		return marker;
	}
}
