package ixvono.items.guns;

/**
 * What the range line of a gun's tooltip shows.
 */
public enum RangeTooltipType {
	/** Flight range in blocks: lifetime in ticks times bullet speed. */
	RANGE,
	/** Distances over which the damage drops, and the damage left after it. */
	DAMAGE_DROP,
	/** No range line. */
	NONE
}
