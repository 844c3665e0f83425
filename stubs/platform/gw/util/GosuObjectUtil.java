// Stand-in for the Guidewire platform type gw.util.GosuObjectUtil (no registry serves it): only what this project uses.
package gw.util;

import java.util.Objects;

public class GosuObjectUtil {

  private GosuObjectUtil() {
  }

  public static boolean equals(Object o1, Object o2) {
    return Objects.equals(o1, o2);
  }
}
