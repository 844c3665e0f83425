package com.elnovio.components.interfaces;

import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.selenium.command.UserAction;

/**
 * Simple {@code interface} that defines an API for {@link UserAction}s related to
 * advancing and retreating focus from a given widget.
 */
public interface Focusable {

    /** The {@link UserAction}s of the current context, obtained from the {@link CommandProvider}, once the focus is on this widget */
    private UserAction localUserActions() {
        // "arguments[0]" is this widget, passed as the first script argument. Every move method
        // below focuses this widget first, so key presses always start here and not at wherever
        // focus currently is. For example, moveFocus(3) lands three stops after this widget.
        CommandProvider.get(JavaScriptAction.class).execute("arguments[0].focus()", this);
        return CommandProvider.get(UserAction.class);
    }

    /**
     * @return {@code true} if the widget has focus
     */
    boolean hasFocus();

    /**
     * Move the focus one editable widget beyond this {@link Focusable}
     * by simulating the user pressing the {@code TAB} key.
     * <p>
     *     This results in a move of focus to the next editable component.
     * </p>
     */
    default void moveFocus() {
        localUserActions().tab();
    }

    /**
     * Move the focus the specified number of steps beyond this {@link Focusable}
     * by simulating the user pressing the {@code TAB} key.
     * <p>
     *     This results in a move of focus to the next editable component.
     * </p>
     * @param repeatCount number of times to jump ahead
     */
    default void moveFocus(final int repeatCount) {
        // Focus is set once, before all the repeated TAB presses.
        localUserActions().repeat(repeatCount, UserAction::tab);
    }

    /**
     * Move the focus one editable widget previous to this {@link Focusable}
     * by simulating the user pressing the {@code SHIFT+TAB} keys in combination.
     * <p>
     *     This results in a move of focus to the preceding editable component.
     * </p>
     */
    default void moveFocusBack() {
        localUserActions().shiftTab();
    }

    /**
     * Move the focus the specified number of steps previous to this {@link Focusable}
     * by simulating the user pressing the {@code SHIFT+TAB} keys in combination.
     * <p>
     *     This results in a move of focus to the preceding editable component.
     * </p>
     * @param repeatCount number of times to jump back
     */
    default void moveFocusBack(final int repeatCount) {
        // Focus is set once, before all the repeated SHIFT+TAB presses.
        localUserActions().repeat(repeatCount, UserAction::shiftTab);
    }

}
