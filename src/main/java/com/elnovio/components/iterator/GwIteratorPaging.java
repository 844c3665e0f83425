package com.elnovio.components.iterator;

import com.elnovio.components.GwButton;
import com.elnovio.components.valuewidgets.GwTextInput;
import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * <p>
 *     The {@link GwIteratorPaging} class represents the paging control on an iterator.
 * </p>
 */
@SuppressWarnings("unused")
public class GwIteratorPaging extends WebComponent {
    public GwIteratorPaging(final WebElement delegate) {
        super(delegate);
    }

    @FindBy(css = ".gw-paging--button-first")
    GwButton _firstButton;

    @FindBy(css = ".gw-paging--button-prev")
    GwButton _prevButton;

    @FindBy(css = ".gw-paging--button-next")
    GwButton _nextButton;

    @FindBy(css = ".gw-paging--button-last")
    GwButton _lastButton;

    /**
     * Restricted to input elements, so a container carrying the same class is not matched.
     */
    @FindBy(css = "input.gw-paging--input")
    GwTextInput _pagingInput;

    /**
     * The text after the page input, such as "of 3".
     */
    @FindBy(css = ".gw-paging--label-post")
    WebComponent _pagingLabelPost;

    /**
     * Convenience method to gain instance access to the first button.
     * @return {@link GwButton} reference to the {@code First} button.
     */
    public GwButton getFirstButton() {
        return _firstButton;
    }

    /**
     * Convenience method to gain instance access to the preceding button.
     * @return {@link GwButton} reference to the {@code Preceding} button.
     */
    public GwButton getPrevButton() {
        return _prevButton;
    }

    /**
     * Convenience method to gain instance access to the next button.
     * @return {@link GwButton} reference to the {@code Next} button.
     */
    public GwButton getNextButton() {
        return _nextButton;
    }

    /**
     * Convenience method to gain instance access to the last button.
     * @return {@link GwButton} reference to the {@code Last} button.
     */
    public GwButton getLastButton() {
        return _lastButton;
    }

    /** Convenience method to gain instance access to the paging input field.
     * @return the {@link GwTextInput} of the paging widget.
     */
    public GwTextInput getPagingInputField() {
        return _pagingInput;
    }

    /** Convenience method to gain instance access to the part of the pagination widget that follows
     * the paging input, e.g. text like "of 3".
     * @return the {@link WebComponent} of the label following the paging input.
     */
    public WebComponent getPagingLabelPost() {
        return _pagingLabelPost;
    }

    /** The well defined action to move to the first page of the iterator entries. */
    public void clickFirstButton() {
        getFirstButton().click();
        // Waiting here means the next read sees the new page, not the rows from before the click.
        // All four paging clicks follow this pattern.
        GwUiUtil.waitUntilUiIsReady();
    }

    /** The well defined action to move to the previous page of iterator entries. */
    public void clickPrevButton() {
        getPrevButton().click();
        GwUiUtil.waitUntilUiIsReady();
    }

    /** The well defined action to move to the next page of iterator entries. */
    public void clickNextButton() {
        getNextButton().click();
        GwUiUtil.waitUntilUiIsReady();
    }

    /** The well defined action to move to the last page of iterator entries. */
    public void clickLastButton() {
        getLastButton().click();
        GwUiUtil.waitUntilUiIsReady();
    }
}
