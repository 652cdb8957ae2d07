package ixvono.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import ixvono.blockentities.operation.IMachineRecipe;
import ixvono.client.gui.recipes.TGRecipeListPanel;
import ixvono.menu.TGBaseMenu;

/**
 * Base container screen for all Ixvono machines. All screens share a recipe-book
 * button right of the machine GUI that opens a {@link TGRecipeListPanel} to the left of
 * the machine GUI, showing every recipe the machine can run. Implement
 * {@link #machineRecipes()} to provide the recipe list; the button is hidden when the
 * list is empty.
 */
public abstract class TGBaseScreen<T extends TGBaseMenu> extends AbstractContainerScreen<T> {

	/** 20x18 button texture with hover state at y=19. */
	private static final net.minecraft.resources.ResourceLocation RECIPE_BUTTON_TEXTURE =
			new net.minecraft.resources.ResourceLocation("textures/gui/recipe_button.png");

	private static final int BUTTON_WIDTH = 20;
	private static final int BUTTON_HEIGHT = 18;
	private static final int PANEL_GAP = 4;

	protected ResourceLocation tex;
	protected boolean showInventoryText = true;

	private TGRecipeListPanel recipePanel;
	/**
	 * Recipes are looked up once per screen instance. Later calls to m_7856_ after a toggle reuse
	 * the same panel.
	 */
	private boolean recipePanelBuilt;
	private boolean recipePanelOpen;

	public TGBaseScreen(T menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
	}

	/** Recipes this machine can run, used by the recipe list. Empty = no button. */
	protected List<? extends IMachineRecipe> machineRecipes() {
		return List.of();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		if (!this.recipePanelBuilt) {
			this.recipePanelBuilt = true;
			List<? extends IMachineRecipe> recipes = this.machineRecipes();
			if (recipes != null && !recipes.isEmpty()) {
				TGRecipeListPanel panel = new TGRecipeListPanel(this.recipeListTitle(), recipes);
				// If the panel ends up with no entries, it is dropped, so the button is hidden.
				this.recipePanel = panel.isEmpty() ? null : panel;
			}
		}
		if (this.recipePanel == null) {
			return;
		}

		// Horizontal space reserved for the recipe panel.
		int panelSpan = 188;

		// when open, shift the machine GUI right to leave room for the panel on its left
		int panelX = 2;
		if (this.recipePanelOpen) {
			// Example: f_96543_ 480 and f_97726_ 176 give 188 + 176 + 48 = 412, which fits.
			// f_97735_ = (480 - 176 - 188) / 2 + 188 = 246, and the panel starts at 58.
			if (panelSpan + this.f_97726_ + 48 <= this.f_96543_) {
				this.f_97735_ = (this.f_96543_ - this.f_97726_ - panelSpan) / 2 + panelSpan;
			} else {
				// On narrow screens the GUI is never moved left. It moves right at most to 190, or
				// less if needed to keep 24 pixels free on the right.
				this.f_97735_ = Math.max(this.f_97735_,
						Math.min(2 + panelSpan, this.f_96543_ - this.f_97726_ - 24));
			}
			// Keeps the panel at least 2 pixels from the left edge.
			panelX = Math.max(2, this.f_97735_ - panelSpan);
		}
		this.recipePanel.setBounds(panelX, this.f_97736_, this.f_97727_);

		// Keeps the button 2 pixels inside the right screen edge, even if it then overlaps the
		// GUI.
		int buttonX = Math.min(this.f_97735_ + this.f_97726_ + 2, this.f_96543_ - BUTTON_WIDTH - 2);
		// The hover state is drawn from 19 pixels lower in the texture.
		ImageButton button = new ImageButton(buttonX, this.f_97736_ + 4, BUTTON_WIDTH, BUTTON_HEIGHT,
				0, 0, BUTTON_HEIGHT + 1, RECIPE_BUTTON_TEXTURE, b -> this.toggleRecipePanel());
		button.m_257544_(Tooltip.m_257550_(
				Component.m_237110_("ixvono.recipebook.button", this.recipePanel.recipeCount())));
		this.m_142416_(button);
	}

	private void toggleRecipePanel() {
		this.recipePanelOpen = !this.recipePanelOpen;
		// rebuild the layout (machine inventory slides) and the widget list
		Minecraft.m_91087_().execute(this::m_232761_);
	}

	/** Title shown above the recipe list panel. */
	protected Component recipeListTitle() {
		return this.f_96539_;
	}

	@Override
	public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(gg);
		super.m_88315_(gg, mouseX, mouseY, partialTick);
		if (this.recipePanel != null && this.recipePanelOpen) {
			this.recipePanel.render(gg, mouseX, mouseY);
			if (this.recipePanel.isMouseOver(mouseX, mouseY)) {
				this.recipePanel.renderTooltip(gg, mouseX, mouseY);
				// The panel tooltip replaces the slot tooltip, which is skipped entirely.
				return;
			}
		}
		this.m_280072_(gg, mouseX, mouseY);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// The open panel sees clicks first. A click it consumes never reaches the slots or
		// buttons.
		if (this.recipePanel != null && this.recipePanelOpen && this.recipePanel.mouseClicked(mouseX, mouseY)) {
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		if (this.recipePanel != null && this.recipePanelOpen && this.recipePanel.mouseScrolled(mouseX, mouseY, delta)) {
			return true;
		}
		return super.m_6050_(mouseX, mouseY, delta);
	}

	@Override
	protected void m_7286_(GuiGraphics gg, float partialTick, int mouseX, int mouseY) {
		// A null tex draws no background.
		if (this.tex == null) {
			return;
		}
		gg.m_280218_(this.tex, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
	}

	@Override
	protected void m_280003_(GuiGraphics gg, int mouseX, int mouseY) {
		int color = 0x404040;
		if (this.showInventoryText) {
			gg.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, color, false);
		}
		// Example: f_97726_ 176 and a 60-pixel title give 88 - 30 = 58.
		int titleX = this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2;
		gg.m_280614_(this.f_96547_, this.f_96539_, titleX, this.f_97729_, color, false);
	}

	public static boolean isInRect(int mouseX, int mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
	}

	public static Component trans(String key) {
		return Component.m_237115_("ixvono." + key);
	}
}
