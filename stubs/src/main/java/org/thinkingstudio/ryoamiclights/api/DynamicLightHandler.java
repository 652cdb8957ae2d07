// Stand-in for the host's class of this name: gives the light level of an entity.
package org.thinkingstudio.ryoamiclights.api;

@FunctionalInterface
public interface DynamicLightHandler<T> {
	int getLuminance(T entity);
}
