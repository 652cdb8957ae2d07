// Stand-in for the host's class of this name: the helpers the viewer hands to plugins.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
