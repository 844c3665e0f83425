package com.elnovio.selenium;

import com.google.common.base.Strings;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.selenium.command.UserAction;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Coordinates;
import org.openqa.selenium.interactions.Locatable;
import org.openqa.selenium.internal.WrapsElement;
import org.openqa.selenium.support.PageFactory;

/**
 * <p>
 * This is a simple "lifeless" abstraction on top of a <code>WebElement</code> for building custom controls.
 * </p>
 * <p>
 * Well-known {@link Locatable} and {@link WrapsElement} superinterfaces are automatically provided.
 * </p>
 * <p>If you are implementing a custom {@link WebComponent}, you should provide a constructor that takes a {@link WebElement} so instances
 * can be instantiated early-bound.</p>
 *
 * @see PageFactory#initElements(org.openqa.selenium.support.pagefactory.FieldDecorator, Object)
 */
public class WebComponent implements WebElement, Locatable, WrapsElement {

  // JavaScript that returns the bounding client rectangle in the form a JSON string
  private static final String CLIENT_RECT_JS = "var clientRect = arguments[0].getBoundingClientRect();" +
      "return JSON.stringify({" +
      "  top: clientRect.top," +
      "  right: clientRect.right," +
      "  bottom: clientRect.bottom," +
      "  left: clientRect.left," +
      "  height: clientRect.height," +
      "  width: clientRect.width" +
      "});";
  private final static Logger LOGGER = LogManager.getLogger( WebComponent.class );
  protected final WebDriver webDriver;
  protected final UserAction userActions;
  protected final DriverWait driverWait;

  /**
   * Keeps the field decorator from replacing the delegate when initElements runs on this object in
   * the constructor.
   */
  @DoNotLocate
  private final WebElement webElementDelegate;
  private final ElementFinder webElementFinder;
  /**
   * Filled lazily by getId. A null id leaves it null, so the attribute is read again on every
   * later call.
   */
  private String webElementIdCache = null;

  public WebComponent( WebElement webElementDelegate ) {
    // The driver and commands come from the context current at construction and stay with this
    // component afterwards.
    webDriver       = ExecutionContext.getDriverForCurrentAppContext();
    userActions     = CommandProvider.get( UserAction.class );
    driverWait      = CommandProvider.get( DriverWait.class );
    this.webElementDelegate  = webElementDelegate;
    // Child lookups go through the finder built on this element.
    webElementFinder = new ElementFinder( this.webElementDelegate );
    // This must run after the delegate and finder are set, because decoration uses this component.
    // Subclass fields with explicit initializers are assigned after this call returns and
    // overwrite whatever it set.
    PageFactory.initElements( new WebComponentFieldDecorator( this ), this );
  }

  public WebComponent getThisComponent() {
    return this;
  }

  //<editor-fold desc="Selenium Interface Bridge Methods">

  /*
   ************************************************************************************
   *                     Selenium Interface Bridge Methods                              *
   ***********************************************************************************
   */

  /**
   * {@inheritDoc}
   */
  @Override
  public void click() {
    webElementDelegate.click();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void submit() {
    webElementDelegate.submit();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void sendKeys( CharSequence... keysToSend ) {
    webElementDelegate.sendKeys( keysToSend );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clear() {
    webElementDelegate.clear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTagName() {
    return webElementDelegate.getTagName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getAttribute( String name ) {
    return webElementDelegate.getAttribute( name );
  }

  /**
   * Checks to see if the attribute contains a non-empty value
   */
  public boolean isAttributeSet(String attrName) {
    // Both null and "" count as unset here, whereas hasAttribute treats "" as present.
    return !Strings.isNullOrEmpty(this.getAttribute(attrName));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSelected() {
    return webElementDelegate.isSelected();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEnabled() {
    return webElementDelegate.isEnabled();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getText() {
    return webElementDelegate.getText();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public java.util.List<WebElement> findElements( By by ) {
    return webElementFinder.findElements( by );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public WebElement findElement( By by ) {
    return webElementFinder.findElement( by );
  }

  /**
   * Clicks the current component and then applies the given wait condition.
   *
   * @param waitFunction
   *          the function to execute different wait conditions. can be implemented calling ExpectedConditions.
   */
  public void clickAndWait(Supplier waitFunction) {
    click();
    // The supplier's result is ignored, so the supplier itself has to block until the wait is
    // over.
    waitFunction.get();
  }

  /**
   * Clicks the current component and then waits until the condition returns true.
   *
   * @param condition
   *          The condition is a function that takes a WebDriver as an argument and returns true to indicate that the
   *          wait has ended.
   */
  public void clickAndWaitUntil(Function<WebDriver,Boolean> condition) {
    click();
    CommandProvider.get( DriverWait.class ).waitUntil(condition);
  }

  /**
   * @param componentClass
   *          The WebComponent subclass to construct if an element is found.
   * @param by
   *          The locator for the constructed subclass of WebComponent
   * @param <T>
   *          type extends WebComponent
   * @return An WebComponent instance of type T that matches 'by'.
   */
  public <T extends WebComponent> T findComponent( Class<T> componentClass, By by) {
    return webElementFinder.findComponent( componentClass,  by);
  }

  public <T extends WebComponent> T findSubComponent( Class<T> componentClass, String subId) {
      // Child ids are the parent id, a dash, then subId: "form" and "name" give "form-name". A
      // null parent id yields "null-name".
      return findComponent(componentClass, By.id(getId() + "-" + subId));
  }

  public <T extends WebComponent> T findAnyLevelSubComponent( Class<T> componentClass, String subId) {
    // Matches descendants at any depth whose id contains the parent id plus a dash. The first one
    // found whose id ends with subId wins. Because it is a suffix match, subId "name" also matches
    // "form-lastname".
    return findComponents( componentClass, By.cssSelector( "[id*='"+getId() + "-" + "']" ) )
        .filter( el -> el.getId().endsWith( subId ) )
        .findFirst()
        .orElseThrow( () -> new IllegalArgumentException("Could not find element id: "+ subId ));
  }

  /**
   * @param componentClass
   *          The WebComponent subclass to construct out of each element matching 'by'.
   * @param by
   *          The locator for each child WebComponent.
   * @param <T>
   *          type extend WebComponent
   * @return a Stream of WebComponent elements.
   */
  public <T extends WebComponent> Stream<T> findComponents(Class<T> componentClass, By by) {
    return webElementFinder.findComponents( componentClass, by);
  }
  //</editor-fold>

  //<editor-fold desc="Interactable and Locatable Methods">

  /*
   ************************************************************************************
   *                          Interactable and Locatable Methods                       *
   ************************************************************************************
   */

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isDisplayed() {
    return webElementDelegate.isDisplayed();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Point getLocation() {
    return webElementDelegate.getLocation();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Dimension getSize() {
    return webElementDelegate.getSize();
  }

  @Override
  public Rectangle getRect() {
    // Built from two separate driver calls, one for location and one for size.
    return new Rectangle(getLocation(), getSize());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCssValue( String propertyName ) {
    return webElementDelegate.getCssValue( propertyName );
  }

  @Override
  public <X> X getScreenshotAs( OutputType<X> target ) throws WebDriverException {
    return webElementDelegate.getScreenshotAs( target );
  }

  @Override
  public Coordinates getCoordinates() {
    // Requires the delegate to be Locatable; the locating proxies built in DriverUtil are.
    return ((Locatable)webElementDelegate).getCoordinates();
  }

  //</editor-fold>

  //<editor-fold desc="Convenience Methods">

  /*
   ************************************************************************************
   *                               Convenience Methods                               *
   ************************************************************************************
   */
  public boolean hasAttribute( String name ) {
    // An attribute that is present but empty still counts as present.
    return this.getAttribute(name) != null;
  }

  public boolean hasAttributeEqualToValue( String name, String val ) {
    String attr = this.getAttribute(name);
    return attr != null && attr.equals(val);
  }

  public boolean hasAttributeContainsValue( String name, String val ) {
    String attr = this.getAttribute(name);
    return attr != null && attr.contains(val);
  }

  public List<String> getCssClasses() {
      // Splits on single spaces: "a  b" gives ["a", "", "b"], and a missing class gives [""]. The
      // returned list is fixed-size.
      return Arrays.asList(Strings.nullToEmpty(this.getAttribute("class")).split(" "));
  }

  /**
   * Checks to see if this component contains a CSS class.
   */
  public boolean hasClass(String cssClass) {
    // Exact token match: "btn" does not match "btn-primary".
    return getCssClasses().contains(cssClass);
  }

  /**
   * Checks to see if the current component contains a css className that starts with <tt>partialCssClassName</tt>
   *
   * @return the true if the component contains a css className, false otherwise
   */
  public boolean hasClassStartsWith( String partialCssClassName ) {
    return getCssClasses().stream()
        .anyMatch( className -> className.startsWith( partialCssClassName ));
  }

  public String getId() {
    if( webElementIdCache == null) {
      webElementIdCache = this.getAttribute("id");
    }

    return webElementIdCache;
  }

  public String getRelativeId() {
    String fullId = getId();

    if( fullId == null ) {
      return null;
    }

    int lastDashIndex = fullId.lastIndexOf( '-' );

    // Keeps the text after the last dash: "form-user-name" gives "name". No dash returns the whole
    // id, and a trailing dash returns "".
    return 0 > lastDashIndex ? fullId : fullId.substring(lastDashIndex + 1);
  }

  public boolean exists() {
    try {
      // Reading any attribute forces a locating proxy to resolve its element. A missing element
      // then shows up here as NoSuchElementException.
      webElementDelegate.getAttribute("id");
      return true;
    } catch (NoSuchElementException e) {
      return false;
    }
  }


  /**
   * Retrieve the value of the attribute in style property
   * Sample format of the attribute: left: 122px; top: 0px;
   *
   * @param attributeName the name of the attribute
   * @return the value of the attribute
   * @throws IllegalArgumentException if the attribute name cannot be found in the style
   */
  public String getAttributeValueFromStyle( String attributeName ) {
    // Declaration names are trimmed and compared case-sensitively.
    String attValue =
        Arrays.stream( this.getAttribute( "style" ).split( ";" ) )
            .filter( el -> el.split( ":" )[0].trim().equals( attributeName ) )
            .findFirst()
            .orElseThrow( () -> new IllegalArgumentException("Could not find attribute: " + attributeName + " in style property") );
    // The value is returned untrimmed: "left: 122px" gives " 122px". The limit of 2 keeps values
    // that contain colons whole.
    return attValue.split( ":", 2 )[1];
  }

  //</editor-fold>

  //<editor-fold desc="Factory Methods">

  /**
   * Instantiates the given component type around a web element through its {@link WebElement} constructor.
   * @param componentType The Widget proxy facade.
   * @param webElement The element to wrap.
   * @param <T> The Widget type.
   * @return An instance of the component wrapping the element.
   */

  public static <T extends WebComponent> T wrapElement( Class<T> componentType,
                                                        WebElement webElement ){
    try {
      // Needs a public constructor taking a WebElement. Failures inside that constructor also
      // surface as IllegalArgumentException.
      return componentType.getConstructor( WebElement.class ).newInstance( webElement );
    } catch ( InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e ) {
      throw new IllegalArgumentException( "Could not instantiate " + componentType, e );
    }
  }
  //</editor-fold>

  //<editor-fold desc="Rectangle Support">

  /**
   * Simple immutable data structure to store the bounding client rectangle.
   * <p>
   * All bounds returned represent pixels relative to the current view.
   * <ul>
   *   <li>top: the distance from the top of the view to the drawing area of this component.</li>
   *   <li>right: the distance from the left of the view to the right-most drawing area of this component</li>
   *   <li>bottom: the distance from the top of the view to the bottom-most drawing area of this component</li>
   *   <li>left: the distance from the left of the view to the drawing area of this component</li>
   * </ul>
   */
  public static class ComponentRect {
    public final double top, right, bottom, left, height, width;
    public ComponentRect(final double top, final double right, final double bottom, final double left, final double height, final double width) {
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.left = left;
      this.height = height;
      this.width = width;
    }
  }

  /**
   * Retrieve the bounding client rectangle for this component.
   *
   */
  public ComponentRect getBoundingClientRect() {
    // The script returns a JSON string, not an object. Missing keys become NaN through optDouble.
    Object response = CommandProvider.get( JavaScriptAction.class ).execute( CLIENT_RECT_JS, webElementDelegate );

    try {
      JSONObject result = new JSONObject( new JSONTokener( response.toString() ) );

      return new ComponentRect(
          result.optDouble( "top" ),
          result.optDouble( "right" ),
          result.optDouble( "bottom" ),
          result.optDouble( "left" ),
          result.optDouble( "height" ),
          result.optDouble( "width" )
      );

    } catch ( JSONException e ) {
      LOGGER.error( "Unable to parse client rectangle.", e );
      // Parse failures are logged and then rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  //</editor-fold>

  //<editor-fold desc="WrapsElement Incremental Interface Adoption">

  /**
   * {@inheritDoc}
   */
  @Override
  public WebElement getWrappedElement() {
    return webElementDelegate;
  }
  //</editor-fold>

  //<editor-fold desc="Position Compare Methods">

  /*
   ************************************************************************************
   *                                Position Compare Methods                                 *
   ***********************************************************************************
   */

  /**
   * checks if current component overlaps with another component.
   *
   * @param other
   *          The WebComponent to check if this component's rectangle overlaps with other's rectangle.
   * @return true if overlapping, false otherwise
   */
  public boolean overlapsWith(WebComponent other) {
    // Overlaps on:
    // * X-Axis if this left upper corner is in between other's right upper corner and left upper corner
    //          if other's left upper corner is in between self right upper corner and left upper corner
    // * Y-Axis if this left upper corner is in between other's left upper corner and left lower corner
    //          if other's left upper corner is in between this left upper corner and left lower corner

    Rectangle rect1 = this.getRect();
    Rectangle rect2 = other.getRect();

    int rect1TopLeftX = rect1.getX();
    int rect1TopLeftY = rect1.getY();
    int rect2TopLeftX = rect2.getX();
    int rect2TopLeftY = rect2.getY();

    // The far edge is origin plus size: x 10 and width 20 give a right edge of 30.
    int rect1BottomRightX = rect1.getX() + rect1.getWidth();
    int rect1BottomRightY = rect1.getY() + rect1.getHeight();
    int rect2BottomRightX = rect2.getX() + rect2.getWidth();
    int rect2BottomRightY = rect2.getY() + rect2.getHeight();

    // Comparisons are inclusive, so rectangles that only share an edge, one ending at x 30 and the
    // other starting at 30, count as overlapping.
    return rect1TopLeftX <= rect2BottomRightX &&
        rect1BottomRightX >= rect2TopLeftX &&
        rect1TopLeftY <= rect2BottomRightY &&
        rect1BottomRightY >= rect2TopLeftY;
  }

  // This is a more stringent condition than just checking for overlap
  public boolean isInsideOf(WebComponent anotherWebComponent){
    Rectangle rect1 = this.getRect();
    Rectangle rect2 = anotherWebComponent.getRect();

    int rect1TopLeftX = rect1.getX();
    int rect1TopLeftY = rect1.getY();
    int rect2TopLeftX = rect2.getX();
    int rect2TopLeftY = rect2.getY();

    int rect1BottomRightX = rect1.getX() + rect1.getWidth();
    int rect1BottomRightY = rect1.getY() + rect1.getHeight();
    int rect2BottomRightX = rect2.getX() + rect2.getWidth();
    int rect2BottomRightY = rect2.getY() + rect2.getHeight();

    // Inclusive as well, so two identical rectangles are each inside the other.
    return rect1TopLeftX >= rect2TopLeftX &&
        rect1TopLeftY >= rect2TopLeftY &&
        rect1BottomRightX <= rect2BottomRightX &&
        rect1BottomRightY <= rect2BottomRightY;
  }

  /**
   * checks if current component's top left X position is the same as that of another component.
   * Does not take into account Y position
   *
   * @param anotherWebComponent
   *         The WebComponent to check if this component's top left X position aligns with
   *                            anotherWebComponent's top left x position
   * @return true if aligning, false otherwise
   */
  public boolean isVerticallyAlignedWith( WebComponent anotherWebComponent ) {
    int xPosition1 = this.getLocation().getX();
    int xPosition2 = anotherWebComponent.getLocation().getX();
    // Exact pixel equality of the left edges, with no tolerance.
    if (xPosition1 == xPosition2)
      return true;
    LOGGER.info("X position of this: " + xPosition1 + ", X position of the other: " + xPosition2);
    return false;
  }
  //</editor-fold>

  //<editor-fold desc="Screen viewport compare Methods">

  /**
   * checks if a component is within the view port
   * @return true if the component is within the view port, false when at least a part of component is out of viewport
   */
  public boolean isInViewport(){
    // relative to the view port, where getLocation() is relative to the document
    ComponentRect clientRect = getBoundingClientRect();
    Dimension elementSize = this.getSize();
    // Casting truncates toward zero: 10.7 becomes 10, and -0.5 becomes 0, which then passes the
    // top >= 0 check.
    int top = (int)clientRect.top;
    int left = (int)clientRect.left;
    // The far edges use Selenium's element size, not the height and width from the client
    // rectangle.
    int bottom = top + elementSize.getHeight();
    int right = left + elementSize.getWidth();

    Dimension viewPortSize = getViewPortSize();

    // Strict comparison: an element exactly as large as the viewport on either axis takes the
    // partial-visibility branch below.
    if( elementSize.getHeight() < viewPortSize.getHeight() && elementSize.getWidth() < viewPortSize.getWidth() ) {
      // elements smaller than the view port have to be fully visible to be "in viewport"
      return top >= 0
          && left >= 0
          && bottom <= viewPortSize.getHeight()
          && right <= viewPortSize.getWidth();
    }

    // An element larger than the viewport only needs to start before the far edge and end at or
    // after zero on that axis. On an axis where it fits, its end must also lie within the
    // viewport.
    return top <= viewPortSize.getHeight()
        && left <= viewPortSize.getWidth()
        && isBottomPositionValid(bottom, elementSize.getHeight(), viewPortSize.getHeight())
        && isRightPositionValid(right, elementSize.getWidth(),viewPortSize.getWidth());
  }


  /**
   * Get the inner viewport dimension of the webdriver session
   * @return the viewport size containing h and w
   */
  @SuppressWarnings("unchecked")
  private Dimension getViewPortSize(){
    List<Long> viewPortSizes =
        (List<Long>) CommandProvider.get( JavaScriptAction.class ).execute("return [window.innerWidth, window.innerHeight]" );
    // The script returns width first, then height. Browser numbers arrive as Long, hence the
    // unchecked cast.
    return new Dimension(viewPortSizes.get( 0 ).intValue(), viewPortSizes.get( 1 ).intValue());
  }

  /**
   * Check if the bottom position is within the range of view port height, if this is the case, the component is at least
   * partly visible.
   * This also considers the height of the component in case the component size is bigger than the viewport height.
   *
   * @param bottom the bottom position the element
   * @param elementHeight the element height
   * @param viewPortHeight the height of the view port
   * @return true if the bottom position is valid.
   */
  private boolean isBottomPositionValid(final int bottom, final int elementHeight, final int viewPortHeight) {
    if (elementHeight > viewPortHeight) {
      return bottom >= 0;
    } else {
      return bottom >= 0 && bottom <= viewPortHeight;
    }
  }

  /**
   * Check if the right position is within the range of view port width, if this is the case, the component is at least
   * partly visible.
   * This also considers the width of the component in case the component size is bigger than the viewport width.
   *
   * @param right the right position the element
   * @param elementWidth the element width
   * @param viewPortWidth the width of the view port
   * @return true if the right position is valid.
   */
  private boolean isRightPositionValid(final int right, final int elementWidth, final int viewPortWidth) {
    if (elementWidth > viewPortWidth) {
      return right >= 0;
    } else {
      return right >= 0 && right <= viewPortWidth;
    }
  }
  //</editor-fold>

  //<editor-fold desc="Scroll method">

  /**
   * scroll browser top to where this WebComponent is if it overlaps with anotherWebComponent's rectangle
   * using JavaScript window scroll method.
   *
   * @param anotherWebComponent
   *          scroll to this WebComponent if this component overlaps with anotherWebComponent
   */
  public void scrollIntoViewIfObscuredBy(WebComponent anotherWebComponent){
    // Uses overlapsWith, so mere edge contact also triggers the scroll.
    if (this.overlapsWith(anotherWebComponent)) {
      CommandProvider.get( JavaScriptAction.class ).scrollTo(this);
    }
  }
  //</editor-fold>

  //<editor-fold desc="Risky Methods">

  /**
   * This method is dangerous and should never be called unless necessary.
   * It overrides the cached id of this component.
   */
  void setCachedId(String id) {
    // Replaces what getId returns without reading the element. Setting null makes the next getId
    // read the attribute again.
    this.webElementIdCache = id;
  }
  //</editor-fold>
}
