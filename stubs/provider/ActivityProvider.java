// Stand-in for the (unidentified) library interface ActivityHolder implements; it has no member the project calls.
package provider;

public interface ActivityProvider {
}
