// Stand-in for the host's class of this name: a kind of entity: how to make one, and its size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	/**
	 * The factory here is null, so create on this type throws a NullPointerException, while the
	 * game's player type has a factory that gives null.
	 */
	public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = Builder.<net.minecraft.world.entity.player.Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");
	/** f_20511_, the game's mob type that the example addon makes eligible for the death effects */
	public static final EntityType<Mob> f_20511_ = Builder.<Mob>of((type, level) -> new Mob(type, level) {
	}, MobCategory.MISC).build("f_20511_");

	private final EntityFactory<T> factory;
	private final MobCategory category;
	final float width, height;
	private final String name;

	private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
		this.factory = factory;
		this.category = category;
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public T create(Level level) {
		return factory.create(this, level);
	}

	public MobCategory getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return "EntityType[" + name + "]";
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6F, height = 1.8F;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public EntityType<T> build(String name) {
			return new EntityType<>(factory, category, width, height, name);
		}
	}
}
