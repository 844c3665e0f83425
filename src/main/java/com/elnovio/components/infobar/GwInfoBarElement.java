package com.elnovio.components.infobar;

import com.elnovio.selenium.WebComponent;

import java.util.Optional;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Represents an element displayed in the {@link GwInfoBar}.
 */
public class GwInfoBarElement extends WebComponent {

    public GwInfoBarElement(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    /** @return the label of the element */
    public String getLabel() {
        // Only the first ".gw-label" descendant is read. When there is none, null is returned
        // instead of throwing, so the label filter in GwInfoBar skips this entry.
        Optional<WebComponent> labelElem = findComponents(WebComponent.class, By.cssSelector(".gw-label")).findFirst();
        return labelElem.map(WebComponent::getText).orElse(null);
    }

    /** @return the value of the element */
    public String getValue() {
        Optional<WebComponent> valueElem = getInfoValueElement();
        return valueElem.map(WebComponent::getText).orElse(null);
    }

    /**
     * Get a reference to the {@link WebElement} containing the value; may be a link.
     *
     * @return reference to the {@link WebElement} containing the value; may be a link
     */
    public Optional<WebComponent> getInfoValueElement() {
        // The first ".gw-infoValue" descendant, or an empty Optional when it is absent.
        return findComponents(WebComponent.class, By.cssSelector(".gw-infoValue")).findFirst();
    }

    /** @return the icon present in the element if any */
    public Optional<WebComponent> getIcon() {
        return findComponents(WebComponent.class, By.cssSelector(".gw-icon")).findFirst();
    }
}
