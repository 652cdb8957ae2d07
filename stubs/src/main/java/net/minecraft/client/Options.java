// Stand-in for the host's class of this name: the client's settings and key mappings.
package net.minecraft.client;

import net.minecraft.world.entity.HumanoidArm;

public class Options {
	/** keyUse */
	public final KeyMapping f_92095_ = new KeyMapping("key.use", "key.categories.gameplay");
	/** keyAttack */
	public final KeyMapping f_92096_ = new KeyMapping("key.attack", "key.categories.gameplay");
	/** keyJump */
	public final KeyMapping f_92089_ = new KeyMapping("key.jump", "key.categories.movement");
	/** hideGui */
	public boolean f_92063_;
	/** Set, the gear status HUD is not drawn. */
	public boolean f_92062_;
	public CameraType cameraType = CameraType.FIRST_PERSON;
	private final OptionInstance<Double> fovEffectScale = new OptionInstance<>(1.0D);
	private final OptionInstance<HumanoidArm> mainHand = new OptionInstance<>(HumanoidArm.RIGHT);

	/** getCameraType */
	public CameraType m_92176_() {
		return cameraType;
	}

	/** fovEffectScale */
	public OptionInstance<Double> m_231925_() {
		return fovEffectScale;
	}

	/** mainHand */
	public OptionInstance<HumanoidArm> m_232107_() {
		return mainHand;
	}
}
