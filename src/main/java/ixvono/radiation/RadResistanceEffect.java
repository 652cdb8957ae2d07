/*
 * Beneficial effect that carries an additive modifier of 1.0 on TGRadiation.radiationResistance()
 * under a fixed UUID. The modifier is registered only when attachAttributeModifier is called.
 */
package ixvono.radiation;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import ixvono.api.radiation.TGRadiation;

public class RadResistanceEffect extends MobEffect{

	private static final int COLOR = 0x99AC2D;
	
	public RadResistanceEffect() {
		super(MobEffectCategory.BENEFICIAL, COLOR);
	}
	
	/**
	 * Per-instance guard so that repeated calls register the modifier only once.
	 */
	private boolean modifierAttached = false;

	public void attachAttributeModifier() {
		if(this.modifierAttached) {
			return;
		}
		this.modifierAttached=true;
		this.m_19472_(TGRadiation.radiationResistance(), MODIFIER_UUID, 1.0F, AttributeModifier.Operation.ADDITION);
	}
	
	/**
	 * Fixed id for the modifier, so the same UUID is used each time it is registered.
	 */
	public static final String MODIFIER_UUID = "515AD21C-3FB2-4E36-BBCE-88C2ED738DE2";
}
