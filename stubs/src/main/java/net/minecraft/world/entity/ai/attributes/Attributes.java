// Stand-in for the host's class of this name: the game's attributes that the mod names, with their defaults.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	/** maximum health */
	public static final Attribute f_22276_ = new Attribute("max_health", 20);
	/** knockback resistance, 0 to 1 */
	public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0);
	/** movement speed */
	public static final Attribute f_22279_ = new Attribute("movement_speed", 0.1);
	/** attack damage */
	public static final Attribute f_22281_ = new Attribute("attack_damage", 1);
	/** attack speed: attacks a second */
	public static final Attribute f_22283_ = new Attribute("attack_speed", 4);
	/** armour points */
	public static final Attribute f_22284_ = new Attribute("armor", 0);

	private Attributes() {
	}
}
