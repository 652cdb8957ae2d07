/*
 * Holds two client render hooks for gun items, each doing nothing while there is no local player.
 * At the start of each render tick, while the player's stack from m_21211_ is a charge gun with a
 * right-click action or a grenade, it raises a pair of ItemInHandRenderer fields for the hand from
 * m_7655_ to 1.0, keeping the item fully raised. On a block highlight, a melee charge gun with a
 * positive mining radius and ammo left also outlines the other blocks of its mining plane.
 */
package ixvono.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ixvono.items.guns.GenericGrenade;
import ixvono.items.guns.GenericGunCharge;
import ixvono.items.guns.GenericGunMeleeCharge;
import ixvono.util.BlockUtils;

@Mod.EventBusSubscriber(modid = "ixvono", value = Dist.CLIENT)
public class TGGunClientEvents {

	@SubscribeEvent
	public static void onRenderTick(TickEvent.RenderTickEvent event) {
		// Only the START phase runs, so the values are in place before this tick's frame is drawn.
		if (event.phase != TickEvent.Phase.START) {
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer ply = mc.f_91074_;
		if (ply == null) {
			return;
		}

		//Keep the held item fully raised while a charge gun or grenade is in use
		if (mc.f_91063_ != null){
			// t is a floor: fields below it are raised to it, fields at or above it are left as
			// they are.
			float t = 1.0f;
			ItemStack stack = ply.m_21211_();
			// Charge guns count only when hasRightClickAction is true; grenades always count.
			if (!stack.m_41619_() && ((stack.m_41720_() instanceof GenericGunCharge && ((GenericGunCharge) stack.m_41720_()).hasRightClickAction()) || stack.m_41720_() instanceof GenericGrenade)) {
				InteractionHand hand = ply.m_7655_();
				ItemInHandRenderer itemInHandRenderer = mc.f_91063_.f_109055_;

				if(hand == InteractionHand.MAIN_HAND) {
					// Both fields of the pair are written together and only when the first is
					// below 1.0; for example f_109302_ = 0.6 sets f_109302_ and f_109303_ to 1.0,
					// while 1.0 leaves both untouched.
					if(itemInHandRenderer.f_109302_ < t)
					{
						itemInHandRenderer.f_109302_ = t;
						itemInHandRenderer.f_109303_ = t;
					}

				} else {
					// Any hand other than MAIN_HAND writes the second pair.
					if(itemInHandRenderer.f_109304_ <t)
					{
						itemInHandRenderer.f_109304_ = t;
						itemInHandRenderer.f_109305_ = t;
					}

				}
			}
		}


	}
	@SubscribeEvent
	public static void onBlockHighlight(RenderHighlightEvent.Block event) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer ply = mc.f_91074_;
		// The level is needed as well as the player, since block states and shapes are read from
		// it.
		if(ply != null && mc.f_91073_ != null) {
			ItemStack item = ply.m_21205_();
			// Extra outlines only when the player is not sneaking and the gun has a positive mining
			// radius and ammo left.
			if (!ply.m_6144_() && (!item.m_41619_() && item.m_41720_() instanceof GenericGunMeleeCharge)
			&& ((GenericGunMeleeCharge)item.m_41720_()).getMiningRadius(item)>0 && ((GenericGunMeleeCharge)item.m_41720_()).getAmmoLeft(item)>  0) {
				BlockHitResult target = event.getTarget();
				// A hit of any other type draws no extra outlines.
				if(target != null && target.m_6662_() == HitResult.Type.BLOCK) {
					BlockPos p = target.m_82425_();
					// The hit face's axis orients the plane, and the gun's mining radius sets its
					// size.
					List<BlockPos> otherblocks = BlockUtils.getBlockPlaneAroundAxisForMining(mc.f_91073_, ply, p, target.m_82434_().m_122434_(), ((GenericGunMeleeCharge)item.m_41720_()).getMiningRadius(item), false, (GenericGunMeleeCharge)item.m_41720_(), item);
					Vec3 cam = event.getCamera().m_90583_();
					PoseStack poseStack = event.getPoseStack();
					// One vertex consumer from the event's buffer source is shared by every
					// outline.
					VertexConsumer buffer = event.getMultiBufferSource().m_6299_(RenderType.m_110504_());
					for(BlockPos b : otherblocks) {

						BlockState state = mc.f_91073_.m_8055_(b);
						// A block is outlined only if it passes both the state check and the
						// level's position check.
						if(!state.m_60795_() && mc.f_91073_.m_6857_().m_61937_(b)) {

							VoxelShape shape = state.m_60651_(mc.f_91073_, b, CollisionContext.m_82750_(ply));

							// Each box of the shape gets its own outline, so a shape made of
							// several boxes shows several.
							for(AABB box : shape.m_83299_()) {
								// Each box is moved by block position minus camera position; a
								// block at (10, 64, 5) seen from (8.5, 65.2, 4) shifts by (1.5,
								// -1.2, 1). The trailing arguments are the constants 0, 0, 0, 0.4.
								LevelRenderer.m_109646_(poseStack, buffer, box.m_82386_(b.m_123341_() - cam.f_82479_, b.m_123342_() - cam.f_82480_, b.m_123343_() - cam.f_82481_), 0f, 0f, 0f, 0.4f);
							}
						}

					}

				}

			}
		}

	}



}
