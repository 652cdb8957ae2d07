package ixvono.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

import ixvono.TGConfig;
import ixvono.client.crosshair.TGCrosshairRenderer;
import ixvono.client.render.fx.TGScreenEffect;
import ixvono.client.render.item.GunAnimation;
import ixvono.client.render.item.RenderGunBase;
import ixvono.crosshair.EnumCrosshairStyle;
import ixvono.crosshair.TGCrosshairSettings;
import ixvono.crosshair.TGGunCrosshairs;
import ixvono.items.guns.GenericGun;
import ixvono.items.guns.GuidedMissileLauncher;
import ixvono.items.guns.GunHandType;
import ixvono.util.InventoryUtil;

/**
 * Client-side HUD overlays for guns:
 *  - ammo counter (magazine and reserve) on the experience bar
 *  - scope overlay while zooming with a scoped gun
 *  - lock-on reticle for guided missile launchers
 *  - custom crosshair reticles per gun or per user config
 */
@Mod.EventBusSubscriber(modid = "ixvono", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TGGuiOverlayEvents {

	/** Sprite sheet for the lock-on reticle. */
	private static final ResourceLocation LOCKON_TEXTURE = new ResourceLocation("ixvono", "textures/gui/crosshairs.png");

	/**
	 * -1 is 0xFFFFFFFF as ARGB, which is fully opaque white.
	 */
	private static final int WHITE = -1;

	/** Screen pixels per scope-quad scale unit, per pixel of screen height (based on a 70° vertical FOV). */
	private static final float SCOPE_PX_PER_SCALE = (float) (1.0 / (1.44 * Math.tan(Math.toRadians(35.0))));

	/**
	 * Pixels the offhand ammo line shifts up when both hands hold guns, so it
	 * stacks above the main-hand line instead of overlapping it.
	 */
	private static final int AMMO_OFFHAND_SHIFT_Y = -12;

	/** Eye-to-screen distance in eye-plane units used to project the scope quad. */
	private static final float SCOPE_EYE_DEPTH = 0.72f;

	/** |x| of the first-person scope quad's position and its mid-plane y. */
	private static final float SCOPE_QUAD_X = 0.56f;

	private static final float SCOPE_QUAD_Y = 0.52f;

	private TGGuiOverlayEvents() {
	}

	/**
	 * Scope overlay: while zooming in first person with a gun whose renderer has a
	 * scope texture, draws that texture over the screen and blacks out the rest.
	 */
	@SubscribeEvent
	public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
		// This check and the one in onRenderGuiOverlayPre must stay the same, so the scope overlay
		// and the crosshair cancelling switch on and off together.
		Minecraft mc = Minecraft.m_91087_();
		GenericGun gun = heldGun(mc);
		if (gun == null || !mc.f_91066_.m_92176_().m_90612_()) {
			return;
		}
		// Null unless this exact item is being zoomed and its renderer has a scope texture.
		RenderGunBase scoped = scopedRendererFor(gun);
		if (scoped == null) {
			return;
		}
		GuiGraphics g = event.getGuiGraphics();
		renderScopeOverlay(g, g.m_280182_(), g.m_280206_(), scoped);
	}

	/**
	 * Decides what replaces the vanilla crosshair, in priority order: lock-on reticle, scope
	 * (nothing), vanilla-crosshair guns, the gun's own style, then the configured crosshair.
	 * Returning without cancelling leaves the vanilla crosshair drawn.
	 */
	@SubscribeEvent
	public static void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
		if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		GenericGun gun = heldGun(mc);
		if (gun == null) {
			return;
		}
		if (!mc.f_91066_.m_92176_().m_90612_() || mc.f_91066_.f_92063_) {
			return;
		}

		// Guided missile launcher lock-on reticle replaces the crosshair while locking.
		GuidedMissileLauncher lockGun = TGClientLockOnState.asLockOnGun(gun);
		// All three conditions are required; with zero lock ticks the normal crosshair logic runs
		// instead.
		if (lockGun != null && TGClientLockOnState.getLockOnEntity() != null && TGClientLockOnState.getLockOnTicks() > 0) {
			event.setCanceled(true);
			drawLockOnReticle(event.getGuiGraphics(), lockGun);
			return;
		}

		// The scope overlay hides the crosshair.
		if (scopedRendererFor(gun) != null) {
			event.setCanceled(true);
			return;
		}

		// Not cancelled, so vanilla draws its own crosshair.
		if (gun.usesVanillaCrosshair()) {
			return;
		}

		GuiGraphics g = event.getGuiGraphics();
		int cx = g.m_280182_() / 2;
		int cy = g.m_280206_() / 2;
		int spacing = spacingFor(mc.f_91074_, gun);

		// Without an explicit crosshair config the gun's own style is drawn; dynamic
		// and vanilla styles fall through to the configured crosshair. An explicitly
		// configured crosshair (anything but the stock default) always wins.
		TGCrosshairSettings crosshair = TGConfig.crosshair();
		// Only the encoded form is compared, so a user config that encodes the same as the default
		// counts as not customised.
		boolean customised = !STOCK_CROSSHAIR_CODE.equals(crosshair.encode());
		if (!customised) {
			EnumCrosshairStyle style = TGGunCrosshairs.styleFor(gunRegistryPath(gun));
			if (style != EnumCrosshairStyle.GUN_DYNAMIC && style != EnumCrosshairStyle.VANILLA) {
				event.setCanceled(true);
				TGCrosshairRenderer.drawStyle(g, cx, cy, style, spacing);
				return;
			}
		}
		// A blank configured crosshair leaves the event uncancelled, so the vanilla crosshair
		// shows.
		if (crosshair.isBlank()) {
			return;
		}
		event.setCanceled(true);
		TGCrosshairRenderer.draw(g, cx, cy, crosshair, spacing);
	}

	/** The stock built-in default crosshair code; any other stored code is an explicit user config. */
	private static final String STOCK_CROSSHAIR_CODE = new TGCrosshairSettings().encode();

	/** Registry path of the held gun, or an empty string when unregistered. */
	private static String gunRegistryPath(GenericGun gun) {
		ResourceLocation rl = ForgeRegistries.ITEMS.getKey(gun);
		// Never returns null, so callers can pass the result straight on.
		return rl == null ? "" : rl.m_135815_();
	}

	/**
	 * Draws the ammo counter on the XP-bar row. The main-hand gun renders on the
	 * primary line; an offhand gun, only shown when it's usable per
	 * {@link #canUseOffhand}, renders on its own line stacked above the main one.
	 */
	@SubscribeEvent
	public static void onRenderAmmoCount(RenderGuiOverlayEvent.Post event) {
		if (!event.getOverlay().id().equals(VanillaGuiOverlay.EXPERIENCE_BAR.id())) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		if (player == null || player.m_5833_()) {
			return;
		}
		GuiGraphics g = event.getGuiGraphics();

		ItemStack main = player.m_21205_();
		ItemStack off = player.m_21206_();

		if (main.m_41720_() instanceof GenericGun gun) {
			// The main-hand line uses no shift. The offhand line below it sits 12 px higher when
			// both hands hold guns.
			drawGunAmmoCount(g, mc, gun, main, player, 0);
		}
		// A two-handed gun in either hand hides the offhand readout.
		if (off.m_41720_() instanceof GenericGun offGun && canUseOffhand(main, off)) {
			drawGunAmmoCount(g, mc, offGun, off, player, main.m_41720_() instanceof GenericGun ? AMMO_OFFHAND_SHIFT_Y : 0);
		}
	}

	/**
	 * True when an offhand gun is allowed to render its counter: a two-handed gun
	 * in either slot locks the other out.
	 */
	private static boolean canUseOffhand(ItemStack mainHand, ItemStack offHand) {
		// An offhand that is not a gun falls through to the main-hand test. The caller already
		// requires the offhand to be a gun.
		if (offHand.m_41720_() instanceof GenericGun off && off.getGunHandType() == GunHandType.TWO_HANDED) {
			return false;
		}
		return !(mainHand.m_41720_() instanceof GenericGun main) || main.getGunHandType() != GunHandType.TWO_HANDED;
	}

	private static void drawGunAmmoCount(GuiGraphics g, Minecraft mc, GenericGun gun, ItemStack stack, LocalPlayer player, int offsetY) {
		// The text includes ChatFormatting's two-character code. For example, 12 of 30 with 4
		// reserve gives "12/30" + "§e" + "x4", which is 10 chars.
		String text = gun.getAmmoLeft(stack) + "/" + gun.getClipsize() + ChatFormatting.YELLOW + "x" + reserveMagazines(gun, player);
		// Right-aligns assuming 6 px per char, including the two formatting chars. For example,
		// width 427 and 10 chars gives x = 368.
		int x = g.m_280182_() + 1 - text.length() * 6;
		// For example, with height 240 the main line is at y 229 and the offhand line at y 217.
		int y = g.m_280206_() - 9 - 2 + offsetY;
		g.m_280056_(mc.f_91062_, text, x, y, WHITE, false);
	}

	private static int reserveMagazines(GenericGun gun, LocalPlayer player) {
		Item ammo = gun.getAmmoItem();
		if (ammo == null) {
			return 0;
		}
		int count = InventoryUtil.countItem(player, ammo);
		// Convert items to magazines when one magazine takes several ammo items.
		if (gun.getAmmoCount() > 1) {
			count /= gun.getAmmoCount();
		}
		return count;
	}

	/** The TG gun in the player's main hand, or null for spectators or when no gun is held. */
	private static GenericGun heldGun(Minecraft mc) {
		LocalPlayer player = mc.f_91074_;
		if (player == null || player.m_5833_()) {
			return null;
		}
		// Only the main hand is checked, so an offhand-only gun gets no scope or crosshair
		// handling.
		return player.m_21205_().m_41720_() instanceof GenericGun gun ? gun : null;
	}

	/**
	 * The {@link RenderGunBase} a held gun scopes through, non-null exactly when
	 * the scope overlay should draw: only while actively zooming the item itself
	 * and its renderer has a scope texture.
	 */
	static RenderGunBase scopedRendererFor(Item item) {
		// Compares the item by identity, so zooming one gun never scopes another.
		if (!TGClientZoomState.isZooming() || TGClientZoomState.getZoomedItem() != item) {
			return null;
		}
		return !(TGRenderRegistry.get(item) instanceof RenderGunBase gunRenderer) || !gunRenderer.hasScopeTexture() ? null : gunRenderer;
	}

	/**
	 * Crosshair spacing from the held gun's spread: while blocking, one-handed guns
	 * spread 4x and others 8x; zooming multiplies by the gun's zoom bonus. Clamped
	 * to 1..10.
	 */
	private static int spacingFor(LocalPlayer player, GenericGun gun) {
		float spread = gun.getSpread();
		if (player.m_21254_()) {
			spread *= gun.getGunHandType() == GunHandType.ONE_HANDED ? 4f : 8f;
		}
		if (TGClientZoomState.isZooming() && TGClientZoomState.getZoomedItem() == gun) {
			spread *= gun.getZoombonus();
		}
		// Worked values: spread 0.02 with the 4x factor gives round(8.0) = 8. With 8x it gives 16,
		// clamped to 10. Spread 0.004 rounds to 0 and clamps to 1.
		return Mth.m_14045_(Math.round(100f * spread), 1, 10);
	}

	/**
	 * Shows an animated reticle sprite on the lock-on target whilst holding a {@link GuidedMissileLauncher}.
	 */
	private static void drawLockOnReticle(GuiGraphics g, GuidedMissileLauncher gun) {
		Minecraft mc = Minecraft.m_91087_();
		Entity target = TGClientLockOnState.getLockOnEntity();
		if (target == null) {
			return;
		}
		int x = g.m_280182_() / 2;
		int y = g.m_280206_() / 2;
		// For example, 10 of 20 ticks gives 0.5, so the offset is (int)8 + 5 = 13. The offset is
		// 21 at zero progress and stays at 5 once progress reaches or passes 1.
		float progress = (float) TGClientLockOnState.getLockOnTicks() / gun.getLockOnTicks();
		int offset = (int) Math.max(0, (1 - progress) * 16) + 5;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// four corner brackets converging on the centre as the lock progresses
		g.m_280218_(LOCKON_TEXTURE, x - offset - 3, y - offset - 3, 0, 0, 7, 7); // top left
		g.m_280218_(LOCKON_TEXTURE, x + offset - 3, y - offset - 3, 7, 0, 7, 7); // top right
		g.m_280218_(LOCKON_TEXTURE, x - offset - 3, y + offset - 3, 14, 0, 7, 7); // bottom left
		g.m_280218_(LOCKON_TEXTURE, x + offset - 3, y + offset - 3, 21, 0, 7, 7); // bottom right
		g.m_280218_(LOCKON_TEXTURE, x, y, 0, 0, 1, 1); // centre dot
		String text;
		int colour;
		// Below full progress the reticle shows white "Locking" text. At or past full progress it
		// adds a ring and an outer ring that blinks 250 ms on and 250 ms off.
		if (progress < 1) {
			text = "Locking... : " + target.m_7755_().getString();
			colour = WHITE;
		} else {
			g.m_280218_(LOCKON_TEXTURE, x - 6, y - 6, 28, 0, 13, 13);
			if ((System.currentTimeMillis() / 250) % 2 == 0)
				g.m_280218_(LOCKON_TEXTURE, x - 9, y - 9, 41, 0, 19, 19);
			text = "Locked On: " + target.m_7755_().getString();
			colour = 0xFFFF0000;
		}
		// Blend is turned off before the text is drawn.
		RenderSystem.disableBlend();
		g.m_280056_(mc.f_91062_, text, x + 2, y + 10, colour, false);
	}

	/**
	 * Draws the scope texture over the screen, sized by the renderer's scope scale
	 * and positioned at the projected scope quad centre, and fills everything
	 * outside it with opaque black.
	 */
	private static void renderScopeOverlay(GuiGraphics g, int w, int h, RenderGunBase scoped) {
		TGScreenEffect scope = scoped.getScope();
		float scale = scoped.getScopeScale();
		Vector3f centre = scopeQuadCentre(scoped);
		// Eye units are scaled by the depth ratio, so recoil that moves the quad nearer the eye
		// enlarges the scope. For example, h 240 gives about 0.992 * 240, which is 238 px per unit
		// at depth 0.72.
		float pxPerEyeUnit = h * SCOPE_PX_PER_SCALE * (SCOPE_EYE_DEPTH / -centre.z);
		int size = Math.round(scale * pxPerEyeUnit);
		int x0 = Math.round(w * 0.5f + centre.x * pxPerEyeUnit - size * 0.5f);
		// Screen y grows downward while eye-plane y points up, hence the minus. For example, w
		// 427, h 240, scale 1 and a centred quad give size 238, x0 95 and y0 1.
		int y0 = Math.round(h * 0.5f - centre.y * pxPerEyeUnit - size * 0.5f);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Without flipY the texture is drawn mirrored top-bottom (negative V height).
		if (scope.isFlipY()) {
			g.m_280411_(scope.getTexture(), x0, y0, size, size, 0, 0, 256, 256, 256, 256);
		} else {
			g.m_280411_(scope.getTexture(), x0, y0, size, size, 0, 256, 256, -256, 256, 256);
		}
		RenderSystem.disableBlend();
		// Opaque black around the drawn scope.
		if (x0 > 0) {
			g.m_280509_(0, 0, x0, h, 0xFF000000);
		}
		if (x0 + size < w) {
			g.m_280509_(x0 + size, 0, w, h, 0xFF000000);
		}
		if (y0 > 0) {
			g.m_280509_(x0, 0, x0 + size, y0, 0xFF000000);
		}
		if (y0 + size < h) {
			g.m_280509_(x0, y0 + size, x0 + size, h, 0xFF000000);
		}
	}

	/**
	 * Offset of the scope quad's centre in eye-plane units (x right, y up, z the
	 * negative eye depth): the renderer's scope recoil animation applied to the
	 * quad mid-plane. Without an animation or while not firing, the centre is
	 * straight ahead.
	 */
	private static Vector3f scopeQuadCentre(RenderGunBase scoped) {
		// For a left main arm the quad is mirrored to +x.
		boolean left = Minecraft.m_91087_().f_91066_.m_232107_().m_231551_() == HumanoidArm.LEFT;
		float qx = left ? SCOPE_QUAD_X : -SCOPE_QUAD_X;
		GunAnimation anim = scoped.getScopeRecoilAnim();
		float fireProgress = TGClientAnimState.getProgress().fire;
		// Nothing to animate here, so the scope is centred at the unanimated depth.
		if (anim == null || fireProgress <= 0) {
			return new Vector3f(0, 0, -SCOPE_EYE_DEPTH);
		}
		// A fresh stack captures only the animation's transform, not the world render pose.
		PoseStack scratch = new PoseStack();
		anim.play(scratch, fireProgress, left, scoped.getScopeRecoilParams());
		// animated position minus the unanimated one
		Vector3f centre = new Vector3f(qx, SCOPE_QUAD_Y, 0);
		centre.mulPosition(scratch.m_85850_().m_252922_());
		// With an identity transform this returns (0, 0, -0.72), the same as the non-firing
		// branch.
		return centre.add(-qx, -SCOPE_QUAD_Y, -SCOPE_EYE_DEPTH);
	}
}
