// Stand-in for the host's class of this name: the client, holding its level, player, options, screen and font; no window, no rendering.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** player */
	public LocalPlayer f_91074_;
	/** level */
	public ClientLevel f_91073_;
	/** screen: the open screen, or null in game */
	public Screen f_91080_;
	/** options */
	public final Options f_91066_ = new Options();
	/** keyboardHandler */
	public final KeyboardHandler f_91068_ = new KeyboardHandler();
	/** font */
	public final Font f_91062_ = new Font();
	/** gameRenderer */
	public final GameRenderer f_91063_ = new GameRenderer();
	/** Size of the stand-in's window in GUI pixels, given to screens when they open. */
	public int guiWidth = 427, guiHeight = 240;
	/** Whether the window has the input focus. */
	public boolean windowActive = true;
	private final SoundManager soundManager = new SoundManager();
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

	/** getInstance */
	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	/** setScreen: the old screen is removed, the new one is initialised at the window's size. */
	public void m_91152_(Screen screen) {
		if (f_91080_ != null) {
			f_91080_.removed();
		}
		f_91080_ = screen;
		if (screen != null) {
			screen.init(this, guiWidth, guiHeight);
		}
	}

	/** Runs the work on the client thread, which in the stand-in is the caller's. */
	public void execute(Runnable work) {
		work.run();
	}

	/** isWindowActive */
	public boolean m_91302_() {
		return windowActive;
	}

	/** getSoundManager */
	public SoundManager m_91106_() {
		return soundManager;
	}

	/** getBlockEntityRenderDispatcher */
	public BlockEntityRenderDispatcher m_167982_() {
		return blockEntityRenderDispatcher;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	private final net.minecraft.client.resources.model.ModelManager modelManager = new net.minecraft.client.resources.model.ModelManager();

	/** getModelManager */
	public net.minecraft.client.resources.model.ModelManager m_91304_() {
		return modelManager;
	}

	/** getTextureAtlas: the sprite of each texture in the atlas */
	public java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.texture.TextureAtlasSprite> m_91258_(
			net.minecraft.resources.ResourceLocation atlas) {
		return name -> new net.minecraft.client.renderer.texture.TextureAtlasSprite(atlas, name);
	}

	/** getItemRenderer */
	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	/** getEntityModels */
	public EntityModelSet m_167973_() {
		return entityModels;
	}
}
