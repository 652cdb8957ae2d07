// Stand-in for the host's class of this name: a change a script makes, applied by the script loader.
package com.blamejared.crafttweaker.api.action.base;

public interface IAction {
	void apply();

	String describe();

	String systemName();
}
