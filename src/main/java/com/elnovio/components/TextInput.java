/*
 * Wraps a text input element: it reads the value attribute, drives the element through userActions
 * clicks, typing and ctrl shortcuts, and runs JavaScript through _jsAction to read selection and
 * caret offsets. The selection and caret reads only succeed while the element is
 * document.activeElement, so isHighlighted, selectAll and getCaretPosition depend on the input
 * having focus. setValue runs clearValue and then clickAndType. cutValue and selectAndPaste both
 * call selectAll first, so their shortcut is sent only after the whole value is confirmed
 * highlighted.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;

import java.util.Optional;

import org.openqa.selenium.UnsupportedCommandException;
import org.openqa.selenium.WebElement;

public class TextInput extends WebComponent implements Focusable {
    /**
     * Taken from CommandProvider when the instance is created and shared by every JavaScript read
     * in this class.
     */
    protected final JavaScriptAction _jsAction = CommandProvider.get(JavaScriptAction.class);

    public TextInput(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    @Override
    public boolean hasFocus() {
        // Always throws here, so callers of Focusable on a plain TextInput fail until a subclass
        // overrides it.
        throw new UnsupportedOperationException("Generic implementation for focus can not be provided. Child class(es) must re-implement this method for specific UIs.");
    }

    /**
     * Holds the selectionStart and selectionEnd offsets; size is end minus start, so start 2 and
     * end 7 give 5, and a collapsed caret gives 0.
     */
    public static class SelectionRange {
        private final int _start;
        private final int _end;

        public SelectionRange(int start, int end) {
            _start = start;
            _end = end;
        }

        public int getStart() {
            return _start;
        }

        public int getEnd() {
            return _end;
        }

        @Override
        public String toString() {
            return "SelectionRange{" +
                    "start=" + _start +
                    ", end=" + _end +
                    '}';
        }

        public int size() {
            return _end - _start;
        }
    }

    public String getValue() {
        return getAttribute("value");
    }

    public TextInput setValue(final String newValue) {
        // Clearing first makes the typed text replace the current value instead of being inserted
        // into it.
        clearValue();

        return clickAndType(newValue);
    }

    public TextInput focusOnAndType(final String value) {
        userActions.focusOnAndType(this, value);
        return this;
    }

    public TextInput clickAndType(final String value) {
        userActions.clickAndType(this, value);

        return this;
    }

    public TextInput clearValue() {
        // Skips clear when the value is already empty; otherwise it waits until the value reads
        // empty, tolerating stale or missing elements during the wait.
        if (!getValue().isEmpty()) {
            this.clear();
            driverWait.ignoringStaleOrMissingElements().waitUntil(d -> getValue().isEmpty());
        }

        return this;
    }

    public boolean isDisabled() {
        return hasAttribute("disabled");
    }

    public boolean isHighlighted() {
        // The selection counts as highlighted when its length equals the value length: value
        // "hello" with range 0..5 gives 5 == 5. An empty value with the caret at 0 also returns
        // true, since 0 == 0.
        if (!getSelectionRange().isPresent()) {
            return false;
        }
        SelectionRange selectionRange = getSelectionRange().get();
        return selectionRange.size() == getValue().length();
    }

    public Optional<SelectionRange> getSelectionRange() {
        // check if this range belongs to active element
        if (!Boolean.TRUE.equals(_jsAction.execute("return arguments[0] === document.activeElement", this))) {
            // Returns empty whenever another element has focus, so selection offsets are never
            // read from an unfocused input.
            return Optional.empty();
        }
        Object startObject = _jsAction.execute("return arguments[0].selectionStart", this);
        Object endObject = _jsAction.execute("return arguments[0].selectionEnd", this);
        // JavaScript numbers may come back as Long or Double, so any Number is accepted; a null or
        // other non-numeric result on either end yields empty.
        if (startObject instanceof Number && endObject instanceof Number) {
            return Optional.of(new SelectionRange(((Number) startObject).intValue(), ((Number)endObject).intValue()));
        } else {
            return Optional.empty();
        }
    }

    public int getCaretPosition() {
        // The focus check and the read happen in one script, and a null result raises
        // UnsupportedCommandException instead of returning a position.
        final Object startObject = _jsAction.execute("return (arguments[0] === document.activeElement) ? arguments[0].selectionStart : null", this);
        if (startObject == null) {
            throw new UnsupportedCommandException("Unable to get caret position when this input field is not current active element");
        } else {
            return ((Number)startObject).intValue();
        }
    }

    public void copyValue() {
        // Clicks, selects all and copies without waiting for the highlight, unlike selectAll.
        userActions.click(this).ctrl("a").ctrl("c");
    }

    public TextInput selectAll() {
        // Waits until isHighlighted holds, so the selection spans the entire value before
        // returning.
        userActions.click(this).ctrl("a").waitUntil(() -> this.isHighlighted());
        return this;
    }

    public void cutValue() {
        selectAll();
        // Relies on selectAll having focused and fully highlighted the input before the cut
        // shortcut is sent.
        userActions.ctrl("x");
    }

    public void selectAndPaste() {
        selectAll();
        userActions.ctrl("v");
    }

    public void paste() {
        userActions.click(this).ctrl("v");
    }
}
