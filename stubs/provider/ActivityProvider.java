// Stand-in for the (unidentified) interface R8 gave ActivityHolder; it has no member the project calls.
package provider;

public interface ActivityProvider {
}
