package com.elnovio.components;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;

/**
 * Instrumented rendering of <code>select</code> as well as a pattern for other
 * instrumented components.
 *
 * <p>Compared to base <code>WebComponent</code> it provides a handy
 * methods to iterate api for iterating options and selecting.</p>
 *
 */
public class SelectInput extends WebComponent implements Focusable {

    private static final Logger LOGGER = LogManager.getLogger(SelectInput.class);


    public SelectInput(final WebElement delegate) {
        super(delegate);
    }

    /**
     * Generic implementation for focus can not be provided. Child class(es)
     * must re-implement this method for specific UIs.
     */
    @Override
    public boolean hasFocus() {
        throw new UnsupportedOperationException("Generic implementation for focus can not be provided. Child class(es) must re-implement this method for specific UIs.");
    }

    /** Extends WebComponent to allow selection states. */
    public static class Option extends WebComponent {

        public Option(final WebElement delegate) {
            super(delegate);
        }

        @Override
        public boolean isSelected() {
            // Reads selection from the wrapped element, not through WebComponent.
            return this.getWrappedElement().isSelected();
        }

        /**
         * Returns an option's <code>value</code> attribute.
         *
         * @return value of <code>value</code> attribute on this
         *         &lt;option&gt;.
         */
        public String getValue() {
            return this.getAttribute("value");
        }

        /**
         * Returns visible text of this option (&lt;option&gt; contents).
         *
         * @return text of this option.
         */
        public String getLabel() {
            return this.getText();
        }

        /**
         * Performs ctrl/command click on a given option. In case of single
         * select it will result just in a click.
         */
        public Option ctrlClick() {
            // On a multi select, a ctrl click toggles this option and leaves the others as they
            // are.
            userActions.ctrlClick(this);
            return this;
        }

        @Override
        public String toString() {
            // Each field here is a separate read from the page.
            return "Option{"
                    + "label=" + getLabel()
                    + ", value=" + getValue()
                    + ", selected=" + isSelected()
                    + "}";
        }
    }


    /**
     * Encapsulates a grouping option container, e.g.
     * <pre>
     *      &lt;select id="select-option-grouped">
     *          &lt;optgroup label="Auto">
     *              &lt;option value="c1">Chevrolet&lt;/option>
     *              &lt;option value="c2">Ford&lt;/option>
     *          &lt;/optgroup>
     *          &lt;optgroup label="Aviation & Marine">
     *              &lt;option value="c3">Boeing&lt;/option>
     *              &lt;option value="c4">Lockheed Martin&lt;/option>
     *              &lt;option value="c5">BAE Systems&lt;/option>
     *              &lt;option value="c6">Northrup Grumman&lt;/option>
     *              &lt;option value="c7">Gulf Stream&lt;/option>
     *          &lt;/optgroup>
     *      &lt;/select>
     * </pre>
     */
    public static class OptionGroup extends WebComponent {

        public OptionGroup(final WebElement delegate) {
            super(delegate);
        }

        public String getLabel() {
            return this.getAttribute("label");
        }

        public Stream<Option> getOptions() {
            return this.findComponents(Option.class, By.cssSelector("option"));
        }
    }


    /** Returns this component if it is a &lt;select&gt;, otherwise the nested &lt;select&gt; element. */
    protected WebComponent getSelect() {
        // Uses this component when it is the select itself, otherwise the first nested select.
        return getTagName().equals("select") ? this : findComponent(SelectInput.class, By.tagName("select"));
    }

    /**
     * @return A list of selected values. Normally there's only one selected value, but
     *         this can be different in multiselect mode.
     */
    public List<String> getValues() {
        // Only multi selects are allowed here. Single selects use getValue.
        if (!isMultiSelect()) {
            throw new IllegalStateException("Only multiSelect can have a list of selected values");
        }
        return getOptions()
                .filter(Option::isSelected)
                .map(Option::getValue)
                .collect(Collectors.toList());
    }

    /**
     * @return A list of selected labels. Normally there's only one selected label, but
     *         this can be different in multiselect mode.
     */
    public List<String> getLabels() {
        if (!isMultiSelect()) {
            throw new IllegalStateException("Only multiSelect can have a list of selected labels");
        }
        return getOptions()
                .filter(Option::isSelected)
                .map(Option::getLabel)
                .collect(Collectors.toList());
    }

    /**
     * @return only selected value. Fails in multiSelect.
     *
     * @see org.openqa.selenium.support.ui.Select#getFirstSelectedOption()
     */
    public String getValue() {
        Option option = findSelectedOption();
        // Null only when the select has no options at all.
        return option == null ? null : option.getValue();
    }

    /**
     * @return only selected label. Fails in multiSelect.
     *
     * @see org.openqa.selenium.support.ui.Select#getFirstSelectedOption()
     */
    public String getLabel() {
        Option option = findSelectedOption();
        return option == null ? null : option.getLabel();
    }

    /**
     * Clicks on an option &lt;option&gt; with given label.
     * In multi select behaviour is same as in {@link #clickOption(Option)}.
     *
     * @param label to find
     */
    public SelectInput clickOptionWithLabel(String label) {
        // Exact label match. The first matching option is used.
        Option option = getOptions().filter(o -> o.getLabel().equals(label)).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with label " + label)
        );
        clickOption(option);
        return this;
    }

    /**
     * Clicks on an option with given value.
     * In multi select behaviour is same as in {@link #clickOption(Option)}.
     *
     * @param value to find
     */
    public SelectInput clickOptionWithValue(String value) {
        // Matches on the value attribute, not the visible text.
        Option option = getOptions().filter(o -> o.getAttribute("value").equals(value)).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with value " + value)
        );
        clickOption(option);
        return this;
    }

    /**
     * Clicks on given option. In multi select mode it emulates list boxes
     * behaviour and deselects already selected options clicking on a new one.
     * In single select this is just a {@link Option#click()}.
     */
    public SelectInput clickOption(Option option) {
        // A plain click. Any deselection of other options comes from the browser's own list box
        // handling.
        option.click();
        return this;
    }

    /**
     * Enables adding of an option, instead of selecting now only the given option
     * like in {@link #selectOptionWithLabel(String)}
     *
     * @throws IllegalStateException    if not multi select
     * @throws IllegalArgumentException if no option found with given label
     */
    public SelectInput addClickOptionWithLabel(String label) {
        if (!isMultiSelect()) {
            throw new IllegalStateException("Cannot add click an option in a single select.");
        }

        Option option = getOptions().filter(o -> o.getLabel().equals(label)).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with label " + label)
        );

        // Skipped when already selected, because a ctrl click would deselect it.
        if (!option.isSelected()) {
            userActions.ctrlClick(option);
        }

        return this;
    }

    /**
     * Simplifies "select" element selection.
     * Verifies that option with given label is available then selects it.
     *
     * @param label option text to select.
     * @throws IllegalArgumentException if no option found with given label
     */
    @SuppressWarnings("Duplicates")
    public SelectInput selectOptionWithLabel(String label) {
        // A single select always clicks, even when the option is already selected.
        if (!isMultiSelect()) {
            return clickOptionWithLabel(label);
        }

        // don't use GwClick.
        // Its check that an option needs to be visible and wrongly fails for some options which are in multiselect list.
        Option option = getOptions().filter(o -> o.getLabel().equals(label)).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with label " + label)
        );

        // In a multi select, a plain click selects this option and deselects the others. When it
        // is already selected nothing is clicked, so other selected options stay selected.
        if (!option.isSelected()) {
            option.click();
        }
        return this;
    }

    /**
     * Selects a select option using a given value.
     *
     * @param value select option to select.
     * @throws IllegalArgumentException if no option found with given value
     */
    @SuppressWarnings("Duplicates")
    public SelectInput selectOptionWithValue(String value) {
        if (!isMultiSelect()) {
            return clickOptionWithValue(value);
        }

        // don't use GwClick.
        // Its check that an option needs to be visible and wrongly fails for some options which are in multiselect list.
        Option option = getOptions().filter(o -> o.getAttribute("value").equals(value)).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with value " + value)
        );


        if (!option.isSelected()) {
            option.click();
        }

        return this;
    }

    /** Retrieves list of select options. */
    public Stream<Option> getOptions() {
        return getSelect().findComponents(Option.class, By.cssSelector("option"));
    }

    /** Retrieves selected option of select option dropdown. */
    public WebComponent getSelectedOption() {
        // First checked option inside this component. Unlike getSelect, this does not switch to a
        // nested select.
        return findComponent(WebComponent.class, By.cssSelector("option:checked"));
    }

    /**
     * Extracts grouping containers for options in the select box.
     * Without optgroup elements the stream is empty.
     *
     * @see OptionGroup
     */
    public Stream<OptionGroup> getGroups() {
        return getSelect().findComponents(OptionGroup.class, By.cssSelector("optgroup"));
    }

    /**
     * Get group labels of nested select.
     */
    public Multimap<String, String> getGroupLabelsAsMultimap() {
        // Group order and option order are kept. Two groups sharing a label merge under one key.
        ImmutableMultimap.Builder<String, String> builder = ImmutableMultimap.builder();
        getGroups().forEach(
                g -> builder.putAll(g.getLabel(), g.getOptions().map(Option::getLabel).collect(Collectors.toList()))
        );
        return builder.build();
    }

    /** @return <code>true</code> if select is multi option one. */
    public boolean isMultiSelect() {
        // Multi select is decided only by the presence of the multiple attribute.
        return getSelect().hasAttribute("multiple");
    }

    public boolean isAvailable() {
        // can't find drop down element from page.findComponent(GwSelectInput.class, id) because of GoogleChrome.
        // findComponent match to containing elements. This causes that one get another dropdown component for checking status
        // instead findComponent(GwSelectInput.class, id).isAvailable will work always.

        return findElement(By.name(getId())).getAttribute("disabled") == null;
    }

    /** Returns the number of options (&lt;option&gt; elements) for this &lt;select&gt; element. */
    public int getOptionsCount() {
        // The stream count is a long and is cast to int.
        return (int) getOptions().count();
    }

    /**
     * Selects first option in a select box.
     */
    public SelectInput selectFirstOption() {
        // Picks the first option even when its value is empty. get() throws NoSuchElementException
        // when there are no options.
        selectOptionWithLabel(getOptions().findFirst().get().getLabel());
        return this;
    }

    /**
     * Selects first option with non-empty value in a select box.
     */
    public SelectInput selectFirstOptionWithValue() {
        // An option with an empty value, such as a placeholder, is skipped.
        Option option = getOptions().filter(o -> !o.getAttribute("value").isEmpty()).findFirst().orElseThrow(
                () -> new IllegalArgumentException("Could not find option with non-empty value")
        );

        if (!option.isSelected()) {
            option.click();
        }

        return this;
    }

    /**
     * Select option using its index.
     * @param index zero-based index of the option.
     *              If wrong index given, nothing will be selected.
     */
    public SelectInput selectNthOption(final long index) {
        try {
            // A too-large index makes get() throw, which is only logged. A negative index makes
            // skip throw IllegalArgumentException, which is not caught.
            getOptions().skip(index).findFirst().get().click();
        } catch (NoSuchElementException | java.util.NoSuchElementException ex) {
            LOGGER.error("Illegal index for GwSelectInput component: " + index);
        }

        return this;
    }

    public void selectAll() {
        // Same as selectAllOptions, but without reading the selection back.
        selectAllOptions(false);
    }

    /**
     * Select all options in the list
     *
     * @return a list of all the selected options for verification
     * @throws IllegalStateException if not multi select
     */
    public List<String> selectAllOptions() {
        return selectAllOptions(true);
    }

    private List<String> selectAllOptions(final boolean returnSelection) {
        if (!isMultiSelect()) {
            throw new IllegalStateException("Only on multiSelect more than one option can be selected");
        }

        // select first option
        // cannot use underlying Select here (from Selenium), sadly :(
        userActions.click(getOptions().findFirst().get());

        // shift+end to select everything
        // can't use XPATH, as we should exclude the first value else it gets deselected
        // even though the first option is selected it is visually focused and key sequence will deal with it accordingly
        sendKeys(Keys.SHIFT, Keys.END);

        if (!returnSelection) {
            // Only selectAll passes false, and it ignores the null.
            return null;
        }

        // verify all is selected
        return getLabels();
    }

    private Option findSelectedOption() {
        // Multi selects are rejected before the options are read.
        if (this.isMultiSelect()) {
            throw new IllegalStateException("MultiSelect range cannot have a single value");
        }

        List<Option> selectedOptions = new ArrayList<>();
        List<Option> options = getOptions().collect(Collectors.toList());


        // With no options there is nothing to return, so the result is null.
        if (options.isEmpty()) {
            return null;
        }

        for (Option option : options) {
            if (option.isSelected()) {
                selectedOptions.add(option);
            }
        }

        if (selectedOptions.isEmpty()) {
            // With nothing marked selected, the first option is returned.
            return options.get(0);
        }

        // With several selected, the first in page order wins.
        return selectedOptions.get(0);
    }
}
