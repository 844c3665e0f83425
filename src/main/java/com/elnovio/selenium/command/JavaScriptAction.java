package com.elnovio.selenium.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Runs JavaScript in the page of the current application.
 */
public class JavaScriptAction extends AbstractCommand {

    public JavaScriptAction(WebDriver driver) {
        super(driver);
    }

    /**
     * Executes the script as the body of a function, which sees the given arguments as {@code arguments[i]}.
     *
     * @return what the script returns, converted as {@link JavascriptExecutor#executeScript(String, Object...)} does
     */
    public Object execute(String script, Object... args) {
        return ((JavascriptExecutor) webDriver).executeScript(script, args);
    }

    /**
     * Scrolls the page (and any scrollable container) so that the top of the element is at the top of the view.
     */
    public void scrollTo(WebElement webElement) {
        execute("arguments[0].scrollIntoView(true);", webElement);
    }

    /**
     * Returns the ids of the elements under a root element that match a CSS selector, in document order. Elements
     * without an id are left out.
     *
     * @param rootJsExpr  JavaScript expression of the root element, e.g. {@code "arguments[0]"} or
     *                    {@code "document.body"}; it may use the given arguments
     * @param cssSelector selector of the descendants of the root
     * @param args        arguments the root expression refers to
     */
    public List<String> findIds(String rootJsExpr, String cssSelector, Object... args) {
        // the selector goes after the caller's arguments
        Object[] allArgs = Arrays.copyOf(args, args.length + 1);
        allArgs[args.length] = cssSelector;

        String js = "var root = (" + rootJsExpr + ");\n"
                + "return [].slice.call(root.querySelectorAll(arguments[" + args.length + "]))"
                + ".map(function (el) { return el.id; })"
                + ".filter(function (id) { return !!id; });\n";

        Object ids = execute(js, allArgs);
        if (!(ids instanceof List)) {
            return Collections.emptyList();
        }
        return ((List<?>) ids).stream().map(String::valueOf).collect(Collectors.toList());
    }
}
