// Stand-in for the host's class of this name: the cause of one hit: its damage type and the entities behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	public Holder<DamageType> typeHolder() {
		return type;
	}

	public DamageType type() {
		return type.value();
	}

	/** The entity that caused the hit, e.g. the shooter; null for none. */
	public Entity getEntity() {
		return causingEntity;
	}

	/** The entity that hit, e.g. the projectile; null for none. */
	public Entity getDirectEntity() {
		return directEntity;
	}

	/** is: of the damage type with this key */
	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type instanceof Holder.Reference<DamageType> r && r.key().equals(key);
	}

	/** is: of a damage type in this tag */
	public boolean m_269533_(TagKey<DamageType> tag) {
		return tag.contains(type.value());
	}

	@Override
	public String toString() {
		return "DamageSource[" + type.value() + "]";
	}
}
