// Stand-in for the host's class of this name: a peripheral computers call; its Lua functions are its @LuaFunction methods.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
	String getType();

	default Object getTarget() {
		return null;
	}

	boolean equals(IPeripheral other);
}
