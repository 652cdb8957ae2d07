package ixvono.entities.npcs;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.TGItems;

/** Outlaw armed with a pistol, a revolver or a combat shotgun; addons add to its weapon pool. */
public class Bandit extends GenericNPC {

	public Bandit(EntityType<? extends Bandit> type, Level level) {
		super(type, level, List.of(TGItems.PISTOL, TGItems.REVOLVER, TGItems.COMBATSHOTGUN));
	}
}
