package ixvono.items.guns;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ixvono.entities.projectiles.EnumBulletFirePos;
import ixvono.entities.projectiles.GrenadeProjectile;

/**
 * A hand grenade. Holding the use key winds up the throw; releasing throws the grenade, farther
 * the longer the key was held, and it explodes when its fuse runs out.
 */
public class GenericGrenade extends Item {

	/** Longest a use can run. */
	private static final int USE_DURATION = 72000;
	/** Ticks of wind-up for a full-strength throw. */
	private static final float FULL_THROW_TICKS = 20f;
	/** Throws released sooner than this share of a full wind-up do not leave the hand. */
	private static final float MIN_STRENGTH = 0.1f;

	protected final Supplier<EntityType<GrenadeProjectile>> type;
	protected final int fuseTicks;
	protected final float explosionRadius;

	public GenericGrenade(Supplier<EntityType<GrenadeProjectile>> type, int fuseTicks, float explosionRadius) {
		super(new Item.Properties().m_41487_(16));
		this.type = type;
		this.fuseTicks = fuseTicks;
		this.explosionRadius = explosionRadius;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return USE_DURATION;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(player.m_21120_(hand));
	}

	/** Throws the grenade on release; one leaves the stack unless the thrower is in creative. */
	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		float strength = Math.min(1f, (USE_DURATION - timeLeft) / FULL_THROW_TICKS);
		if (strength < MIN_STRENGTH) return;
		InteractionHand hand = entity.m_7655_();
		if (!level.f_46443_) {
			spawnGrenade(level, entity, strength, GunHandUtil.firePosition(hand, entity.m_5737_()));
			if (!(entity instanceof Player player && player.m_150110_().f_35937_)) {
				stack.m_41774_(1);
			}
		}
		entity.m_6674_(hand);
	}

	/** Throws a grenade of this item from {@code thrower}, at 0.4 + strength blocks per tick. */
	public void spawnGrenade(Level level, LivingEntity thrower, float strength, EnumBulletFirePos position) {
		level.m_7967_(new GrenadeProjectile(type.get(), level).throwFrom(thrower, new ItemStack(this), 0.4f + strength,
				position, fuseTicks, explosionRadius));
	}
}
