// Stand-in for the host's class of this name: names a capability's type through the type argument of an anonymous subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
	/** The type argument's class name. */
	String getType() {
		Type arg = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return (arg instanceof ParameterizedType p ? p.getRawType() : arg).getTypeName();
	}
}
