// Stand-in for the host's class of this name: one behaviour of a mob's AI.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
