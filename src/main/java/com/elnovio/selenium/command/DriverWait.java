package com.elnovio.selenium.command;

import com.elnovio.config.PTFConfigReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.openqa.selenium.Alert;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NotFoundException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;

/**
 * Waits on the driver until a condition is met, for at most {@code ptf_driverWaitTimeout} seconds.
 * <p>
 * One instance is shared by everything running in an application context, so {@link #ignoring(Class)},
 * {@link #ignoringStaleOrMissingElements()} and {@link #setCustomWaitTimeout(long)} only apply to the next wait:
 * every wait consumes them, and the one after it runs with the defaults again.
 */
public class DriverWait extends AbstractCommand {

    private final List<Class<? extends Throwable>> ignoredExceptions = new ArrayList<>();
    private Long customTimeoutSeconds;

    public DriverWait(WebDriver driver) {
        super(driver);
    }

    /**
     * Waits until the condition returns neither null nor false.
     *
     * @return the last value returned by the condition
     * @throws org.openqa.selenium.TimeoutException if the timeout expires first
     */
    public <V> V waitUntil(Function<? super WebDriver, V> condition) {
        return newWait().until(condition);
    }

    /**
     * Waits until the element is present and displayed. The element may be a lazy locator proxy whose element does
     * not exist yet.
     *
     * @return the element
     */
    public WebElement waitUntilVisible(WebElement element) {
        return ignoringStaleOrMissingElements().waitUntil(ExpectedConditions.visibilityOf(element));
    }

    /**
     * Waits until an alert is shown.
     *
     * @return the alert, switched to
     */
    public Alert waitUntilAlert() {
        return waitUntil(ExpectedConditions.alertIsPresent());
    }

    /**
     * Waits until the document of the current page has finished loading.
     */
    public void waitUntilDocumentReady() {
        waitUntil(driver -> "complete".equals(((JavascriptExecutor) driver).executeScript("return document.readyState")));
    }

    /**
     * Makes the next wait go on polling when an element is missing or stale.
     */
    public DriverWait ignoringStaleOrMissingElements() {
        return ignoring(NotFoundException.class).ignoring(StaleElementReferenceException.class);
    }

    /**
     * Makes the next wait go on polling when the condition throws the given exception.
     */
    public DriverWait ignoring(Class<? extends Throwable> exceptionType) {
        ignoredExceptions.add(exceptionType);
        return this;
    }

    /**
     * Makes the next wait time out after the given number of seconds instead of {@code ptf_driverWaitTimeout}.
     */
    public DriverWait setCustomWaitTimeout(long seconds) {
        customTimeoutSeconds = seconds;
        return this;
    }

    /**
     * Drops a custom timeout that no wait has used yet.
     */
    public DriverWait resetWaitTimeout() {
        customTimeoutSeconds = null;
        return this;
    }

    /**
     * Builds the wait for one call and clears the pending settings, before the condition runs: a condition that
     * waits in turn starts from the defaults.
     */
    private FluentWait<WebDriver> newWait() {
        long timeoutSeconds = customTimeoutSeconds != null ? customTimeoutSeconds : PTFConfigReader.getDriverWaitTimeout();
        FluentWait<WebDriver> wait = new FluentWait<>(webDriver)
                .withTimeout(Duration.ofSeconds(timeoutSeconds))
                .ignoreAll(new ArrayList<>(ignoredExceptions));
        ignoredExceptions.clear();
        customTimeoutSeconds = null;
        return wait;
    }
}
