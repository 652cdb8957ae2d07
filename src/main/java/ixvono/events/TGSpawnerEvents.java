/*
 * Tells a TGSpawnerBlockEntity when one of its mobs goes away. Such a mob is marked by persistent
 * data holding the spawner's position as a long and its dimension as a string. A death reports
 * defeated as true, and a DISCARDED removal reports false. Both paths go through updateSpawner. It
 * acts only when the entity is in a ServerLevel whose dimension string matches the stored one and
 * the stored position passes m_46749_.
 */
package ixvono.events;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.blockentities.TGSpawnerBlockEntity;

/**
 * Tracks spawner-bound entities: notifies the spawner when such a mob dies or
 * is discarded.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGSpawnerEvents {

    /**
     * Persistent-data keys read here. The tags on spawned mobs must use these exact strings, or
     * they are ignored.
     */
    private static final String POS = "IxvonoSpawnerPos";
    private static final String DIMENSION = "IxvonoSpawnerDimension";

    private TGSpawnerEvents() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        updateSpawner(event.getEntity(), true);
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        // Only the DISCARDED removal reason notifies the spawner. Any other reason is ignored
        // here.
        if (entity.m_146911_() == Entity.RemovalReason.DISCARDED) {
            updateSpawner(entity, false);
        }
    }

    private static void updateSpawner(Entity entity, boolean defeated) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        // The stored dimension is compared as the string form of m_46472_().m_135782_(). A mob
        // that moved to another dimension is ignored.
        if (!data.m_128441_(POS)
                || !level.m_46472_().m_135782_().toString().equals(data.m_128461_(DIMENSION))) {
            return;
        }

        BlockPos pos = BlockPos.m_122022_(data.m_128454_(POS));
        // The block entity is read only when m_46749_ is true for the stored position. Otherwise
        // the removal is not reported.
        if (!level.m_46749_(pos)) {
            return;
        }

        if (level.m_7702_(pos) instanceof TGSpawnerBlockEntity spawner) {
            // The spawner gets the entity's m_20148_ and whether the removal came from a death.
            spawner.handleMobRemoval(entity.m_20148_(), defeated);
        }
    }
}
