// Stand-in for the host's class of this name: a block connecting to its neighbours, one true/false property a face.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PipeBlock extends Block {
	/** PROPERTY_BY_DIRECTION */
	public static final Map<Direction, BooleanProperty> f_55154_;
	static {
		Map<Direction, BooleanProperty> map = new EnumMap<>(Direction.class);
		for (Direction d : Direction.values()) {
			map.put(d, BooleanProperty.m_61465_(d.name().toLowerCase(java.util.Locale.ROOT)));
		}
		f_55154_ = Collections.unmodifiableMap(map);
	}

	protected PipeBlock(Properties properties) {
		super(properties);
	}
}
