package ixvono.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.entities.npcs.TGDummySpawn;
import ixvono.entities.spawn.TGSpawnManager;

/**
 * Dummy-spawn entity replacement. Any {@link TGDummySpawn} entity added to a
 * server level is handed to the spawn manager and kept out of the level.
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TGSpawnEvents {

    private TGSpawnEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        // The dummy is handed to the spawn manager, and its join is cancelled so it never enters
        // the level. Only server levels qualify.
        if (event.getEntity() instanceof TGDummySpawn && event.getLevel() instanceof ServerLevel serverLevel) {
            TGSpawnManager.handleSpawn(serverLevel, event.getEntity());
            event.setCanceled(true);
        }
    }
}
