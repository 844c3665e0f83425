// Stand-in for the Guidewire platform type gw.testharness.ISmokeTest (no registry serves it): only what this project uses.
package gw.testharness;

public interface ISmokeTest {
}
