package com.elnovio.components.interfaces;

import com.elnovio.selenium.WebComponent;

/**
 * Simple interface for widgets that might be rendered with an {@code aria-} prefix,
 * <a href="https://www.w3.org/TR/wai-aria-1.1/">as defined in W3</a>.
 */
public interface GwAriaApplicable {
    WebComponent getThisComponent();

    default boolean isAriaDisabled() {
        // Only the exact string "true" counts. A missing attribute or any other value yields
        // false.
        return "true".equals(getThisComponent().getAttribute("aria-disabled"));
    }

}
