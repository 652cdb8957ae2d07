package ixvono.entities.npcs;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import ixvono.TGItems;

/** Oversized mutant with a light machine gun; its model is drawn {@link #getModelScale()} times the normal size. */
public class SuperMutantBasic extends GenericNPC {

	public static final float MODEL_SCALE = 1.5f;

	public SuperMutantBasic(EntityType<? extends SuperMutantBasic> type, Level level) {
		super(type, level, List.of(TGItems.LMG));
	}

	public float getModelScale() {
		return MODEL_SCALE;
	}
}
