package com.elnovio.components.interfaces;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * This interface is used by widgets that can be available or disabled whether in a read or edit mode.
 * On a detail page any widget is expected to have its (non-empty) label associated with it.
 */
public interface GwValueWidget extends GwBaseWidget {

    default By getReadOnlyValueSelector() {
        return By.cssSelector(".gw-vw--value");
    }

    default List<String> getReadOnlyValues() {
        // Gives one list entry per rendered line; text with no line breaks gives a one-element
        // list. The list is fixed-size.
        return Arrays.asList(findElement(getReadOnlyValueSelector()).getText().split("\n"));
    }

    default String getReadOnlyValue() {
        return findElement(getReadOnlyValueSelector()).getText();
    }

    default boolean isRequired() {
        return hasClass("gw-required");
    }

    default boolean isAvailable() {
        // Any disabled attribute counts as unavailable, whatever its value.
        return !hasAttribute("disabled");
    }

    default boolean isMarkedAsInvalid() {
        return "true".equals(getAttribute("aria-invalid"));
    }

    default WebElement getLabelElement() {
        // The label is searched from the element two levels up, so the label and this widget must
        // share that ancestor.
        return findElement(By.xpath("../..")).findElement(By.cssSelector(".gw-label"));
    }

    default String getLabelText() {
        return getLabelElement().getText();
    }

}
