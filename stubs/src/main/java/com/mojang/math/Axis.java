// Stand-in for the host's class of this name: a rotation axis that makes rotations about itself.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
	/** the positive X axis */
	Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
	/** the positive Y axis */
	Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
	/** the positive Z axis */
	Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

	/** rotation */
	Quaternionf m_252961_(float radians);

	/** rotationDegrees */
	default Quaternionf m_252977_(float degrees) {
		return m_252961_((float) Math.toRadians(degrees));
	}
}
