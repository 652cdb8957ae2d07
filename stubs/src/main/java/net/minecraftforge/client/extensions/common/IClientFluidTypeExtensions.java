// Stand-in for the host's class of this name: how the client draws a fluid type: textures, tint and fog.
package net.minecraftforge.client.extensions.common;

import org.joml.Vector3f;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;

/**
 * Forge's interface also has hooks for the overlay texture and for fog rendering, which this stub
 * leaves out.
 */
public interface IClientFluidTypeExtensions {
	IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
	};

	static IClientFluidTypeExtensions of(FluidType type) {
		return type == null ? DEFAULT : type.getRenderPropertiesInternal();
	}

	static IClientFluidTypeExtensions of(Fluid fluid) {
		return of(fluid.getFluidType());
	}

	default ResourceLocation getStillTexture() {
		return null;
	}

	default ResourceLocation getFlowingTexture() {
		return null;
	}

	default int getTintColor() {
		return 0xFFFFFFFF;
	}

	default ResourceLocation getStillTexture(FluidStack stack) {
		return getStillTexture();
	}

	default ResourceLocation getFlowingTexture(FluidStack stack) {
		return getFlowingTexture();
	}

	default int getTintColor(FluidStack stack) {
		return getTintColor();
	}

	default Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
		return fluidFogColor;
	}
}
