package ixvono.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Stores each wielder's 3rd-person muzzle position in world coordinates,
 * recorded from the pose the gun was rendered with, so effects can be spawned
 * at the muzzle tip. Entries of entities no longer in the level are swept
 * periodically.
 */
public final class TGMuzzleAnchor3P {

	/**
	 * A recorded point further than this from the holder is treated as a bad
	 * transform and dropped.
	 */
	private static final double MAX_MUZZLE_DISTANCE = 8.0d;
	/**
	 * Squared so it can be compared with a squared distance without a square root. 8 blocks gives
	 * 64.
	 */
	private static final double MAX_MUZZLE_DISTANCE_SQR = MAX_MUZZLE_DISTANCE * MAX_MUZZLE_DISTANCE;

	/** Records between dead-entity sweeps. */
	private static final int SWEEP_INTERVAL = 600;

	/**
	 * Keyed by entity id. Each record overwrites the holder's previous entry, and stale entries
	 * stay until the next sweep.
	 */
	private static final Map<Integer, Vec3> ANCHORS = new HashMap<>();
	private static int recordsSinceSweep = 0;

	private TGMuzzleAnchor3P() {
	}

	/**
	 * Records {@code holder}'s muzzle tip in world space from the given render
	 * pose and the muzzle's (y, z) offset. No-op for a null holder or an
	 * uninitialised camera.
	 */
	public static void record(LivingEntity holder, PoseStack pose, float muzzleY3p, float muzzleZ3p) {
		if (holder == null) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		Camera cam = mc.f_91063_.m_109153_();
		if (!cam.m_90593_()) {
			return;
		}
		// muzzle tip in view space
		Vector4f p = new Vector4f(0, muzzleY3p, muzzleZ3p, 1);
		// w = 1 so the pose's translation is applied along with its rotation.
		p.mul(pose.m_85850_().m_252922_());
		// undo the view rotation, then add the camera position
		Matrix3f inverseView = RenderSystem.getInverseViewRotationMatrix();
		Vector3f w = new Vector3f(p.x(), p.y(), p.z());
		inverseView.transform(w);
		Vec3 camPos = cam.m_90583_();
		double x = camPos.f_82479_ + w.x();
		double y = camPos.f_82480_ + w.y();
		double z = camPos.f_82481_ + w.z();
		// An out-of-range point is dropped and the holder's previous anchor is kept.
		if (holder.m_20275_(x, y, z) > MAX_MUZZLE_DISTANCE_SQR) {
			return;
		}
		ANCHORS.put(holder.m_19879_(), new Vec3(x, y, z));
		// Sweeps happen only on the record path, so while nothing is being recorded, stale entries
		// stay.
		if (++recordsSinceSweep >= SWEEP_INTERVAL) {
			recordsSinceSweep = 0;
			sweep(mc);
		}
	}

	/** The holder's last recorded 3rd-person muzzle tip, or null. */
	public static Vec3 get(LivingEntity holder) {
		return holder == null || ANCHORS.isEmpty() ? null : ANCHORS.get(holder.m_19879_());
	}

	/** Drops anchors whose entity is gone, or all of them when no level is loaded. */
	private static void sweep(Minecraft mc) {
		// With no level loaded, every entity is gone, so all anchors are cleared.
		if (mc.f_91073_ == null) {
			ANCHORS.clear();
			return;
		}
		Iterator<Map.Entry<Integer, Vec3>> it = ANCHORS.entrySet().iterator();
		while (it.hasNext()) {
			if (mc.f_91073_.m_6815_(it.next().getKey()) == null) {
				it.remove();
			}
		}
	}
}
