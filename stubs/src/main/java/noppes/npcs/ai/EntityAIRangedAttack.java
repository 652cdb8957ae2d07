// Stand-in for the host's class of this name: the NPC mod's own ranged attack goal.
package noppes.npcs.ai;

import net.minecraft.world.entity.ai.goal.Goal;

public class EntityAIRangedAttack extends Goal {
}
