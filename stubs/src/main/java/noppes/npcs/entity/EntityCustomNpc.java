// Stand-in for the host's class of this name: the NPC mod's entity, registered as customnpcs:customnpc, with its ranged attack goal.
package noppes.npcs.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import noppes.npcs.ai.EntityAIRangedAttack;

public class EntityCustomNpc extends Mob {
	public static final EntityType<EntityCustomNpc> TYPE = EntityType.Builder.<EntityCustomNpc>of(EntityCustomNpc::new, MobCategory.MISC).sized(0.6F, 1.8F).build("customnpc");

	static {
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("customnpcs", "customnpc"), TYPE);
	}

	public EntityCustomNpc(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		f_21345_.addGoal(2, new EntityAIRangedAttack());
	}
}
