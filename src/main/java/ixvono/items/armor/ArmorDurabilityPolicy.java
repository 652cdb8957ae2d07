package ixvono.items.armor;

final class ArmorDurabilityPolicy {

    private ArmorDurabilityPolicy() {
    }

    /**
     * A Ixvono armor item is spent once it has one durability point left.
     */
    static boolean isSpent(int damage, int maxDamage) {
        return maxDamage > 0 && damage >= maxDamage - 1;
    }

    static boolean becomesSpent(int damage, int maxDamage, int durabilityCost) {
        // A zero or negative cost never reports spent, even when the armor already is.
        return durabilityCost > 0 && isSpent(damage + durabilityCost, maxDamage);
    }
}
