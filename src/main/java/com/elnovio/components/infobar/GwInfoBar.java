package com.elnovio.components.infobar;

import com.elnovio.selenium.WebComponent;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Represents the display of {@link GwInfoBarElement}s
 * and methods to access them.
 */
public class GwInfoBar extends WebComponent {

    /**
     * Wraps the element that holds the info bar entries; every lookup below searches beneath it.
     */
    public GwInfoBar(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    /** @return A {@link Stream} of all the {@link GwInfoBarElement}s */
    public Stream<GwInfoBarElement> getInfoBarElements() {
        // Runs a fresh search each time it is called, so the stream reflects the page when it is
        // consumed. A stream can be consumed only once, so call again for a second pass.
        return findComponents(GwInfoBarElement.class, By.cssSelector(".gw-InfoBarElementWidget"));
    }

    /** @return a {@link List} of all {@link GwInfoBarElement}s */
    public List<GwInfoBarElement> getInfoBarElementsList() {
        return getInfoBarElements()
                .collect(Collectors.toList());
    }

    /**
     * Find the {@link GwInfoBarElement} with the given {@code label}.
     *
     * @param label the label of the {@link GwInfoBarElement}
     * @return the {@link GwInfoBarElement} with the given {@code label}
     */
    public Optional<GwInfoBarElement> findInfoBarElementWithLabel(String label) {
        // The label must not be null. Entries without a label return null from getLabel and never
        // match. If several entries share a label, findAny does not specify which one comes back.
        return getInfoBarElements()
                .filter(el -> label.equals(el.getLabel()))
                .findAny();
    }

    /**
     * Get (directly) the {@link GwInfoBarElement} with the given {@code label}.
     * <p>Please note that this method results in a {@link NoSuchElementException}
     * if there is no element with the given {@code label}. You may prefer to use
     * {@link #findInfoBarElementWithLabel} instead.</p>
     *
     * @param label the label of the {@link GwInfoBarElement}.
     * @return the {@link GwInfoBarElement} with the given {@code label}
     */
    public GwInfoBarElement getInfoBarElementWithLabel(String label) {
        // Optional.get throws NoSuchElementException when no entry has the label.
        return findInfoBarElementWithLabel(label).get();
    }

    /**
     * Find the {@link GwInfoBarElement} with the given {@code id}.
     *
     * @param id the {@code id} of the {@link GwInfoBarElement}
     * @return the {@link GwInfoBarElement} with the given {@code id}
     */
    public Optional<GwInfoBarElement> findInfoBarElementWithId(String id) {
        // The id must not be null. If ids repeat, which match is returned is not specified.
        return getInfoBarElements()
                .filter(el -> id.equals(el.getId()))
                .findAny();
    }

    /**
     * Get (directly) the {@link GwInfoBarElement} with the given {@code id}.
     * <p>Please note that this method results in a {@link NoSuchElementException}
     * if there is no element with the given {@code id}. You may prefer to use
     * {@link #findInfoBarElementWithId} instead.</p>
     *
     * @param id the {@code id} of the {@link GwInfoBarElement}
     * @return the {@link GwInfoBarElement} with the given {@code id}
     */
    public GwInfoBarElement getInfoBarElementWithId(String id) {
        return findInfoBarElementWithId(id).get();
    }
}
