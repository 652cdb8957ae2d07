package ixvono.entities.npcs;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.TGItems;

/** Hovering gunship firing its chain gun (a light machine gun) at players; it crashes when destroyed. */
public class AttackHelicopter extends GenericNPC {

	public AttackHelicopter(EntityType<? extends AttackHelicopter> type, Level level) {
		super(type, level, List.of(TGItems.LMG));
		setNoGravity(true);
	}
}
