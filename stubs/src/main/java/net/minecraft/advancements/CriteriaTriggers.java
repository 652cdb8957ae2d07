// Stand-in for the host's class of this name: the advancement triggers that the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;

public final class CriteriaTriggers {
	/** an item was consumed */
	public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();

	private CriteriaTriggers() {
	}
}
