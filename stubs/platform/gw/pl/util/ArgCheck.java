// Stand-in for the Guidewire platform type gw.pl.util.ArgCheck (no registry serves it): only what this project uses.
package gw.pl.util;

public class ArgCheck {

  private ArgCheck() {
  }

  public static void nonNull(Object arg, String argName) {
    if (arg == null) {
      throw new IllegalArgumentException(argName + " cannot be null");
    }
  }
}
