// Stand-in for the host's class of this name: where a widget's narration goes.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
