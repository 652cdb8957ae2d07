package ixvono.api.radiation;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import ixvono.TGRadiationSystem;

/**
 * Radiation resistance for addons: the attribute, and an entity's whole points of it.
 */
public final class TGRadiation {

	private TGRadiation() {
	}

	public static Attribute radiationResistance() {
		return TGRadiationSystem.RADIATION_RESISTANCE;
	}

	/** The entity's resistance, truncated to whole points; 0 if it does not carry the attribute. */
	public static int getRadiationResistance(LivingEntity entity) {
		AttributeInstance attribute = entity.m_21051_(radiationResistance());
		return attribute == null ? 0 : (int) attribute.getValue();
	}
}
