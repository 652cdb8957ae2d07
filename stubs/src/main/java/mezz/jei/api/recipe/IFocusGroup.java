// Stand-in for the host's class of this name: the ingredients the viewer is looking up.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
