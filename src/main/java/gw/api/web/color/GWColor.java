/*
 * Represents a web color from a hex string, RGBA values, a CSS Level 3 named color or a theme
 * color type, and computes its hex and rgba() CSS strings once, in the Color-taking constructor
 * that every factory reaches. Each factory records at most one of the CSS name or the theme type,
 * and theme colors use opaque black as their Color. createFromPCFColorString picks the kind from
 * text, and the renderer helpers then give a CSS class for named and theme colors, or an inline
 * rgba() value otherwise.
 */
package gw.api.web.color;

import com.google.common.base.Strings;

import java.awt.Color;
import java.util.Optional;

public class GWColor {
  /**
   * Must stay above the THEME_ constants: statics initialize in textual order, and a null Color
   * here would make their constructor throw NullPointerException.
   */
  private static final Color DEFAULT_COL = new Color(0);
  private static final String CSS_CLASS_PREFIX = "gw-app--expressions--";

  public static GWColor createFromHex(String hexStr) {
    return new GWColor(hexStr);
  }

  public static GWColor createFromRGBA(int r, int g, int b, float a) {
    return new GWColor(r, g, b, a);
  }

  public static GWColor createFromCssColorLevel3(CssColorsLevel3 cssColor) {
    return new GWColor(cssColor.getHexStr(), cssColor, null);
  }

  public static GWColor createFromThemeType(String themeType) {
    return new GWColor(DEFAULT_COL, null, themeType);
  }

  public static final GWColor THEME_BLANK = createFromThemeType("blank");
  public static final GWColor THEME_ABANDONDED = createFromThemeType("abandoned");
  public static final GWColor THEME_UNSTARTED = createFromThemeType("unstarted");
  public static final GWColor THEME_INTRANSIT = createFromThemeType("intransit");
  public static final GWColor THEME_ALLCLEAR = createFromThemeType("allclear");
  public static final GWColor THEME_WARNING = createFromThemeType("warning");
  public static final GWColor THEME_ERROR = createFromThemeType("error");
  public static final GWColor THEME_INFO = createFromThemeType("info");
  public static final GWColor THEME_HIGHLIGHT = createFromThemeType("highlight");
  public static final GWColor THEME_DISABLED = createFromThemeType("disabled");
  public static final GWColor THEME_CUSTOM = createFromThemeType("custom");

  private final Optional<CssColorsLevel3> _cssAssignedColor;
  private final Optional<String> _gwThemeColorType;
  private final Color _colorObj;
  private final String _hexCss;
  private final String _rgbaCss;

  private GWColor(int r, int g, int b, float a) {
    // Alpha 0..1 scales to 0..255, e.g. 0.5 gives Math.round(127.5) = 128; alpha outside 0..1 or a
    // channel outside 0..255 makes Color throw IllegalArgumentException.
    this(new Color(r, g, b, Math.round(a*0xff)), null, null);
  }

  private GWColor(String hex, CssColorsLevel3 css, String themeType) {
    this(getColorFromHexString(hex), css, themeType);
  }

  private GWColor(String hex, String themeType) {
    this(hex, null, themeType);
  }
  private GWColor(String hex) {
    this(hex, null);
  }

  private GWColor(Color col, CssColorsLevel3 css, String themeType) {
    _colorObj = col;
    // Masking drops the alpha byte, so ARGB 0x80336699 gives "#336699", and %06x zero-pads small
    // values.
    _hexCss = String.format("#%06x", _colorObj.getRGB() & 0x00ffffff);
    // Alpha goes back to 0..1 as a float, e.g. 128 gives about 0.50196, so the rgba() alpha can
    // differ slightly from the input.
    float alphaVal = _colorObj.getAlpha()/255.0f;
    _rgbaCss = "rgba("+_colorObj.getRed()+","+_colorObj.getGreen()+","+_colorObj.getBlue()+","+alphaVal+")";
    _cssAssignedColor = Optional.ofNullable(css);
    _gwThemeColorType = Optional.ofNullable(themeType);
  }


  public static Optional<GWColor> createFromPCFColorString(String cssOrThemeColor) {
    if (Strings.isNullOrEmpty(cssOrThemeColor)) return Optional.empty();
    // Lowercased first, so the enum lookup and any theme type see lowercase text.
    cssOrThemeColor = cssOrThemeColor.toLowerCase();

    if (CssColorsLevel3.isValidEnum(cssOrThemeColor)) {
      return Optional.of(createFromCssColorLevel3(CssColorsLevel3.valueOf(cssOrThemeColor)));
    }

    // Only 4- or 7-character strings starting with '#' count as hex; "#12345" falls through to a
    // theme type, and non-hex digits make Color.decode throw NumberFormatException.
    if (cssOrThemeColor.charAt(0) == '#' && (cssOrThemeColor.length() == 4 || cssOrThemeColor.length() == 7)) {
      return Optional.of(GWColor.createFromHex(cssOrThemeColor));
    }

    // if its not a valid color hex value or a valid css color name, assume its the name of a gwtheme color
    return Optional.of(createFromThemeType(cssOrThemeColor));
  }

  // returns "rgba(..)" if its not a css3 color enum or a gw theme color settings
  // otherwise, returns empty optional.
  public Optional<String> getInlineAttrIfNotCssOrThemeType() {
    if (!_cssAssignedColor.isPresent() && !_gwThemeColorType.isPresent()) {
      return Optional.of(getRGBACss());
    }
    return Optional.empty();
  }
  // example: gw-app--expressions--color--error
  public Optional<String> getCssClassForWidgetRenderer(String style) {
    // The CSS name is checked first, but no factory here sets both fields, so at most one branch
    // applies.
    if (_cssAssignedColor.isPresent()) {
      return _cssAssignedColor.map(c->CSS_CLASS_PREFIX+style+"--"+c);
    }
    else if (_gwThemeColorType.isPresent()) {
      return _gwThemeColorType.map(t->CSS_CLASS_PREFIX+style+"--"+t);
    }
    else return Optional.empty();
  }

  public String getRGBACss() {
    return _rgbaCss;
  }

  public String getHexCss() {
    return _hexCss;
  }

  public Optional<String> getCssColorLevel3Name() { return _cssAssignedColor.map(Enum::toString); }
  public Optional<String> getGWThemeColorType() { return _gwThemeColorType; }

  private static Color getColorFromHexString(String hexStr) {
    String str = hexStr;
    // Hex without '#' is accepted; an empty string throws StringIndexOutOfBoundsException here.
    if (str.charAt(0) != '#') {
      str = "#"+str;
    }
    // For example, "#abc" becomes "#aabbcc".
    if (str.length() == 4) {
      // convert from RGB color values to RRGGBB color values
      str = "#" + str.charAt(1) + str.charAt(1) + str.charAt(2) + str.charAt(2) + str.charAt(3) + str.charAt(3);
    }
    // Any other length, like "#1234", is rejected; Color.decode then gives an opaque color.
    if (str.length() != 7) {
      throw new IllegalArgumentException("Invalid hex color string: "+hexStr);
    }
    return Color.decode(str);
  }
}
