// Stand-in for the Guidewire platform type gw.util.GosuStringUtil (no registry serves it): only what this project uses.
package gw.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GosuStringUtil {

  private GosuStringUtil() {
  }

  /**
   * Matches the whole string against the regex.
   *
   * @return null if the regex does not match the whole string, else the capture groups (group 1 first)
   */
  public static RegExpMatch match(String str, String regex) {
    if (str == null) {
      return null;
    }
    Matcher matcher = Pattern.compile(regex).matcher(str);
    if (!matcher.matches()) {
      return null;
    }
    List<String> groups = new ArrayList<String>();
    for (int i = 1; i <= matcher.groupCount(); i++) {
      groups.add(matcher.group(i));
    }
    return new RegExpMatch(groups);
  }
}
