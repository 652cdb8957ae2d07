// Stand-in for the host's class of this name: a kind of damage, as a data pack defines it.
package net.minecraft.world.damagesource;

public class DamageType {
	private final String msgId;
	private final float exhaustion;

	public DamageType(String msgId, float exhaustion) {
		this.msgId = msgId;
		this.exhaustion = exhaustion;
	}

	@Override
	public String toString() {
		return "DamageType[" + msgId + ", exhaustion " + exhaustion + "]";
	}
}
