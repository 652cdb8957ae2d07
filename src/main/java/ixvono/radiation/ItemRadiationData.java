package ixvono.radiation;

/**
 * An item's radiation: carrying it gives the radiation effect at amplifier radamount-1.
 */
public record ItemRadiationData(int radamount) {
}
