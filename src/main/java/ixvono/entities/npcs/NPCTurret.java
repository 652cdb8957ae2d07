package ixvono.entities.npcs;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

import ixvono.api.npc.INpcTGDamageSystem;
import ixvono.api.npc.ITGOwnedNPC;
import ixvono.api.npc.ITurretMount;

/**
 * The turret standing on (or hanging from) a turret base. It holds the base's gun, shoots hostile
 * mobs in the gun's range, animals when the base says so and players by the base's PvP setting,
 * and spends one round of the base's ammo per shot. Without its base it is gone; when it dies the
 * base starts repairing it.
 */
public class NPCTurret extends Mob implements ITGOwnedNPC, INpcTGDamageSystem, IEntityAdditionalSpawnData {

	/** PvP settings of the base: no players, players other than the owner in survival, all but the owner. */
	public static final byte PVP_OFF = 0, PVP_SURVIVAL = 1, PVP_ALL = 2;

	private static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/entity/turret.png");

	private ITurretMount mount;
	private Direction facing = Direction.UP;
	private final NPCGunner gunner = new NPCGunner();

	public NPCTurret(EntityType<? extends NPCTurret> type, Level level) {
		super(type, level);
		setNoGravity(true);
	}

	/** Binds the turret to its base: facing, health and armour come from the base's tier. */
	public void setMount(ITurretMount mount) {
		this.mount = mount;
		this.facing = mount.getFacing();
		m_21051_(Attributes.f_22276_).setBaseValue(20.0D * mount.getTurretTier());
		m_21051_(Attributes.f_22284_).setBaseValue(mount.getTurretArmorValue());
		m_21153_(m_21233_());
	}

	public ResourceLocation getTexture() {
		return TEXTURE;
	}

	public Direction getTurretFacing() {
		return facing;
	}

	@Override
	public UUID getNPCOwnerUUID() {
		return mount != null ? mount.getOwner() : null;
	}

	/** Whether the turret shoots at this entity. */
	protected boolean isEnemy(LivingEntity e) {
		if (e instanceof Player p) {
			byte pvp = mount.getPvpSetting();
			return pvp != PVP_OFF && !p.m_20148_().equals(mount.getOwner()) && !p.m_5833_()
					&& (pvp == PVP_ALL || !p.m_7500_());
		}
		return e instanceof Enemy || (e instanceof Animal && mount.attackAnimals());
	}

	@Override
	public void tick() {
		super.tick();
		if (m_9236_().f_46443_) {
			return;
		}
		if (mount == null || mount.getMountedTurret() != this) {
			discard();
			return;
		}
		if (!m_6084_()) {
			mount.onTurretDeath();
			discard();
			return;
		}
		ItemStack weapon = mount.getWeapon();
		if (!ItemStack.m_41728_(m_21205_(), weapon)) {
			m_8061_(EquipmentSlot.MAINHAND, weapon.m_41777_());
		}
		float range = NPCGunner.range(this);
		LivingEntity target = m_5448_();
		if (!NPCGunner.canShoot(this, target, range) || !isEnemy(target)) {
			target = NPCGunner.findTarget(this, range, this::isEnemy);
			setTarget(target);
		}
		if (target != null && gunner.ready(this, target) && mount.consumeAmmo()) {
			gunner.fire(this);
		}
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		buffer.writeByte(facing.ordinal());
	}

	@Override
	public void readSpawnData(FriendlyByteBuf buffer) {
		facing = Direction.values()[buffer.readByte()];
	}
}
