package ixvono.items.guns;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ixvono.TGEntities;
import ixvono.entities.projectiles.GenericProjectile;

/**
 * Launcher of explosive missiles. Held in use, it locks onto the entity under the crosshair (on
 * the client); a shot fired with a completed lock is steered onto that entity.
 */
public class GuidedMissileLauncher extends GenericGun {

	/** Longest a use can run. */
	private static final int USE_DURATION = 72000;

	protected final int lockOnTicks;
	protected final int lockOnPersistTicks;
	protected final float explosionRadius;

	/**
	 * @param lockOnTicks ticks on a target until the lock is complete (0 for no lock-on)
	 * @param lockOnPersistTicks ticks a completed lock holds once the target is lost
	 */
	public GuidedMissileLauncher(String name, int lockOnTicks, int lockOnPersistTicks, float explosionRadius) {
		super(name);
		this.lockOnTicks = lockOnTicks;
		this.lockOnPersistTicks = lockOnPersistTicks;
		this.explosionRadius = explosionRadius;
		this.projectile = GenericProjectile.factory(TGEntities.GUIDED_MISSILE_PROJECTILE, GenericProjectile::new);
	}

	public int getLockOnTicks() {
		return lockOnTicks;
	}

	public int getLockOnPersistTicks() {
		return lockOnPersistTicks;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return USE_DURATION;
	}

	/** Holding the use key on a loaded launcher aims it, which builds the lock. */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (getAmmoLeft(stack) <= 0) {
			return InteractionResultHolder.m_19100_(stack);
		}
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	protected void prepareProjectile(GenericProjectile proj, Entity target) {
		proj.setExplosive(explosionRadius);
		if (target != null) {
			proj.setGuidedTarget(target);
		}
	}

	/** NPCs steer their missiles onto their attack target. */
	@Override
	protected Entity npcTarget(LivingEntity shooter) {
		return shooter instanceof Mob mob ? mob.m_5448_() : null;
	}
}
