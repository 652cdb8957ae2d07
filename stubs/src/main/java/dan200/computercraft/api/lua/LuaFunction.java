// Stand-in for the host's class of this name: marks a method that Lua scripts may call; mainThread ones run on the server thread.
package dan200.computercraft.api.lua;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuaFunction {
	boolean mainThread() default false;
}
