package ixvono.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import ixvono.Ixvono;

/**
 * The client's FX: systems and gibs standing in the level, and systems attached to an entity's
 * body or hands. {@link TGFXHandler} ticks them once per client tick and draws them after the
 * level's particles. Everything is dropped when the client level changes.
 */
public class TGParticleManager {

	public static final TGParticleManager INSTANCE = new TGParticleManager();

	protected final List<ITGParticle> particles = new ArrayList<>();
	protected final Map<Entity, EntityParticleAttachments> attachments = new IdentityHashMap<>();
	/** Entities with FX drawn since the last FX draw; FX of other entities are not drawn. */
	protected final Set<Entity> rendered = Collections.newSetFromMap(new IdentityHashMap<>());
	protected final TGParticleBufferSource buffers = new TGParticleBufferSource();
	/** FX names already reported as unknown, so each is logged once. */
	protected final Set<String> unknown = new HashSet<>();
	protected Level level;

	/** Adds a system, or another particle such as a gib, to be ticked and drawn until it is dead. */
	public void addSystem(ITGParticle system) {
		checkLevel();
		particles.add(system);
	}

	/** Starts the named FX at the point; the type's speed points along pitch and yaw. */
	public void createFX(String fxName, Level level, double x, double y, double z, double mx, double my, double mz,
			float pitch, float yaw) {
		List<TGParticleSystem> systems = create(fxName, level, x, y, z, mx, my, mz);
		if (systems == null) {
			return;
		}
		for (TGParticleSystem s : systems) {
			s.pitch = pitch;
			s.yaw = yaw;
			addSystem(s);
		}
	}

	/**
	 * Starts the named FX on the entity. With a keep-alive it sits at the hand in use (the main
	 * hand when none is) and lasts until the keep-alive fails; otherwise it sits on the body.
	 */
	public void createFXOnEntityWithOffset(String fxName, Entity entity, float ox, float oy, float oz,
			boolean attachToHead, Predicate<Entity> keepAlive) {
		List<TGParticleSystem> systems = create(fxName, entity.m_9236_(), entity.m_20185_(), entity.m_20186_(),
				entity.m_20189_(), 0, 0, 0);
		if (systems == null) {
			return;
		}
		checkLevel();
		InteractionHand hand = null;
		if (keepAlive != null && entity instanceof LivingEntity le) {
			hand = le.m_6117_() ? le.m_7655_() : InteractionHand.MAIN_HAND;
		}
		EntityParticleAttachments att = attachments.computeIfAbsent(entity, e -> new EntityParticleAttachments());
		for (TGParticleSystem s : systems) {
			s.attach(entity, hand, ox, oy, oz, attachToHead, keepAlive);
			if (hand == null) {
				att.getOrInitEntityParticles().add(s);
			} else if (hand == InteractionHand.MAIN_HAND) {
				att.getOrInitParticleSysMainhand().add(s);
			} else {
				att.getOrInitParticleSysOffhand().add(s);
			}
		}
	}

	/** The FX attached to the entity, or null when it has none. */
	public EntityParticleAttachments getAttachments(Entity entity) {
		return attachments.get(entity);
	}

	protected List<TGParticleSystem> create(String fxName, Level level, double x, double y, double z, double mx,
			double my, double mz) {
		List<TGParticleSystem> systems = TGFX.createFX(level, fxName, x, y, z, mx, my, mz);
		if (systems == null && unknown.add(fxName)) {
			Ixvono.LOGGER.warn("Unknown FX {}", fxName);
		}
		return systems;
	}

	/** FX belong to the level they were made in: all are dropped when the client level changes. */
	protected void checkLevel() {
		Level current = Minecraft.m_91087_().f_91073_;
		if (current != level) {
			particles.clear();
			attachments.clear();
			rendered.clear();
			level = current;
		}
	}

	public void tick() {
		checkLevel();
		tickAll(particles);
		for (Iterator<EntityParticleAttachments> it = attachments.values().iterator(); it.hasNext();) {
			EntityParticleAttachments att = it.next();
			for (List<? extends ITGParticle> list : lists(att)) {
				tickAll(list);
			}
			if (att.isEmpty()) {
				it.remove();
			}
		}
	}

	/** Notes that the entity is drawn in this frame, so its FX are drawn too. */
	public void onEntityRendered(Entity entity) {
		if (attachments.containsKey(entity)) {
			rendered.add(entity);
		}
	}

	/**
	 * Draws everything into the FX buffers and flushes them. FX attached to an entity are drawn
	 * when the entity was drawn in this frame, or is the local player.
	 */
	public void render(PoseStack poseStack, Vec3 cam, float partialTick) {
		Matrix4f pose = poseStack.m_85850_().m_252922_();
		Matrix3f inverseView = RenderSystem.getInverseViewRotationMatrix();
		Vector3f right = inverseView.transform(new Vector3f(1, 0, 0));
		Vector3f up = inverseView.transform(new Vector3f(0, 1, 0));
		for (ITGParticle p : particles) {
			p.render(buffers, pose, cam, right, up, partialTick);
		}
		Entity self = Minecraft.m_91087_().f_91074_;
		for (Map.Entry<Entity, EntityParticleAttachments> e : attachments.entrySet()) {
			if (e.getKey() != self && !rendered.contains(e.getKey())) {
				continue;
			}
			for (List<? extends ITGParticle> list : lists(e.getValue())) {
				if (list != null) {
					for (ITGParticle p : list) {
						p.render(buffers, pose, cam, right, up, partialTick);
					}
				}
			}
		}
		rendered.clear();
		buffers.endBatch();
	}

	private static List<List<? extends ITGParticle>> lists(EntityParticleAttachments att) {
		return Arrays.asList(att.getEntityParticles(), att.getParticleSysMainhand(), att.getParticleSysOffhand(),
				att.getEntityParticlesMH(), att.getEntityParticlesOH());
	}

	private static void tickAll(List<? extends ITGParticle> list) {
		if (list == null) {
			return;
		}
		for (Iterator<? extends ITGParticle> it = list.iterator(); it.hasNext();) {
			ITGParticle p = it.next();
			p.tick();
			if (p.isDead()) {
				it.remove();
			}
		}
	}
}
