package ixvono.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;

/**
 * The named FX. Each name stands for the particle-system types started together; the table is
 * built in code by {@link #loadFXList()}.
 */
public final class TGFX {

	private static final Map<String, TGParticleSystemType[]> FX = new HashMap<>();

	private TGFX() {
	}

	/** Builds the FX table once; later calls do nothing. */
	public static void loadFXList() {
		if (!FX.isEmpty()) {
			return;
		}
		// Bullet impacts: material-coloured debris thrown back against the bullet's flight, and a
		// short flash, blue for blue rounds.
		TGParticleSystemType flash = new TGParticleSystemType("lensflare1", 1, true).life(3, 3).size(0.3f, 0.1f)
				.color(0xFFE0A0, 1f, 0f);
		TGParticleSystemType flashBlue = new TGParticleSystemType("lensflare1", 1, true).life(3, 3).size(0.3f, 0.1f)
				.color(0x80B0FF, 1f, 0f);
		String[] materials = { "Rock", "Wood", "Glass", "Metal", "Dirt", "Default" };
		int[] colors = { 0x808080, 0x8B6A3E, 0xD0E8FF, 0xB0B0B0, 0x6B4A2B, 0x909090 };
		for (int i = 0; i < materials.length; i++) {
			TGParticleSystemType debris = new TGParticleSystemType("smoke", 1, false).emit(6, 0, 0).life(8, 14)
					.motion(0.02f, -0.08f, 0.06f, 1f).physics(0.01f, 0.9f).size(0.06f, 0.12f)
					.color(colors[i], 0.9f, 0f);
			FX.put("Impact_Bullet" + materials[i], new TGParticleSystemType[] { debris, flash });
			FX.put("Impact_Bullet" + materials[i] + "_Blue", new TGParticleSystemType[] { debris, flashBlue });
		}
		FX.put("Impact_IncendiaryBullet", new TGParticleSystemType[] {
				new TGParticleSystemType("fireball_4x4_alpha", 4, false).emit(5, 0, 0).life(10, 16)
						.motion(0.05f, -0.03f, 0.04f, 1f).physics(-0.005f, 0.9f).size(0.2f, 0.4f) });
		FX.put("FlamethrowerTrailFlames", new TGParticleSystemType[] {
				new TGParticleSystemType("fireball_4x4_alpha", 4, false).life(8, 12).motion(0.02f, 0f, 0.01f, 1f)
						.physics(0f, 0.95f).size(0.15f, 0.3f).color(0xFFFFFF, 0.9f, 0f) });
		// A flat ring spreading out from the feet.
		FX.put("AntiGravRing", new TGParticleSystemType[] {
				new TGParticleSystemType("lensflare1", 1, true).emit(24, 0, 0).life(12, 12).motion(0.1f, 0f, 0.25f, 0f)
						.physics(0f, 0.85f).size(0.15f, 0.05f).color(0x60C0FF, 1f, 0f) });
		// Death FX on the body for its first second: green gas rising, or embers and smoke.
		FX.put("Death_Bio", new TGParticleSystemType[] {
				new TGParticleSystemType("smoke", 1, false).emit(20, 2, 20).life(20, 30).motion(0.4f, 0f, 0.03f, 1f)
						.physics(-0.01f, 0.9f).size(0.15f, 0.4f).color(0x60D030, 0.8f, 0f) });
		FX.put("Death_Laser", new TGParticleSystemType[] {
				new TGParticleSystemType("lensflare1", 1, true).emit(16, 1, 20).life(10, 20).motion(0.4f, 0f, 0.05f, 1f)
						.physics(-0.02f, 0.9f).size(0.08f, 0.02f).color(0xFF8020, 1f, 0f),
				new TGParticleSystemType("smoke", 1, false).emit(8, 1, 20).life(20, 30).motion(0.3f, 0f, 0.02f, 1f)
						.physics(-0.01f, 0.9f).size(0.2f, 0.5f).color(0x303030, 0.6f, 0f) });
	}

	/**
	 * New systems of the named FX at the point, not yet added to the manager, whose particles
	 * start with the given motion; null for an unknown name.
	 */
	public static List<TGParticleSystem> createFX(Level level, String fxName, double x, double y, double z,
			double mx, double my, double mz) {
		loadFXList();
		TGParticleSystemType[] types = FX.get(fxName);
		if (types == null) {
			return null;
		}
		List<TGParticleSystem> systems = new ArrayList<>(types.length);
		for (TGParticleSystemType type : types) {
			systems.add(new TGParticleSystem(level, type, x, y, z, mx, my, mz));
		}
		return systems;
	}
}
