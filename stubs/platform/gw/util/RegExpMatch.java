// Stand-in for the Guidewire platform type gw.util.RegExpMatch (no registry serves it): only what this project uses.
package gw.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture groups of a regex match: get(0) is capture group 1.
 */
public class RegExpMatch {
  private final List<String> _groups;

  RegExpMatch(List<String> groups) {
    _groups = new ArrayList<String>(groups);
  }

  public boolean isEmpty() {
    return _groups.isEmpty();
  }

  public String get(int i) {
    return _groups.get(i);
  }
}
