// Stand-in for the host's class of this name: an error a Lua function raises in the calling script.
package dan200.computercraft.api.lua;

public class LuaException extends Exception {
	public LuaException(String message) {
		super(message);
	}
}
