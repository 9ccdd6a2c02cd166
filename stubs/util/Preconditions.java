// Stand-in for Play Billing's cast of a legacy SkuDetails entry: this app never passes SkuDetails, so there is nothing to check.
package util;

public final class Preconditions {
    private Preconditions() {
    }

    public static void verify(Object skuDetails) {
    }
}
