package ixvono.entities.npcs;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.TGItems;

/**
 * Small floating ghast of the nether that spits blaster bolts. It shows its shooting face for
 * {@link #ATTACK_TICKS} ticks after each shot; the server tells the watching clients.
 */
public class Ghastling extends GenericNPC {

	public static final int ATTACK_TICKS = 10;
	/** Entity event id of a shot. */
	private static final byte EVENT_ATTACK = 60;

	private int attackTicks;

	public Ghastling(EntityType<? extends Ghastling> type, Level level) {
		super(type, level, List.of(TGItems.BLASTERRIFLE));
		setNoGravity(true);
	}

	public boolean isAttacking() {
		return attackTicks > 0;
	}

	@Override
	public void tick() {
		if (attackTicks > 0) {
			attackTicks--;
		}
		super.tick();
	}

	@Override
	protected void shoot() {
		super.shoot();
		attackTicks = ATTACK_TICKS;
		m_9236_().broadcastEntityEvent(this, EVENT_ATTACK);
	}

	@Override
	public void handleEntityEvent(byte id) {
		if (id == EVENT_ATTACK) {
			attackTicks = ATTACK_TICKS;
		} else {
			super.handleEntityEvent(id);
		}
	}
}
