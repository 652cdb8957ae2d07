// Stand-in for the host's class of this name: the lines of a tooltip being built.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
	void addAll(List<Component> lines);
}
