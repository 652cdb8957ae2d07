/*
 * Liquid block that keeps the base LiquidBlock behaviour of m_7892_ and adds damage. It hits
 * living entities that pass the m_6084_ and m_6087_ checks with a TG_POISON-type TGDamageSource of
 * 2. Players for whom m_7500_ or m_5833_ is true are spared.
 */
package ixvono.fluids;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

import ixvono.api.damagesystem.DeathType;
import ixvono.damagesystem.TGDamageSource;
import ixvono.damagesystem.TGDamageTypes;

public class AcidFluidBlock extends LiquidBlock {

	public AcidFluidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
		super(fluid, properties);
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		// The super call comes first, so the base fluid behaviour still runs for every entity,
		// including those that take no damage below.
		super.m_7892_(state, level, pos, entity);

		// Returns before any damage type lookup or source creation when level.f_46443_ is set, so
		// the acid only acts where that flag is false.
		if (level.f_46443_)
			return;

		if(entity instanceof LivingEntity living) {
			if (living.m_6084_() && living.m_6087_()) {

				// Players in creative or spectator mode are not harmed
				if(!(living instanceof Player p) || (!p.m_7500_() && !p.m_5833_())) {
					// The TG_POISON holder is looked up again from the level's registry access on
					// every qualifying call rather than cached.
					Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_)
							.m_246971_(TGDamageTypes.TG_POISON);
		            // Both entity arguments are null, so no entity is passed in as the source of
		            // the damage.
		            TGDamageSource acid = TGDamageSource.causePoisonDamage(holder, null, null);

		    		acid.setGoreChance(1);
		    		acid.setIgnoreHurtResistTime(false);
		    		acid.setNoKnockback();
		    		acid.setDeathType(DeathType.BIO);
		    		// An amount of 2 is dealt on each qualifying call, with gore chance 1, no
		    		// knockback and a BIO death type set just above.
		    		acid.dealTo(living, 2);
				}
			}
		}

	}

}
