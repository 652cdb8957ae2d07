// Stand-in for the host's class of this name: anything that lives in a level, with an id, position, motion and capabilities.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
	private static int nextId;
	private int id = ++nextId;
	private Level level;
	private double x, y, z;
	private Vec3 motion = new Vec3(0, 0, 0);
	private float yRot, xRot;
	private final java.util.UUID uuid = java.util.UUID.randomUUID();
	private final EntityType<?> type;
	private final float width, height;
	private boolean removed;
	private int fireTicks;
	private float maxUpStep = 0.6F;
	private CompoundTag persistentData;
	private Map<ResourceLocation, ICapabilityProvider> caps;
	private boolean capsValid = true;
	/** tickCount */
	public int f_19797_;
	/** hurtMarked: motion must be sent to the client */
	public boolean f_19864_;
	/** fallDistance */
	public float f_19789_;
	/** xo, yo, zo: position a tick ago */
	public double f_19854_, f_19855_, f_19856_;
	/** yRotO and xRotO: yaw and pitch a tick ago */
	public float f_19859_, f_19860_;
	/** walkDist and walkDistO: distance walked, now and a tick ago */
	public float f_19787_, f_19867_;
	/** Ticks in which new damage is ignored. */
	public int invulnerableTime;
	/** Set by the stand-in's tests or movement: touching water or lava, standing on ground, sprinting, sneaking, climbing, invisible. */
	public boolean inWater, inLava, onGround, sprinting, shiftKeyDown, onClimbable, invisible;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.width = type.width;
		this.height = type.height;
	}

	/** getType */
	public EntityType<?> m_6095_() {
		return type;
	}

	/** level */
	public Level m_9236_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	/** getId */
	public int m_19879_() {
		return id;
	}

	/** The client's copy of an entity has the id of the server's. */
	public void setId(int id) {
		this.id = id;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	/** the y at a share of the height */
	public double m_20227_(double share) {
		return y + height * share;
	}

	/** getBbHeight */
	public float m_20206_() {
		return height;
	}

	/** getEyeHeight */
	public float m_20192_() {
		return height * 0.85F;
	}

	/** getBoundingBox */
	public AABB m_20191_() {
		return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	/** getDeltaMovement */
	public Vec3 m_20184_() {
		return motion;
	}

	/** setDeltaMovement */
	public void m_20256_(Vec3 motion) {
		this.motion = motion;
	}

	/** push */
	public void m_5997_(double dx, double dy, double dz) {
		motion = new Vec3(motion.f_82479_ + dx, motion.f_82480_ + dy, motion.f_82481_ + dz);
	}

	/** getUUID */
	public java.util.UUID m_20148_() {
		return uuid;
	}

	/** getXRot */
	public float m_146909_() {
		return xRot;
	}

	/** setYRot */
	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	/** setXRot */
	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	/** getViewVector: where the entity looks */
	public Vec3 m_20252_(float partialTick) {
		double y = Math.toRadians(yRot), x = Math.toRadians(xRot);
		return new Vec3(-Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
	}

	/** getLookAngle */
	public Vec3 m_20154_() {
		return m_20252_(1);
	}

	/** getEyeY */
	public double m_20188_() {
		return y + m_20192_();
	}

	/** getEyePosition */
	public Vec3 m_146892_() {
		return new Vec3(x, y + m_20192_(), z);
	}

	/** getBbWidth */
	public float m_20205_() {
		return width;
	}

	/** setDeltaMovement */
	public void m_20334_(double dx, double dy, double dz) {
		m_20256_(new Vec3(dx, dy, dz));
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public boolean m_20145_() {
		return invisible;
	}

	/** isPassenger: the stand-in has no vehicles */
	public boolean m_20159_() {
		return false;
	}

	/** isPickable: whether rays and projectiles can hit it */
	public boolean m_6087_() {
		return false;
	}

	/** isAlliedTo: the stand-in has no teams */
	public boolean m_7307_(Entity other) {
		return false;
	}

	/** getYRot */
	public float m_146908_() {
		return yRot;
	}

	public void setRot(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	/** distanceToSqr */
	public double m_20275_(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	/** distanceToSqr */
	public double m_20280_(Entity other) {
		return m_20275_(other.x, other.y, other.z);
	}

	public boolean m_20069_() {
		return inWater;
	}

	public boolean m_20077_() {
		return inLava;
	}

	/** onGround */
	public boolean m_20096_() {
		return onGround;
	}

	public boolean m_20142_() {
		return sprinting;
	}

	public void m_6858_(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** setSecondsOnFire */
	public void m_20254_(int seconds) {
		fireTicks = Math.max(fireTicks, seconds * 20);
	}

	/** clearFire */
	public void m_20095_() {
		fireTicks = 0;
	}

	/** isOnFire */
	public boolean m_6060_() {
		return fireTicks > 0;
	}

	/** maxUpStep */
	public float m_274421_() {
		return maxUpStep;
	}

	/** setMaxUpStep */
	public void m_274367_(float step) {
		maxUpStep = step;
	}

	/** isAlive */
	public boolean m_6084_() {
		return !removed;
	}

	/** isRemoved */
	public boolean m_213877_() {
		return removed;
	}

	/** Why an entity left its level. */
	public enum RemovalReason {
		KILLED,
		DISCARDED
	}

	private RemovalReason removalReason;

	/** getRemovalReason: null while the entity is in its level */
	public RemovalReason m_146911_() {
		return removalReason;
	}

	/** Whether gravity pulls the entity; the stand-in moves nothing by itself. */
	private boolean noGravity;

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** The client's copy receives an event the server broadcast for this entity. */
	public void handleEntityEvent(byte id) {
	}

	public void discard() {
		removalReason = RemovalReason.DISCARDED;
		removed = true;
		level.removeEntity(this);
	}

	/** isAttackable */
	public boolean m_6097_() {
		return true;
	}

	/** skipAttackInteraction: true when the attack does nothing to this entity */
	public boolean m_7313_(Entity attacker) {
		return false;
	}

	/** hurt: a plain entity takes no damage */
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	/** getName */
	public Component m_7755_() {
		return Component.m_237113_(getClass().getSimpleName());
	}

	/** Data other mods keep on the entity; saved with it. */
	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}

	/** One game tick; the level calls it. */
	public void tick() {
		f_19797_++;
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
		f_19867_ = f_19787_;
		if (invulnerableTime > 0) invulnerableTime--;
		if (fireTicks > 0) fireTicks--;
		checkInsideBlocks();
	}

	/** checkInsideBlocks: each block the entity's box is in is told (entityInside) */
	protected void checkInsideBlocks() {
		if (level == null || m_213877_()) return;
		AABB box = m_20191_();
		for (int bx = (int) Math.floor(box.minX + 1e-7); bx <= (int) Math.floor(box.maxX - 1e-7); bx++)
			for (int by = (int) Math.floor(box.minY + 1e-7); by <= (int) Math.floor(box.maxY - 1e-7); by++)
				for (int bz = (int) Math.floor(box.minZ + 1e-7); bz <= (int) Math.floor(box.maxZ - 1e-7); bz++) {
					net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(bx, by, bz);
					net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
					state.m_60734_().m_7892_(state, level, pos, this);
				}
	}

	// --- capabilities, attached through AttachCapabilitiesEvent on first use ---

	/** The providers attached under their ids. */
	public Map<ResourceLocation, ICapabilityProvider> capabilities() {
		if (caps == null) {
			AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
			MinecraftForge.EVENT_BUS.post(event);
			caps = event.getCapabilities();
		}
		return caps;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (!capsValid) return LazyOptional.empty();
		for (ICapabilityProvider p : capabilities().values()) {
			LazyOptional<T> found = p.getCapability(cap, side);
			if (found.isPresent()) return found;
		}
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
		capsValid = false;
	}

	public void reviveCaps() {
		capsValid = true;
	}
}
