package ixvono.entities.npcs;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ixvono.api.npc.INPCIxvonoShooter;
import ixvono.api.npc.INpcTGDamageSystem;

/**
 * Hostile humanoid NPC that fights with the Ixvono gun in its main hand: it keeps a player in
 * sight and range of the gun as its target and shoots at the gun's AI pace. Its armour goes
 * through the Ixvono damage model.
 */
public abstract class GenericNPC extends Monster implements INPCIxvonoShooter, INpcTGDamageSystem, ITGSpawnerNPC {

	/** The guns this NPC type spawns with, one picked at random. */
	private final List<Supplier<? extends Item>> defaultGuns;
	protected final NPCGunner gunner = new NPCGunner();

	protected GenericNPC(EntityType<? extends GenericNPC> type, Level level, List<Supplier<? extends Item>> defaultGuns) {
		super(type, level);
		this.defaultGuns = defaultGuns;
	}

	/** The spawn gear: one of the type's guns in the main hand. */
	public void equipDefaultGear(RandomSource random) {
		if (!defaultGuns.isEmpty()) {
			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(defaultGuns.get(random.m_188503_(defaultGuns.size())).get()));
		}
	}

	/** Whether the NPC goes for this entity: players in survival. */
	protected boolean isEnemy(LivingEntity e) {
		return e instanceof Player p && !p.m_7500_() && !p.m_5833_();
	}

	@Override
	public void tick() {
		super.tick();
		if (m_9236_().f_46443_ || !m_6084_()) {
			return;
		}
		float range = NPCGunner.range(this);
		LivingEntity target = m_5448_();
		if (!NPCGunner.canShoot(this, target, range)) {
			target = NPCGunner.findTarget(this, range, this::isEnemy);
			setTarget(target);
		}
		if (target != null && gunner.ready(this, target)) {
			shoot();
		}
	}

	/** Fires the held gun at the target. */
	protected void shoot() {
		gunner.fire(this);
	}

	@Override
	public float getWeaponPosX() {
		return 0f;
	}

	@Override
	public float getWeaponPosY() {
		return 0f;
	}

	@Override
	public float getWeaponPosZ() {
		return 0f;
	}
}
