package ixvono.api.damagesystem;

/**
 * Death types, each with a fixed numeric value.
 */
public enum DeathType {
    /**
     * Each value equals the ordinal at present. Use getValue, not ordinal(), for the number.
     */
    DEFAULT(0),
    GORE(1),
    BIO(2),
    LASER(3),
    DISMEMBER(4);

    private final int value;

    DeathType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
