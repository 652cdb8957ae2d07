/*
 * Draws the mod's 176x166 player inventory panel and wires it to the rest of the GUI. Each frame,
 * the background pass paints the panel texture, then a radiation bar scaled from the local
 * player's TGExtendedPlayer data, then placeholder icons in empty equipment slots, then the player
 * model. The label pass adds an armor-values tooltip. Initialization adds two TGInventoryTabButton
 * tabs, with this panel marked selected, and one TGToggleButton per entry of TOGGLES, which reads
 * its on/off state back through localProps.
 */
package ixvono.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

import ixvono.TGRadiationSystem;
import ixvono.api.damagesystem.DamageType;
import ixvono.capabilities.TGExtendedPlayer;
import ixvono.damagesystem.DamageSystem;
import ixvono.items.armor.GenericArmor;
import ixvono.menu.TGPlayerInventoryMenu;
import ixvono.menu.slots.SlotFood;
import ixvono.menu.slots.SlotTG;

/**
 * Player inventory screen for IxvoNo: extra equipment slots, player model, radiation bar
 * and a column of toggle buttons (NightVision, Safemode, StepAssist, Jetpack).
 */
public class TGPlayerInventoryScreen extends AbstractContainerScreen<TGPlayerInventoryMenu> {
	
	/**
	 * TGToggleButton also reads its icons from this image, so the icon columns at U=242 and U=249
	 * must stay in it.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("ixvono", "textures/gui/tgplayerinventory.png");
	
	/** Empty-slot icon under {@code textures/gui/emptyslots/}. */
	private static ResourceLocation emptySlot(String name) {
		return new ResourceLocation("ixvono", "textures/gui/emptyslots/" + name + ".png");
	}
	
	private static final ResourceLocation ICON_FACE = emptySlot("emptyslot_face");
	private static final ResourceLocation ICON_BACK = emptySlot("emptyslot_back");
	private static final ResourceLocation ICON_HAND = emptySlot("emptyslot_hand");
	private static final ResourceLocation ICON_AMMO = emptySlot("emptyslot_bullet");
	private static final ResourceLocation ICON_FOOD = emptySlot("emptyslot_food");
	private static final ResourceLocation ICON_HEAL = emptySlot("emptyslot_heal");
	
	/**
	 * The toggle column starts 8 pixels left of the panel's left edge, so each 11-pixel button
	 * overlaps the panel border by 3 pixels.
	 */
	private static final int TOGGLE_X = -8;
	private static final int TOGGLE_SIZE = 11;
	
	/**
	 * Array order is the top-to-bottom order of the toggle column, and each entry sits 11 pixels
	 * below the one before.
	 */
	private static final TGToggleButton.Kind[] TOGGLES = { TGToggleButton.Kind.NIGHTVISION, TGToggleButton.Kind.SAFEMODE, TGToggleButton.Kind.STEPASSIST, TGToggleButton.Kind.JETPACK };
	
	/**
	 * Last mouse position seen by the render method, used by the model drawing in the background
	 * pass. That pass runs inside the super render call before these fields are updated, so the
	 * model follows the previous frame's position, and both fields start at zero.
	 */
	private float mouseXCache;
	private float mouseYCache;
	
	public TGPlayerInventoryScreen(TGPlayerInventoryMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
		// The size must be set before init, because the base class centres the panel from it; it
		// matches the region copied from TEXTURE at (0,0).
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}
	
	@Override
	protected void m_7856_() {
		// The super call fixes the panel position, so the toggles below, which use that position
		// directly, must be added after it.
		super.m_7856_();
		// Tabs: the first opens the vanilla inventory, the second is this panel (selected).
		this.m_142416_(TGInventoryTabButton.vanilla(this, false));
		this.m_142416_(TGInventoryTabButton.ixvono(this, true));
		// Toggle buttons stacked on the left edge: 7,18,29,40 -> absolute y = topPos+7+i*11
		for (int i = 0; i < TOGGLES.length; i++) {
			this.m_142416_(new TGToggleButton(this.f_97735_ + TOGGLE_X, this.f_97736_ + 7 + i * TOGGLE_SIZE, TOGGLES[i]));
		}
	}
	
	@Override
	public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
		// Order matters: the dimmed backdrop first, then slots, items and widgets from the super
		// call, then hovered-item tooltips on top.
		this.m_280273_(gg);
		super.m_88315_(gg, mouseX, mouseY, partialTick);
		this.m_280072_(gg, mouseX, mouseY);
		this.mouseXCache = mouseX;
		this.mouseYCache = mouseY;
	}
	
	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		// Panel background.
		gg.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
		
		// Radiation bar.
		if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
			TGExtendedPlayer props = TGExtendedPlayer.get(this.f_96541_.f_91074_);
			if (props != null && props.radlevel > 0) {
				// Width is radlevel as a fraction of MAX_RADLEVEL times 52, rounded up so any
				// positive level shows at least one pixel. For example, a level of one quarter of
				// the maximum gives 13 pixels, copied from U=177 and growing rightward from panel
				// x=116.
				int widthRad = (int) Math.ceil((double) props.radlevel / TGExtendedPlayer.MAX_RADLEVEL * 52.0D);
				gg.m_280218_(TEXTURE, this.f_97735_ + 116, this.f_97736_ + 8, 177, 0, widthRad, 4);
			}
		}
		
		// Empty-slot icons on empty IxvoNo slots.
		for (Slot slot : this.f_97732_.f_38839_) {
			// Slots that hold an item get no placeholder. Plain slots get none either, because
			// iconFor returns null for them.
			if (slot.m_6657_()) continue;
			ResourceLocation loc = iconFor(slot);
			if (loc != null) {
				// Each placeholder is a whole 16x16 image drawn 1:1 at the slot's own offset
				// inside the panel.
				gg.m_280163_(loc, this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_, 0.0F, 0.0F, 16, 16, 16, 16);
			}
		}
		
		// Animated player model (same technique as vanilla InventoryScreen.renderBg).
		if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
			// The model is anchored at panel offset (51,75) at scale 30. The look target is
			// measured from that anchor horizontally and from 50 pixels above it vertically.
			InventoryScreen.m_274545_(gg, this.f_97735_ + 51, this.f_97736_ + 75, 30,
					this.f_97735_ + 51 - this.mouseXCache,
					this.f_97736_ + 75 - 50 - this.mouseYCache,
					this.f_96541_.f_91074_);
		}
	}
	
	/** Returns proper empty-slot icon for given slot, or null if slot type is unknown/skipped. */
	private static ResourceLocation iconFor(Slot slot) {
		// SlotFood is tested first, so a food slot gets the food icon before any SlotTG type
		// check.
		if(slot instanceof SlotFood) {
			return ICON_FOOD;
		}
		if (slot instanceof SlotTG tg) {
			// Slot types without a case here return null and stay blank.
			return switch (tg.getType()) {
				case FACESLOT -> ICON_FACE;
				case BACKSLOT -> ICON_BACK;
				case HANDSLOT -> ICON_HAND;
				case AMMOSLOT -> ICON_AMMO;
				case HEALSLOT -> ICON_HEAL;
				default -> null;
			};
		}
		return null;
	}
	
	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		// These are panel-relative coordinates, used for both the hotspot test and the tooltip
		// position.
		int mx = mouseX - this.f_97735_;
		int my = mouseY - this.f_97736_;
		// Total armor values tooltip.
		if (isInRect(mx, my, 98, 7, 14, 14)) {
			gg.m_280666_(this.f_96547_, getTooltipTotalArmorValues(), mx, my);
		}
	}
	
	/** Radiation bar tooltip. */
	@SuppressWarnings("unused")
	private List<Component> getTooltipRadiationBar() {
		List<Component> tt = new ArrayList<>();
		TGExtendedPlayer props = this.f_96541_ != null && this.f_96541_.f_91074_ != null
				? TGExtendedPlayer.get(this.f_96541_.f_91074_) : null;
		int rad = props == null ? 0 : props.radlevel;
		tt.add(Component.m_237115_("ixvono.tgguitooltip.currentrad").m_130944_(ChatFormatting.GREEN, ChatFormatting.UNDERLINE));
		tt.add(Component.m_237113_(rad + "/1000"));
		if (rad < TGRadiationSystem.MINOR_POISONING) {
			tt.add(Component.m_237115_("ixvono.tgguitooltip.radeffects.none"));
		} else if (rad < TGRadiationSystem.SEVERE_POISONING) {
			tt.add(Component.m_237115_("effect.minecraft.hunger"));
		} else if (rad < TGRadiationSystem.LETHAL_POISONING) {
			tt.add(Component.m_237115_("effect.minecraft.hunger"));
			tt.add(Component.m_237115_("effect.minecraft.mining_fatigue"));
			tt.add(Component.m_237115_("effect.minecraft.weakness"));
		} else {
			tt.add(Component.m_237115_("ixvono.tgguitooltip.radeffects.lethal").m_130940_(ChatFormatting.RED));
		}
		return tt;
	}
	
	/**
	 * Without a local player, only the underlined heading is returned.
	 */
	private List<Component> getTooltipTotalArmorValues() {
		List<Component> tt = new ArrayList<>();
		tt.add(Component.m_237115_("ixvono.tgguitooltip.totalarmorvalues").m_130940_(ChatFormatting.UNDERLINE));
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer ply = mc.f_91074_;
		if (ply == null) return tt;
		// One line per damage type, in this fixed order, each in its own colour.
		addArmorLine(tt, ply, DamageType.PHYSICAL, ChatFormatting.DARK_GRAY);
		addArmorLine(tt, ply, DamageType.PROJECTILE, ChatFormatting.GRAY);
		addArmorLine(tt, ply, DamageType.EXPLOSION, ChatFormatting.DARK_RED);
		addArmorLine(tt, ply, DamageType.ENERGY, ChatFormatting.DARK_AQUA);
		addArmorLine(tt, ply, DamageType.FIRE, ChatFormatting.RED);
		addArmorLine(tt, ply, DamageType.ICE, ChatFormatting.AQUA);
		addArmorLine(tt, ply, DamageType.LIGHTNING, ChatFormatting.YELLOW);
		addArmorLine(tt, ply, DamageType.DARK, ChatFormatting.DARK_GRAY);
		addArmorLine(tt, ply, DamageType.POISON, ChatFormatting.DARK_GREEN);
		addArmorLine(tt, ply, DamageType.RADIATION, ChatFormatting.GREEN);
		return tt;
	}
	
	/**
	 * Each line is the translated type name, a colon, and the total from
	 * DamageSystem.getTotalArmorAgainstType as formatted by GenericArmor.formatAV for that type,
	 * all in one colour.
	 */
	private void addArmorLine(List<Component> tt, Player ply, DamageType type, ChatFormatting color) {
		// The key comes from the enum constant name, e.g. ixvono.TGDamageType.FIRE, so renaming
		// a constant needs a matching translation.
		tt.add(Component.m_237115_("ixvono.TGDamageType." + type.name())
				.m_130946_(": " + GenericArmor.formatAV(DamageSystem.getTotalArmorAgainstType(ply, type), type))
				.m_130940_(color));
	}
	
	/**
	 * Both bounds are inclusive, so a rectangle with width w matches w+1 columns. For example, the
	 * armor hotspot at x=98 with width 14 reacts from 98 through 112.
	 */
	public static boolean isInRect(int mouseX, int mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
	}
	
	/**
	 * TGToggleButton calls this every frame to read toggle states. It returns null when there is
	 * no local player.
	 */
	static TGExtendedPlayer localProps() {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer ply = mc.f_91074_;
		if (ply == null) return null;
		return TGExtendedPlayer.get(ply);
	}
}
