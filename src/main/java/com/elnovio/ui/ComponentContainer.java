/*
 * Base for page objects. The constructor takes the driver for the current application context and
 * shared commands, lets PageFactory fill annotated fields through WebComponentFieldDecorator, then
 * waits until each LoadCheck field is visible. Name-based methods find a declared field by
 * reflection from a string and pass its element to UserAction. These methods return this for
 * chaining, typed as ComponentContainer<T> rather than T.
 */
package com.elnovio.ui;

import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.WebComponentFieldDecorator;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.selenium.command.UserAction;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.PageFactory;

/**
 * A container to hold UI components. It's the base class for a UI page
 * <p>
 *
 * @param <T> The actual concrete class so it's easier for code completion while chaining with ComponentContainer
 */
public class ComponentContainer<T extends ComponentContainer<T>> {

    private static final Logger LOGGER = LogManager.getLogger(ComponentContainer.class);
    protected final WebDriver webDriver;
    protected final UserAction userAction;
    protected final DriverWait driverWait;
    protected final JavaScriptAction javaScriptAction;

    public ComponentContainer() {
        this.webDriver = ExecutionContext.getDriverForCurrentAppContext();
        this.userAction = CommandProvider.get(UserAction.class);
        this.javaScriptAction = CommandProvider.get(JavaScriptAction.class);
        this.driverWait = CommandProvider.get(DriverWait.class);
        // Fields are decorated here and again in loadPageFactory; the load check runs only after
        // the second pass.
        PageFactory.initElements(new WebComponentFieldDecorator(this.webDriver), this);
        loadPageFactory();
    }

    /**
     * Load up and instantiate WebElement and Component
     */
    protected void loadPageFactory() {
        // Called from the base constructor, so an override runs before any subclass constructor
        // body.
        PageFactory.initElements(new WebComponentFieldDecorator(this.webDriver), this);
        ensureContainerIsLoaded();
    }

    public String getFieldValue(String fieldName) {
        final WebElement field = mapField(fieldName);
        // Reads the value attribute, which tracks current input contents rather than visible text.
        return field.getAttribute("value");
    }

    public String getFieldText(String fieldName) {
        final WebElement field = mapField(fieldName);
        return field.getText();
    }

    public Dimension getFieldDimension(String fieldName) {
        final WebElement field = mapField(fieldName);
        return field.getSize();
    }

    public ComponentContainer<T> focusOnAndType(String fieldName, String value) {
        final WebElement inputField = mapFieldAndGetInputElement(fieldName);
        userAction.focusOnAndType(inputField, value);
        return this;
    }

    public ComponentContainer<T> type(CharSequence value) {
        userAction.type(value);
        return this;
    }

    public ComponentContainer<T> clear(String fieldName) {
        final WebElement inputField = mapFieldAndGetInputElement(fieldName);
        userAction.clear(inputField);
        return this;
    }

    public ComponentContainer<T> click(String fieldName) {
        final WebElement inputField = mapFieldAndGetInputElement(fieldName);
        userAction.click(inputField);
        return this;
    }
    
    public ComponentContainer<T> moveTo(String fieldName) {
        final WebElement inputField = mapFieldAndGetInputElement(fieldName);
        userAction.moveTo(inputField);
        return this;
    }
    
    public ComponentContainer<T> pageDown() {
    	userAction.pageDown();
    	return this;
    }
    
    public ComponentContainer<T> tab() {
        userAction.tab();
        return this;
    }    
    
    public ComponentContainer<T> shiftTab() {
    	userAction.shiftTab();
    	return this;
    }

    public ComponentContainer<T> pressAltShift(Keys key) {
    	userAction.altShift(key);
		// Returns only after DriverWait reports the document ready.
		this.driverWait.waitUntilDocumentReady();
		return this;
    }
    
    public WebElement getActiveElement(){
    	// Returns whichever element has browser focus, not necessarily one declared on this page.
    	return this.webDriver.switchTo().activeElement();
    }

    protected void ensureContainerIsLoaded() {
        // Only fields declared on the concrete class itself are checked; LoadCheck fields
        // inherited from a parent page are not.
        Arrays.stream(this.getClass().getDeclaredFields())
                .filter(x -> x.isAnnotationPresent(LoadCheck.class))
                .forEach(field -> {
                    try {
                        field.setAccessible(true);
                        // Each checked field must hold a WebElement. A failed cast or a failed
                        // wait is rethrown naming the page's simple class name.
                        WebElement value = (WebElement) field.get(this);
                        this.driverWait.waitUntilVisible(value);
                    } catch (Exception e) {
                        String errorMessage = String.format("Component container (%s) is not loaded", this.getClass().getSimpleName());
                        LOGGER.error(errorMessage, e);
                        throw new RuntimeException(errorMessage, e);
                    }
                });
    }

    private WebElement mapField(String fieldName) {
        // "_" + name as in Login, or the plain name of the generated page objects, declared by the page or a parent
        for (Class<?> type = this.getClass(); type != ComponentContainer.class; type = type.getSuperclass()) {
            for (String name : new String[] { "_" + fieldName, fieldName }) {
                try {
                    final Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return (WebElement) field.get(this);
                } catch (NoSuchFieldException e) {
                    // try the other name, then the parent class
                } catch (Exception e) {
                    // Any failure other than a missing field, such as a value that is not a
                    // WebElement, stops the search with an Error.
                    throw new Error(String.format("Unable to map '%s' to a declared input field", fieldName));
                }
            }
        }
        // Reached only when no class in the chain declares either name.
        throw new Error(String.format("Unable to map '%s' to a declared input field", fieldName));
    }

    private WebElement mapFieldAndGetInputElement(String fieldName) {
        final WebElement field = mapField(fieldName);

        List<String> tagNamesForInputElem = Arrays.asList("input", "textarea", "select");
        // A field that is already an input, textarea or select is used as is.
        if (tagNamesForInputElem.contains(field.getTagName())) {
            return field;
        } else {
            try {
                // Otherwise the first descendant carrying a name attribute is taken as the
                // control.
                WebElement inputElement = field.findElement(By.cssSelector("[name]"));
                inputElement.getAttribute("name"); // test name attribute
                return inputElement;
            } catch (NoSuchElementException e) {
                // Only a missing descendant is translated to an Error; other WebDriver errors
                // propagate.
                throw new Error(String.format("Unable to find input element within '%s'", fieldName));
            }
        }
    }

    protected <C extends WebComponent> C locate(final Class<C> webComponentClass, final By locator) {
        // Builds a locator-based proxy of the component type through DriverUtil rather than
        // through a PageFactory field.
        return DriverUtil.createLocatorProxyOfType(webComponentClass, locator);
    }
}
