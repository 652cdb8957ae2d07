// Stand-in for the host's class of this name: what a player may do: fly, build instantly, and at which speeds.
package net.minecraft.world.entity.player;

public class Abilities {
	/** flying */
	public boolean f_35935_;
	/** mayfly */
	public boolean f_35936_;
	/** instabuild (creative) */
	public boolean f_35937_;
	/** Whether the player may build or break blocks where it is. */
	public boolean mayBuild = true;
	private float flyingSpeed = 0.05F;
	private float walkingSpeed = 0.1F;

	public float getFlyingSpeed() {
		return flyingSpeed;
	}

	/** setFlyingSpeed */
	public void m_35943_(float speed) {
		flyingSpeed = speed;
	}

	/** getWalkingSpeed */
	public float m_35947_() {
		return walkingSpeed;
	}
}
