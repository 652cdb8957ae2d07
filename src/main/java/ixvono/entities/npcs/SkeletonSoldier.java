package ixvono.entities.npcs;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.TGItems;

/** Skeleton armed with a pistol, a submachine gun or an assault rifle. */
public class SkeletonSoldier extends GenericNPC {

	public SkeletonSoldier(EntityType<? extends SkeletonSoldier> type, Level level) {
		super(type, level, List.of(TGItems.PISTOL, TGItems.THOMPSON, TGItems.M4));
	}
}
