/*
 * Drives browser mouse and keyboard input through Selenium Actions. Input methods build a fresh
 * Actions chain, perform it before returning, and return this so calls can be chained. Element
 * interactions first scroll the element into view through JavaScriptAction when a WebComponent
 * wrapper reports it outside the viewport, then move the pointer to it. Modifier keys are pressed
 * and released around a wrapped step by applyModifier on the same chain, so that step must be
 * queued before perform. Waits go through the shared DriverWait, and repeat replays any chain of
 * these calls a fixed number of times.
 */
package com.elnovio.selenium.command;

import com.elnovio.selenium.WebComponent;
import com.google.common.collect.ImmutableList;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.openqa.selenium.Keys;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Class perform user actions such as click, type, clear and so on. It can also allow repeated user actions.
 * <p>
 * The use of Actions is washed away so users won't be burdened to deal with action chains of building and performing.
 */
public class UserAction extends AbstractCommand {

    /**
     * The shared wait and script helpers come from CommandProvider rather than being built from
     * the driver passed in.
     */
    private final DriverWait driverWait;
    /**
     * Pixel spacing between the intermediate pointer positions used by dragIncrementallyAndDropBy.
     */
    public static final int INCREMENTAL_DRAG_INCREMENT = 10;
    private final JavaScriptAction js;

    public UserAction(WebDriver driver) {
        super(driver);
        this.driverWait = CommandProvider.get(DriverWait.class);
        this.js = CommandProvider.get(JavaScriptAction.class);
    }

    /**
     * left click on the current mouse location.
     */
    public UserAction click() {
        new Actions(webDriver).click().perform();
        return this;
    }

    /**
     * Scrolls the element into view if needed, moves to its centre and clicks it in one performed
     * chain.
     */
    public UserAction click(WebElement webElement) {
        moveToAndClickOnWebElement(webElement).perform();
        return this;
    }

    /**
     * Click near the left edge of the element.
     */
    public UserAction clickLeftEdgeOf(WebElement webElement) {
        // Moves to the centre, then shifts left by half the width minus 2 and clicks at the
        // pointer. For a 100-pixel-wide element the offset is -48, landing 2 pixels inside the
        // left edge. Each step is a separately performed UserAction call.
        var width = webElement.getSize().width;
        moveTo(webElement).moveByOffset(-((width/2)-2), 0).click();
        return this;
    }

    public UserAction ctrlClick(WebElement webElement) {
        // The Ctrl key used is whatever ClientPlatform reports through Modifier.CTRL.
        moveToAndClickOnWebElement(webElement, EnumSet.of(Modifier.CTRL)).perform();
        return this;
    }

    public UserAction doubleClick(WebElement webElement) {
        // Queues two single clicks between the move and perform rather than a native double-click
        // action.
        moveToAndDoubleClickOnWebElement(webElement, EnumSet.noneOf(Modifier.class)).perform();
        return this;
    }

    public UserAction moveTo(WebElement webElement) {
        moveToWebElement(webElement).perform();
        return this;
    }

    public UserAction moveByOffset(int xOffset, int yOffset) {
        new Actions(webDriver).moveByOffset(xOffset, yOffset).perform();
        return this;
    }

    public UserAction clear(WebElement webElement) {
        // The click gives the element focus. Select-all with the platform Ctrl plus "a" follows,
        // then a wait for document readiness, then Delete removes the selection.
        click(webElement).ctrl("a").waitUntilDocumentReady().delete();
        return this;
    }

    public UserAction dragAndDropBy(WebElement source, int xOffset, int yOffset) {
        Actions actions = new Actions(webDriver);
        actions.dragAndDropBy(source, xOffset, yOffset);
        actions.perform();
        return this;
    }
    
    public UserAction dragIncrementallyAndDropBy(WebElement source, int xOffset, int yOffset) {
        // calculate intermediary points from start to finish.
        var rect = source.getRect();
        // The drag starts at the element's centre, computed from its rectangle, and ends at that
        // centre shifted by the offsets.
        var start = rect.getPoint().moveBy(rect.width / 2, rect.height / 2);
        var end = start.moveBy(xOffset, yOffset);
        var points = pointsBetween(start, end, UserAction.INCREMENTAL_DRAG_INCREMENT);
        Actions actions = new Actions(webDriver);
        actions.clickAndHold(source);
        // pointsBetween always returns at least start and end, so get(0) and subList(1, size) have
        // elements to work on.
        var lastPoint = points.get(0);
        // skip the first point as it would be a duplicate of what's on the screen
        for (var point : points.subList(1, points.size())) {
            // Moves are relative, so each step is the difference from the previous point. For a
            // 25-pixel horizontal drag, points at x+0, x+10, x+20 and x+25 give moves of 10, 10
            // and 5.
            actions.moveByOffset(point.x-lastPoint.x, point.y-lastPoint.y);
            lastPoint = point;
        }
        // Release and perform send the press, every move and the release as one chain.
        actions.release();
        actions.perform();
        return this;
    }

    public UserAction waitUntilDocumentReady() {
        this.driverWait.waitUntilDocumentReady();
        return this;
    }

    public UserAction waitUntil(final Supplier<Boolean> isTrue) {
        // DriverWait polls the supplier and ignores the driver argument, so the condition must
        // fetch any state it needs itself.
        this.driverWait.ignoringStaleOrMissingElements().waitUntil(d -> isTrue.get());
        return this;
    }

    /**
     * Repeat the sequence of actions for number of times
     */
    public UserAction repeat(int repeatCount, UnaryOperator<UserAction> toRepeat) {
        // A repeatCount of zero or less runs nothing. Each pass hands the same instance to
        // toRepeat and discards its return value.
        for (int i = 0; i < repeatCount; i++) {
            toRepeat.apply(this);
        }

        return this;
    }

    public UserAction focusOnAndType(WebElement webElement, CharSequence sequence) {
        // Goes through the scroll-and-move path before typing, unlike clickAndType.
        this.click(webElement);
        type(sequence);
        return this;
    }

    public UserAction clickAndType(WebElement webElement, CharSequence sequence) {
        // Clicks through WebElement.click directly, skipping the viewport check and pointer move,
        // then types into whatever has focus.
        webElement.click();
        type(sequence);
        return this;
    }

    public UserAction type(CharSequence value) {
        Actions actions = new Actions(webDriver);
        // Keys go to the currently focused element, not to a specific element.
        actions.sendKeys(value);
        actions.perform();
        return this;
    }

    public UserAction tab() {
        sendKeys(Keys.TAB);
        return this;
    }

    public UserAction escape() {
        sendKeys(Keys.ESCAPE);
        return this;
    }

    public UserAction home() {
    	sendKeys(Keys.HOME);
    	return this;
    }
    
    public UserAction end() {
    	sendKeys(Keys.END);
    	return this;
    }
    
    public UserAction shiftTab() {
        Actions actions = new Actions(webDriver);
        // Shift is held down around a single Tab key press within the same chain.
        applyModifier(actions, EnumSet.of(Modifier.SHIFT), ()-> actions.sendKeys(Keys.TAB));
        actions.perform();
        return this;
    }

    public UserAction ctrl(CharSequence key) {
        Actions actions = new Actions(webDriver);
        // The key is pressed while the platform Ctrl is held, and the matching key-up is queued
        // after it, so the modifier is released within the same performed chain.
        applyModifier(actions, EnumSet.of(Modifier.CTRL), ()-> actions.sendKeys(key));
        actions.perform();
        return this;
    }
    
    
    public UserAction alt(CharSequence key) {
        Actions actions = new Actions(webDriver);
        applyModifier(actions, EnumSet.of(Modifier.ALT), ()-> actions.sendKeys(key));
        actions.perform();
        return this;
    }
    
    public UserAction shift(CharSequence key) {
        Actions actions = new Actions(webDriver);
        applyModifier(actions, EnumSet.of(Modifier.SHIFT), ()-> actions.sendKeys(key));
        actions.perform();
        return this;
    }    
    
    public UserAction shiftClick(WebElement elem) {
        Actions actions = new Actions(webDriver);
        // Uses Keys.SHIFT directly instead of Modifier.SHIFT, whose key is LEFT_SHIFT.
        actions.keyDown(Keys.SHIFT).click(elem).keyUp(Keys.SHIFT);
        actions.perform();
        return this;
    }      
    
    public UserAction altShift(CharSequence key) {
        Actions actions = new Actions(webDriver);
        // EnumSet iterates in declaration order, so SHIFT goes down before ALT and is also
        // released first.
        applyModifier(actions, EnumSet.of(Modifier.ALT, Modifier.SHIFT), ()-> actions.sendKeys(key));
        actions.perform();
        return this;
    }
    
    public UserAction enter() {
        sendKeys(Keys.RETURN);
        return this;
    }

    public UserAction space() {
        sendKeys(Keys.SPACE);
        return this;
    }    
    
    public UserAction backSpace() {
    	sendKeys(Keys.BACK_SPACE);
    	return this;
    }
    
    public UserAction delete() {
    	sendKeys(Keys.DELETE);
    	return this;
    }
    
    public UserAction downArrow(){
    	sendKeys(Keys.ARROW_DOWN);
    	return this;
    }
    
    public UserAction upArrow(){
    	sendKeys(Keys.ARROW_UP);
    	return this;
    }
    
    public UserAction rightArrow(){
    	sendKeys(Keys.ARROW_RIGHT);
    	return this;
    }
    
    public UserAction leftArrow(){
    	sendKeys(Keys.ARROW_LEFT);
    	return this;
    }

    public UserAction pageDown(){
        sendKeys(Keys.PAGE_DOWN);
        return this;
    }

    public UserAction pageUp(){
        sendKeys(Keys.PAGE_UP);
        return this;
    }

    /**
     * Send alt with numpad digits.
     */
    public UserAction altNumpadDigit(int num){
    	// Digits 0 to 9 map to the matching numpad key sent with Alt held. Any other value throws
    	// IllegalArgumentException.
    	switch (num) {
			case 0: alt(Keys.NUMPAD0); return this;
			case 1: alt(Keys.NUMPAD1); return this;
			case 2: alt(Keys.NUMPAD2); return this;
			case 3: alt(Keys.NUMPAD3); return this;
			case 4: alt(Keys.NUMPAD4); return this;
			case 5: alt(Keys.NUMPAD5); return this;
			case 6: alt(Keys.NUMPAD6); return this;
			case 7: alt(Keys.NUMPAD7); return this;
			case 8: alt(Keys.NUMPAD8); return this;
			case 9: alt(Keys.NUMPAD9); return this;
			default: throw new IllegalArgumentException("Only support numpad keys 1 to 9");
    	}
    }
    
    /**
     * Private counterpart of type for single named keys, used by tab, enter, the arrow keys and
     * the rest.
     */
    private void sendKeys(Keys value) {
        Actions actions = new Actions(webDriver);
        actions.sendKeys(value);
        actions.perform();
	}

	private Actions moveToAndClickOnWebElement(WebElement webElement) {
        return moveToAndClickOnWebElement(webElement, EnumSet.noneOf(Modifier.class));
    }

    private Actions moveToAndClickOnWebElement(WebElement webElement, EnumSet<Modifier> modifiers) {
        // The returned chain is not yet performed, so callers can extend it; click and ctrlClick
        // perform it.
        Actions actions = createActionAndMoveToElement(webElement);
        applyModifier(actions, modifiers, actions::click);

        return actions;
    }

    private Actions moveToAndDoubleClickOnWebElement(WebElement webElement, EnumSet<Modifier> modifiers) {
        Actions actions = createActionAndMoveToElement(webElement);
        applyModifier(actions, modifiers, ()-> {actions.click(); actions.click();});
        return actions;
    }
    
    private Actions createActionAndMoveToElement(WebElement webElement) {
    	// The scroll runs immediately through JavaScript, before the chain is built, so the
    	// element is in view when the queued move runs.
    	scrollIntoViewIfNotInViewport(webElement);
        Actions actions = new Actions(webDriver);
        actions.moveToElement(webElement);
        return actions;
    }

    /**
     * Same steps as createActionAndMoveToElement; used by moveTo.
     */
    private Actions moveToWebElement(WebElement webElement) {
        scrollIntoViewIfNotInViewport(webElement);
        Actions actions = new Actions(webDriver);
        actions.moveToElement(webElement);
    	return actions;        
    }

    private void scrollIntoViewIfNotInViewport(WebElement webElement) {
        // Wraps the raw element as a plain WebComponent only to ask its viewport check.
        if (!WebComponent.wrapElement(WebComponent.class, webElement).isInViewport()) {
            js.scrollTo(webElement);
        }
    }

    private void applyModifier(Actions actions, EnumSet<Modifier> modifiers, WrappedAction action) {
        // Key-downs and key-ups are only queued on the given chain. The wrapped action must queue
        // onto that same chain so it lands between them.
        modifiers.forEach(modifier -> actions.keyDown(modifier.getKeys()));
        action.action();
        modifiers.forEach(modifier -> actions.keyUp(modifier.getKeys()));
    }

    /**
     * Callback for the step placed between modifier presses; it takes no arguments so lambdas and
     * references like actions::click fit.
     */
    private interface WrappedAction {
        void action();
    }

    private enum Modifier {
        /**
         * CTRL overrides getKeys to ask ClientPlatform at call time, so its getKeys does not
         * return the LEFT_CONTROL stored in _keys.
         */
        CTRL(Keys.LEFT_CONTROL) {
            @Override
            public Keys getKeys() {
                return ClientPlatform.get().getCtrlKeys();
            }
        },
        SHIFT(Keys.LEFT_SHIFT),
        ALT(Keys.LEFT_ALT);

        Keys _keys;

        Modifier(Keys keys) {
            _keys = keys;
        }

        public Keys getKeys() {
            return _keys;
        }
    }

    /**
     * Generate a list of points from {@code start} to {@code end} inclusive,
     * using {@code distanceBetweenPoints} to separate points. The last point in
     * the list might not be exactly {@code distanceBetweenPoints} from
     * its predecessor, to ensure that the target point {@code end} is
     * included.
     */
    private List<Point> pointsBetween(Point start, Point end, int distanceBetweenPoints) {
        // Integer deltas from start to end; the straight-line length is floored to whole pixels.
        int xDistance = end.x - start.x;
        int yDistance = end.y - start.y;
        int totalDistance = (int)Math.floor(Math.sqrt(Math.pow(xDistance, 2) + Math.pow(yDistance, 2)));
        // The direction of travel as an angle, so each intermediate point lies d pixels along the
        // line, rounded to integer coordinates.
        double angle = Math.atan2(yDistance, xDistance);
        ImmutableList.Builder<Point> points = ImmutableList.builder();
        points.add(start);
        // Points are added every distanceBetweenPoints while d is strictly short of the total,
        // then end is appended. A start equal to end gives just [start, end]; a distance of 25
        // with spacing 10 gives offsets 0, 10, 20 and 25.
        for (int d = distanceBetweenPoints; d < totalDistance; d += distanceBetweenPoints) {
            points.add(new Point(start.x + (int)Math.round(Math.cos(angle) * d), start.y + (int)Math.round(Math.sin(angle) * d)));
        }
        points.add(end);
        return points.build();
    }
}
