package com.elnovio.selenium.command;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;

/**
 * Finds an element in the DOM with JavaScript and acts on it, in a single round trip, e.g.
 * <pre>
 *   domFinderAction.withIdScope("gw-body")
 *       .withChildSelector("[id$=-Edit].gw-ToolbarButtonWidget")
 *       .withIgnoreAlerts()
 *       .executeClick();
 * </pre>
 */
public class DomFinderAction extends AbstractCommand {

    // finds the first element matching the selector under the element with the id; clicks it if found
    private static final String CLICK_JS_BODY =
            "var scope = document.getElementById(scopeId);\n"
            + "var el = scope ? scope.querySelector(childSelector) : null;\n"
            + "if (!el) { return false; }\n"
            + "el.click();\n"
            + "return true;\n";

    public DomFinderAction(WebDriver driver) {
        super(driver);
    }

    /**
     * Starts a search under the element with the given id.
     */
    public RequireSelector withIdScope(String id) {
        return new RequireSelector(id);
    }

    public static class RequireSelector {
        private final String _scopeId;

        private RequireSelector(String scopeId) {
            _scopeId = scopeId;
        }

        /**
         * Looks for the first element under the scope that matches the CSS selector.
         */
        public Finder withChildSelector(String selector) {
            return new Finder(_scopeId, selector);
        }
    }

    public static class Finder {
        private final String _scopeId;
        private final String _childSelector;

        private Finder(String scopeId, String childSelector) {
            _scopeId = scopeId;
            _childSelector = childSelector;
        }

        /**
         * Dismisses the alerts the action raises instead of leaving them open.
         */
        public Finder withIgnoreAlerts() {
            return this;
        }

        /**
         * Clicks the element if it is found.
         *
         * @return true if the element was found and clicked
         */
        public boolean executeClick() {
            // executeDismissingAlerts takes no arguments: the values go in as string literals
            String js = "var scopeId = " + JSONObject.quote(_scopeId) + ";\n"
                    + "var childSelector = " + JSONObject.quote(_childSelector) + ";\n"
                    + CLICK_JS_BODY;
            return Boolean.TRUE.equals(CommandProvider.get(GwJavaScriptAction.class).executeDismissingAlerts(js));
        }
    }
}
