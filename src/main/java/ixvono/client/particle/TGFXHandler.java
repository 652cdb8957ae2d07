package ixvono.client.particle;

import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;

/**
 * The client hooks of the FX: ticks the particle manager and draws it after the level's particles.
 */
public final class TGFXHandler {

	/** The same manager as {@link TGParticleManager#INSTANCE}. */
	public static final TGParticleManager particleManager = TGParticleManager.INSTANCE;

	private TGFXHandler() {
	}

	public static void clientTick() {
		particleManager.tick();
	}

	public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
		particleManager.onEntityRendered(event.getEntity());
	}

	public static void renderWorldParticles(RenderLevelStageEvent event) {
		particleManager.render(event.getPoseStack(), event.getCamera().m_90583_(), event.getPartialTick());
	}
}
