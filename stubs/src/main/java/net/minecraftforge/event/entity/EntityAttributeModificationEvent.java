// Stand-in for the host's class of this name: mods give existing entity types more attributes.
package net.minecraftforge.event.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
	private final Set<String> added = new HashSet<>();

	public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
		added.add(type + " " + attribute);
	}

	/** Whether a listener gave the type the attribute. */
	public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
		return added.contains(type + " " + attribute);
	}
}
