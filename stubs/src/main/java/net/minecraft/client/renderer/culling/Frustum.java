// Stand-in for the host's class of this name: the part of the world the camera sees; the stand-in draws no frame, so it has no bounds.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
