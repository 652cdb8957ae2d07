package ixvono.entities.projectiles;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

/**
 * Thrown grenade: falls in an arc, bounces off blocks and entities, and explodes when its fuse
 * (the lifetime) runs out. It is drawn as the item it was thrown from.
 */
public class GrenadeProjectile extends GenericProjectile implements IEntityAdditionalSpawnData {

    private static final double GRAVITY = 0.05d;
    /** Share of the speed kept after a bounce. */
    private static final double BOUNCE = 0.4d;

    private ItemStack renderItem = ItemStack.f_41583_;

    public GrenadeProjectile(EntityType<? extends GrenadeProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Sets the grenade off from the thrower's eyes, to the side of {@code position}, along the
     * view at {@code speed} blocks per tick.
     */
    public GrenadeProjectile throwFrom(LivingEntity thrower, ItemStack item, float speed, EnumBulletFirePos position,
            int fuseTicks, float radius) {
        this.shooter = thrower;
        this.renderItem = item;
        this.ttl = fuseTicks;
        this.explosionRadius = radius;
        this.gravity = GRAVITY;
        double side = position == EnumBulletFirePos.RIGHT ? 0.2d : -0.2d;
        float yawRad = thrower.m_146908_() * ((float) Math.PI / 180f);
        setStart(thrower.m_146892_().m_82549_(new Vec3(-Math.cos(yawRad) * side, -0.1d, -Math.sin(yawRad) * side)));
        setHeading(thrower.m_20252_(1f), speed);
        return this;
    }

    public ItemStack getRenderItem() {
        return renderItem;
    }

    @Override
    protected boolean onHitEntity(Entity target, Vec3 at) {
        // Bounce back off the entity, which is not met again.
        hitEntities.add(target.m_19879_());
        m_20256_(m_20184_().m_82490_(-BOUNCE));
        return false;
    }

    @Override
    protected boolean onHitBlock(BlockHitResult hit) {
        // Reverse the speed across the face that was hit and stay in flight.
        Vec3 m = m_20184_();
        Vec3 at = hit.m_82450_();
        m = switch (hit.m_82434_().m_122434_()) {
            case X -> new Vec3(-m.f_82479_, m.f_82480_, m.f_82481_);
            case Y -> new Vec3(m.f_82479_, -m.f_82480_, m.f_82481_);
            default -> new Vec3(m.f_82479_, m.f_82480_, -m.f_82481_);
        };
        m = m.m_82490_(BOUNCE);
        // Back off the face a little, so the next tick's path starts outside the block.
        setPos(at.f_82479_ + m.f_82479_ * 0.1d, at.f_82480_ + m.f_82480_ * 0.1d, at.f_82481_ + m.f_82481_ * 0.1d);
        m_20256_(m);
        return false;
    }

    @Override
    protected void onExpire() {
        explode(new Vec3(m_20185_(), m_20186_(), m_20189_()));
        discard();
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.m_130055_(renderItem);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        renderItem = buffer.m_130267_();
    }
}
