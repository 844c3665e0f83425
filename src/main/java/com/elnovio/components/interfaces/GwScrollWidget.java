package com.elnovio.components.interfaces;

import com.elnovio.selenium.WebComponent;

/**
 * Provides scrolling feedback of a given widget container
 */
public interface GwScrollWidget extends GwBaseWidget {

    /**
     * @return the parent's {@link WebComponent} whose scroll will be checked.
     */
    WebComponent getScrollable();

    /**
     * @return true if the parent widget has vertical scroll
     */
    default boolean hasVerticalScroll() {
        // The rendered height is rounded up, so a fractional height does not count as scroll. For
        // example, scrollHeight 200 against a height of 199.4 rounds to 200 and gives no scroll.
        return Double.parseDouble(getScrollable().getAttribute("scrollHeight"))
                > Math.ceil(getScrollable().getBoundingClientRect().height);
    }

    /**
     * @return true if the parent widget has horizontal scroll
     */
    default boolean hasHorizontalScroll() {
        // Same rounded-up comparison, applied to the width.
        return Integer.parseInt(getScrollable().getAttribute("scrollWidth"))
                > Math.ceil(getScrollable().getBoundingClientRect().width);
    }
}
