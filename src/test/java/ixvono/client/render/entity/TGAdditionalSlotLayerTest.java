/*
 * Posts the layer-adding event on the mod bus, takes the default skin's player renderer and finds
 * the gear layer on it. The layer is then rendered for the client player with a gas mask in gear
 * slot 0 and working gloves in slot 2. The buffer source records each requested render type, and
 * exactly two are expected in slot order, the gloves using their slim texture because skinModel is
 * "slim".
 */
package ixvono.client.render.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.Host;

import ixvono.TGItems;
import ixvono.capabilities.TGExtendedPlayer;

/** The gear layer is on the player renderers and draws the worn gear with its texture. */
class TGAdditionalSlotLayerTest {

	@Test
	void wornGearIsDrawnWithItsTexture() {
		Host host = Host.start();
		EntityRenderersEvent.AddLayers event = new EntityRenderersEvent.AddLayers(Minecraft.m_91087_().m_167973_());
		host.modBus.post(event);
		PlayerRenderer renderer = (PlayerRenderer) event.getSkin("default");
		RenderLayer<AbstractClientPlayer, ?> layer = renderer.layers().stream()
				.filter(l -> l instanceof TGAdditionalSlotLayer).findFirst().orElseThrow();

		AbstractClientPlayer player = host.clientPlayer;
		TGExtendedPlayer props = TGExtendedPlayer.get(player);
		List<RenderType> drawn = new ArrayList<>();
		try {
			props.tg_inventory.m_6836_(0, new ItemStack(TGItems.GAS_MASK.get()));
			props.tg_inventory.m_6836_(2, new ItemStack(TGItems.WORKING_GLOVES.get()));
			player.skinModel = "slim";
			layer.m_6494_(new PoseStack(), t -> {
				drawn.add(t);
				return new BufferBuilder(256);
			}, 0xF000F0, player, 0, 0, 0, 0, 0, 0);
			assertEquals(List.of(RenderType.m_110431_(new ResourceLocation("ixvono", "textures/armors/gasmask.png")),
					RenderType.m_110431_(new ResourceLocation("ixvono", "textures/models/armor/working_gloves_slim.png"))), drawn);
		} finally {
			// Puts back the default skin and empties both slots, so later tests see a player
			// without gear.
			player.skinModel = "default";
			props.tg_inventory.m_6836_(0, ItemStack.f_41583_);
			props.tg_inventory.m_6836_(2, ItemStack.f_41583_);
		}
	}
}
